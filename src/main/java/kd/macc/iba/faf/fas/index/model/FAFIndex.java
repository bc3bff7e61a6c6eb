/*
 * Describes one index to calculate: its number, which the calculation service queries as an entity
 * name, plus its display name, its dimension list and the dimension values to filter on. The list
 * and map are kept by reference, so later changes to them show through. comparisonType and
 * includeProcess are stored but have no getters.
 */
package kd.macc.iba.faf.fas.index.model;

import java.util.List;
import java.util.Map;

public class FAFIndex {
    private final String number;
    private final String name;
    private final List<String> dimensions;
    private final Map<String, Object> dimensionSetting;
    private final String comparisonType;
    private final boolean includeProcess;

    public FAFIndex(String number, String name, List<String> dimensions, Map<String, Object> dimensionSetting, String comparisonType, boolean includeProcess) {
        this.number = number;
        this.name = name;
        this.dimensions = dimensions;
        this.dimensionSetting = dimensionSetting;
        this.comparisonType = comparisonType;
        this.includeProcess = includeProcess;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public List<String> getDimensions() {
        return dimensions;
    }

    public Map<String, Object> getDimensionSetting() {
        return dimensionSetting;
    }
}
