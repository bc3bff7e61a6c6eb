// Stands in for the host platform.
package kd.bos.servicehelper;

import java.util.stream.Collectors;
import java.util.*;

import kd.bos.algo.DataSet;
import kd.bos.algo.RowMeta;
import kd.bos.mservice.ServiceHost;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    /**
     * This stub ignores algoKey and orderBys, so rows come back in store order rather than the
     * requested sort.
     */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys) {
        String[] fields = selectFields.split(",");
        List<Object[]> rows = ServiceHost.find(entityName, filters).map(o -> Arrays.stream(fields).map(o::get).toArray()).collect(Collectors.toList());
        Class<?>[] types = new Class<?>[fields.length];
        for (int i = 0; i < fields.length; i++) {
            int column = i;
            types[i] = rows.stream().map(r -> r[column]).filter(Objects::nonNull).findFirst().<Class<?>>map(Object::getClass).orElse(String.class);
        }
        return new DataSet(new RowMeta(fields, types), rows);
    }
}
