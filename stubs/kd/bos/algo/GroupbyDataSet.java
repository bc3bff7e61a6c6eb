// Stands in for the host platform.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.*;

public class GroupbyDataSet {
    private final DataSet source;
    private final List<String> fields;
    private final int groupCount;

    GroupbyDataSet(DataSet source, String[] groupFields) {
        this.source = source;
        this.fields = new ArrayList<>(Arrays.asList(groupFields));
        this.groupCount = groupFields.length;
    }

    public GroupbyDataSet sum(String field) {
        fields.add(field);
        return this;
    }

    public DataSet finish() {
        RowMeta meta = source.getRowMeta();
        List<String> names = Arrays.asList(meta.getFieldNames());
        Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
        for (Object[] row : source.rows) {
            Object[] values = fields.stream().map(f -> row[names.indexOf(f)]).toArray();
            Object[] group = groups.putIfAbsent(Arrays.asList(values).subList(0, groupCount), values);
            for (int i = groupCount; group != null && i < values.length; i++) {
                group[i] = new BigDecimal(group[i].toString()).add(new BigDecimal(values[i].toString()));
            }
        }
        Class<?>[] types = fields.stream().map(f -> meta.getDataType(names.indexOf(f))).toArray(Class<?>[]::new);
        return new DataSet(new RowMeta(fields.toArray(new String[0]), types), new ArrayList<>(groups.values()));
    }
}
