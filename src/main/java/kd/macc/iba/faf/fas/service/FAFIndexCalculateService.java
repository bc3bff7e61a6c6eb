/*
 * Calculates an index by querying the entity named by its number for the dimension columns plus
 * value. Each dimension setting becomes a filter, and the method returns the data set under
 * dataSet and its row meta under rowMeta.
 */
package kd.macc.iba.faf.fas.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.macc.iba.faf.fas.index.model.FAFIndex;

public class FAFIndexCalculateService {
    // The index's fact rows that match its dimension setting; timeoutSeconds: unused.
    public Map<String, Object> commit(FAFIndex fasIndex, int timeoutSeconds) {
        // Columns come in index dimension order followed by value; copying the list leaves the
        // index's own list unchanged.
        List<String> fields = new ArrayList<>(fasIndex.getDimensions());
        fields.add("value");
        // Each setting entry becomes an equality filter; for example, {org: A} keeps only rows
        // where org = A.
        QFilter[] filters = fasIndex.getDimensionSetting().entrySet().stream().map(e -> new QFilter(e.getKey(), "=", e.getValue())).toArray(QFilter[]::new);
        DataSet dataSet = QueryServiceHelper.queryDataSet(getClass().getName(), fasIndex.getNumber(), String.join(",", fields), filters, null);
        Map<String, Object> result = new HashMap<>();
        result.put("rowMeta", dataSet.getRowMeta());
        result.put("dataSet", dataSet);
        return result;
    }
}
