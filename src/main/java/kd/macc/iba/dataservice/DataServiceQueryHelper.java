/*
 * Runs a data-service query from a DataServiceQueryDTO. Source "1" builds an FAFIndex from the
 * DTO's mix parameters with buildFasIndex and hands it to the index calculation service. Other
 * sources load the model record, query the entity named by its number, and group and sum when the
 * DTO asks for it. fillDimensionSetting checks a service's dimension entries against the index's
 * dimensions and writes the map that buildFasIndex reads, so for source "1" it has to run before
 * getDataServiceDataSet. getFasIndexColumns turns a result's row meta into report columns.
 */
package kd.macc.iba.dataservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.report.ReportColumn;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.macc.iba.faf.fas.index.model.FAFIndex;
import kd.macc.iba.faf.fas.service.factory.FAFIndexServiceFactory;

public class DataServiceQueryHelper {
    // preview: unused.
    public static DataSet getDataServiceDataSet(DataServiceQueryDTO dto, boolean preview) {
        if ("1".equals(dto.getDataSource())) {
            // Only the dataSet entry of the returned map is used, and this path takes neither the
            // DTO's field list nor its filters.
            return (DataSet) FAFIndexServiceFactory.getCalculateService().commit(buildFasIndex(dto.getMixParams()), 20).get("dataSet");
        }
        // Source "0" loads from iba_datamodel and any other non-index source loads from
        // iba_indexmodel; the loaded record's number names the entity queried next.
        DynamicObject model = BusinessDataServiceHelper.loadSingleFromCache(dto.getModelOrIndexId(), "0".equals(dto.getDataSource()) ? "iba_datamodel" : "iba_indexmodel");
        DataSet dataSet = QueryServiceHelper.queryDataSet(DataServiceQueryHelper.class.getName(), model.getString("number"),
                String.join(",", dto.getFieldNumberList()), dto.qFilters, null);
        // Without group or sum fields the queried rows come back as they are. Otherwise rows such
        // as (A,P1,100), (A,P1,200), (A,P2,50), grouped by org and product with amount summed,
        // become (A,P1,300) and (A,P2,50).
        if (dto.getGroupAndAggregateFieldList().isEmpty()) {
            return dataSet;
        }
        GroupbyDataSet grouped = dataSet.groupBy(dto.groupFieldList.toArray(new String[0]));
        for (String field : dto.sumFieldList) {
            // Each sum call adds one aggregate, and the returned builder is kept so the next call
            // chains onto it.
            grouped = grouped.sum(field);
        }
        return grouped.finish();
    }

    // Returns what is wrong with a dimension setting, else null; preview: unused.
    public static String fillDimensionSetting(Map<String, Object> mixParams, DynamicObject dataService, Long indexId, boolean preview) {
        // The index's dimensions, in its entry order.
        List<String> dimensions = dimensions(BusinessDataServiceHelper.loadSingleFromCache(indexId, "iba_index"));
        Map<String, Object> dimensionSetting = new HashMap<>();
        // Stops at the first bad entry and returns its message without touching mixParams. An
        // empty entry list puts an empty map in.
        for (DynamicObject setting : dataService.getDynamicObjectCollection("dimensionentry")) {
            String dimension = setting.getString("dimension");
            if (!dimensions.contains(dimension)) {
                return String.format(ResManager.loadKDString("指标没有维度%s。", "DataServiceQueryHelper_0", "macc-iba-mservice"), dimension);
            }
            // A value that is null, empty or only whitespace is rejected.
            if (!StringUtils.isNotBlank(setting.getString("dimvalue"))) {
                return String.format(ResManager.loadKDString("维度%s没有设置值。", "DataServiceQueryHelper_1", "macc-iba-mservice"), dimension);
            }
            // A dimension listed twice keeps its last value.
            dimensionSetting.put(dimension, setting.get("dimvalue"));
        }
        mixParams.put("dimensionSetting", dimensionSetting);
        return null;
    }

    public static FAFIndex buildFasIndex(Map<String, Object> mixParams) {
        // pkValue is the index id; the number, name and dimensions all come from that record.
        DynamicObject index = BusinessDataServiceHelper.loadSingleFromCache(mixParams.get("pkValue"), "iba_index");
        // includeProcess must be a String or null: only the text "true", in any letter case, gives
        // true, and a missing value gives false.
        return new FAFIndex(index.getString("number"), index.getString("name"), dimensions(index), (Map<String, Object>) mixParams.get("dimensionSetting"),
                (String) mixParams.get("comparisontype"), Boolean.parseBoolean((String) mixParams.get("includeProcess")));
    }

    public static List<ReportColumn> getFasIndexColumns(FAFIndex fasIndex, RowMeta rowMeta) {
        String[] fieldNames = rowMeta.getFieldNames();
        // One column per result field, in row-meta order.
        List<ReportColumn> columns = new ArrayList<>(fieldNames.length);
        for (int i = 0; i < fieldNames.length; i++) {
            Class<?> dataType = rowMeta.getDataType(i);
            ReportColumn column = new ReportColumn();
            column.setFieldKey(fieldNames[i]);
            // The field named value is captioned with the index name; every other field shows its
            // own name.
            column.setCaption(new LocaleString("value".equals(fieldNames[i]) ? fasIndex.getName() : fieldNames[i]));
            // Date subclasses map to date, Number subclasses such as Integer or BigDecimal map to
            // decimal, and everything else maps to text.
            column.setFieldType(Date.class.isAssignableFrom(dataType) ? "date" : Number.class.isAssignableFrom(dataType) ? "decimal" : "text");
            columns.add(column);
        }
        return columns;
    }

    private static List<String> dimensions(DynamicObject index) {
        return index.getDynamicObjectCollection("dimensionentry").stream().map(d -> d.getString("dimension")).collect(Collectors.toList());
    }
}
