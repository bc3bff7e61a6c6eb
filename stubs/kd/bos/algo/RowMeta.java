// Stands in for the host platform.
package kd.bos.algo;

public class RowMeta {
    private final String[] fieldNames;
    private final Class<?>[] dataTypes;

    public RowMeta(String[] fieldNames, Class<?>[] dataTypes) {
        this.fieldNames = fieldNames;
        this.dataTypes = dataTypes;
    }

    public String[] getFieldNames() {
        return fieldNames;
    }

    public Class<?> getDataType(int index) {
        return dataTypes[index];
    }
}
