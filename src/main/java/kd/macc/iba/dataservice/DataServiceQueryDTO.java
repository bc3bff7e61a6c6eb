/*
 * Turns a data-service record into a query description. It holds the source code, the id of the
 * model or index to read, the ordered field numbers with their names and types, and which fields
 * are grouped or summed. DataServiceQueryHelper reads all of this to run the query, along with the
 * filters built by initQFilter and the mix parameters set by the caller. qFilters stays null until
 * initQFilter runs, and the helper passes it on as it is.
 */
package kd.macc.iba.dataservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class DataServiceQueryDTO {
    private String dataSource;
    private Long modelOrIndexId;
    private final List<String> fieldNumberList = new ArrayList<>();
    /**
     * Keyed by field number, so both maps hold the same numbers as fieldNumberList.
     */
    private final Map<String, String> fieldNameMap = new HashMap<>();
    private final Map<String, String> fieldTypeMap = new HashMap<>();
    /**
     * Package-visible so DataServiceQueryHelper can read the group and sum lists and the filters
     * directly.
     */
    final List<String> groupFieldList = new ArrayList<>();
    final List<String> sumFieldList = new ArrayList<>();
    QFilter[] qFilters;
    /**
     * Set by the caller; the index path of the helper reads pkValue, dimensionSetting,
     * comparisontype and includeProcess from it.
     */
    private Map<String, Object> mixParams;

    public static DataServiceQueryDTO buildDataServiceQueryDTO(DynamicObject dataService) {
        if (dataService == null) {
            return null;
        }
        DataServiceQueryDTO dto = new DataServiceQueryDTO();
        dto.dataSource = dataService.getString("datasource");
        // Source "0" reads datamodel_id and "1" reads index_id; any other value, null included,
        // reads indexmodel_id.
        dto.modelOrIndexId = dataService.getLong("0".equals(dto.dataSource) ? "datamodel_id" : "1".equals(dto.dataSource) ? "index_id" : "indexmodel_id");
        // Entry row order becomes column order. A field number that appears twice is listed twice,
        // and its name and type keep the last row's values.
        for (DynamicObject field : dataService.getDynamicObjectCollection("fieldentry")) {
            String fieldNumber = field.getString("fieldnumber");
            dto.fieldNumberList.add(fieldNumber);
            dto.fieldNameMap.put(fieldNumber, field.getString("fieldname"));
            dto.fieldTypeMap.put(fieldNumber, field.getString("fieldtype"));
            String aggregate = field.getString("aggregate");
            // Any other aggregate value leaves the field out of both lists, so it is only
            // selected.
            if ("group".equals(aggregate)) {
                dto.groupFieldList.add(fieldNumber);
            } else if ("sum".equals(aggregate)) {
                dto.sumFieldList.add(fieldNumber);
            }
        }
        return dto;
    }

    public void initQFilter(Map<String, Object> paramMap) {
        // Each entry becomes one filter on its key: a Collection value uses "in", and anything
        // else uses "=". For example, {org: "A", product: [P1, P2]} gives org = A and product in
        // [P1, P2]. An empty map gives an empty array.
        qFilters = paramMap == null ? null : paramMap.entrySet().stream()
                .map(e -> new QFilter(e.getKey(), e.getValue() instanceof Collection ? "in" : "=", e.getValue())).toArray(QFilter[]::new);
    }

    public String getDataSource() {
        return dataSource;
    }

    public Long getModelOrIndexId() {
        return modelOrIndexId;
    }

    public List<String> getFieldNumberList() {
        return fieldNumberList;
    }

    public Map<String, String> getFieldNameMap() {
        return fieldNameMap;
    }

    public Map<String, String> getFieldTypeMap() {
        return fieldTypeMap;
    }

    /**
     * Returns a new list with group fields first, then summed ones; the helper only checks it for
     * emptiness to decide whether to aggregate.
     */
    public List<String> getGroupAndAggregateFieldList() {
        List<String> fields = new ArrayList<>(groupFieldList);
        fields.addAll(sumFieldList);
        return fields;
    }

    public Map<String, Object> getMixParams() {
        return mixParams;
    }

    public void setMixParams(Map<String, Object> mixParams) {
        this.mixParams = mixParams;
    }
}
