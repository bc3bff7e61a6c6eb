/*
 * Answers a data-service query for the service record loaded by `dataServiceId`, returning column
 * definitions and rows serialized as JSON inside a `ServiceResult`. The service's data source code
 * picks how the header is built. For "1", mixed parameters are filled and a calculation is
 * committed, and its report columns become the header. For "0" and "2", the query filter is set
 * from `paramMap` and the header comes from the configured field list. Rows from one `DataSet` are
 * then cut to the header width and added to the same `TdaDesignData`, and for "2" the index-id
 * column is swapped for index names. Any `Exception` becomes an error result instead of
 * propagating.
 */
package kd.macc.iba.mservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.dataset.AbstractRow;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.report.ReportColumn;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mservice.result.ServiceResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.ExceptionUtils;
import kd.bos.util.JSONUtils;
import kd.macc.iba.dataservice.DataServiceQueryDTO;
import kd.macc.iba.dataservice.DataServiceQueryHelper;
import kd.macc.iba.dataservice.TdaDesignData;
import kd.macc.iba.enums.DataServiceTypeEnum;
import kd.macc.iba.faf.fas.index.model.FAFIndex;
import kd.macc.iba.faf.fas.service.factory.FAFIndexServiceFactory;

public class IBADataServiceQueryServiceImpl implements IBADataServiceQueryService {
    private static final Log logger = LogFactory.getLog(IBADataServiceQueryServiceImpl.class);

    @Override
    public ServiceResult<String> getDataServiceData(Long dataServiceId, Map<String, Object> paramMap) {
        try {
            TdaDesignData data = new TdaDesignData();
            logger.info("macc-iba-dataservice paramMap:" + paramMap);
            DynamicObject dataService = BusinessDataServiceHelper.loadSingleFromCache(dataServiceId, "iba_dataservice");
            DataServiceQueryDTO queryDTO = DataServiceQueryDTO.buildDataServiceQueryDTO(dataService);
            // A null DTO means the cached service record could not be turned into a query, so a
            // localized error result is returned before any query runs.
            if (queryDTO == null) {
                ServiceResult<String> result = ServiceResult.error();
                result.setMessage(ResManager.loadKDString("对应的数据服务数据已不存在。", "IBADataServiceQueryServiceImpl_0", "macc-iba-mservice", new Object[0]));
                return result;
            }
            String dataSource = queryDTO.getDataSource();
            if ("1".equals(dataSource)) {
                Map<String, Object> mixParams = new HashMap<>(10);
                // `fillDimensionSetting` both fills `mixParams` and returns a message; a non-blank
                // message is treated as a validation failure and thrown, which the outer catch
                // turns into an error result.
                String dimensionSetting = DataServiceQueryHelper.fillDimensionSetting(mixParams, dataService, queryDTO.getModelOrIndexId(), false);
                if (StringUtils.isNotBlank(dimensionSetting)) {
                    throw new KDBizException(dimensionSetting);
                }
                mixParams.put("pkValue", queryDTO.getModelOrIndexId());
                mixParams.put("comparisontype", dataService.getString("comparisontypes"));
                mixParams.put("includeProcess", Boolean.FALSE.toString());
                queryDTO.setMixParams(mixParams);
            }
            Map<Long, String> fasIndexMap = null;
            int indexPkIndex = -1;
            List<Object[]> dataIndex = null;
            if ("1".equals(dataSource)) {
                FAFIndex fasIndex = DataServiceQueryHelper.buildFasIndex(queryDTO.getMixParams());
                // The calculation result must carry a `RowMeta` under `rowMeta`, because the
                // report columns, and so the header order, are derived from it.
                Map<String, Object> calculateResult = FAFIndexServiceFactory.getCalculateService().commit(fasIndex, 20);
                RowMeta rowMeta = (RowMeta) calculateResult.get("rowMeta");
                List<ReportColumn> reportColumns = DataServiceQueryHelper.getFasIndexColumns(fasIndex, rowMeta);
                dataIndex = new ArrayList<>(reportColumns.size());
                Map<String, String> fieldTypeMap = queryDTO.getFieldTypeMap();
                for (ReportColumn reportColumn : reportColumns) {
                    // Date columns take their Qing type from the service's own field type map by
                    // field key, while every other column maps the report's field type directly.
                    if (reportColumn.getFieldType().equals("date")) {
                        dataIndex.add(new Object[]{reportColumn.getFieldKey(), reportColumn.getCaption().getLocaleValue(), DataServiceTypeEnum.getQingFieldType(fieldTypeMap.get(reportColumn.getFieldKey())), false});
                    } else {
                        dataIndex.add(new Object[]{reportColumn.getFieldKey(), reportColumn.getCaption().getLocaleValue(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType(reportColumn.getFieldType()), false});
                    }
                }

                data.setDataindex(dataIndex);
            } else if ("0".equals(dataSource) || "2".equals(dataSource)) {
                // Only the "0" and "2" sources apply the caller's `paramMap` as a filter; source
                // "1" ignores it beyond logging.
                queryDTO.initQFilter(paramMap);
                if ("2".equals(dataSource)) {
                    DynamicObject indexModel = BusinessDataServiceHelper.loadSingleFromCache(dataService.get("indexmodel_id"), "iba_indexmodel");
                    // `Collectors.toMap` throws `IllegalStateException` if two index entries share
                    // an id; that exception reaches the outer catch and yields an error result.
                    fasIndexMap = indexModel.getDynamicObjectCollection("indexentry").stream().collect(Collectors.toMap(x -> x.getLong("index.id"), x -> x.getString("index.name")));
                }

                // A non-empty group-and-aggregate field list takes precedence over the plain field
                // list, so the header then follows the grouped output.
                List<String> fieldNumberList = queryDTO.getGroupAndAggregateFieldList().isEmpty() ? queryDTO.getFieldNumberList() : queryDTO.getGroupAndAggregateFieldList();
                Map<String, String> fieldNameMap = queryDTO.getFieldNameMap();
                Map<String, String> fieldTypeMap = queryDTO.getFieldTypeMap();
                dataIndex = new ArrayList<>(fieldNumberList.size());
                int i = 0;
                for (String fieldNumber : fieldNumberList) {
                    dataIndex.add(new Object[]{fieldNumber, fieldNameMap.get(fieldNumber), DataServiceTypeEnum.getQingFieldType(fieldTypeMap.get(fieldNumber)), false});
                    // Remembers where the `index_pk` column sits so each row's id can later be
                    // replaced by a name; if the field is absent, `indexPkIndex` stays -1 and no
                    // replacement happens.
                    if ("2".equals(dataSource) && "index_pk".equals(fieldNumber)) {
                        indexPkIndex = i;
                    }

                    ++i;
                }

                data.setDataindex(dataIndex);
            }

            // `dataIndex` is still null when the source code is none of "0", "1" or "2"; the
            // result is then serialized without querying any rows.
            if (dataIndex != null) {
                int dataIndexSize = dataIndex.size();
                List<Object[]> rows = new ArrayList<>(10);
                DataSet dataServiceDataSet = DataServiceQueryHelper.getDataServiceDataSet(queryDTO, false);
                Throwable primaryException = null;

                try {
                    if (dataServiceDataSet != null) {
                        while(dataServiceDataSet.hasNext()) {
                            Row row = dataServiceDataSet.next();
                            Object[] objs = ((AbstractRow) row).values();
                            // Rows can carry more values than there are header columns; truncating
                            // keeps rows aligned with `dataindex`, e.g. a 5-value row under a
                            // 3-column header keeps only its first 3 values.
                            if (objs.length > dataIndexSize) {
                                objs = Arrays.copyOfRange(objs, 0, dataIndexSize);
                            }

                            // replace the index id with the index name
                            if (indexPkIndex >= 0 && fasIndexMap != null) {
                                // The lookup succeeds only if the cell holds a `Long` equal to an
                                // index id; otherwise `Map.get` returns null and the cell becomes
                                // null.
                                objs[indexPkIndex] = fasIndexMap.get(objs[indexPkIndex]);
                            }

                            rows.add(objs);
                            data.setRows(rows);
                        }
                    }
                } catch (Throwable throwable) {
                    // Recording the failure lets the finally block attach any close failure as
                    // suppressed instead of letting it replace the original exception.
                    primaryException = throwable;
                    throw throwable;
                } finally {
                    if (dataServiceDataSet != null) {
                        if (primaryException != null) {
                            try {
                                dataServiceDataSet.close();
                            } catch (Throwable closeException) {
                                primaryException.addSuppressed(closeException);
                            }
                        } else {
                            // On the normal path a close failure propagates and is turned into an
                            // error result by the outer catch.
                            dataServiceDataSet.close();
                        }
                    }

                }
            }

            logger.info("macc-iba-dataservice data:" + JSONUtils.toString(data));
            return ServiceResult.success(JSONUtils.toString(data));
        } catch (Exception exception) {
            logger.error("macc-iba-dataservice :" + ExceptionUtils.getExceptionStackTraceMessage(exception));
            ServiceResult<String> result = ServiceResult.error();
            result.setMessage(String.format(ResManager.loadKDString("FAF数据服务接口调用异常:%s", "IBADataServiceQueryServiceImpl_1", "macc-iba-mservice", new Object[0]), ExceptionUtils.getExceptionStackTraceMessage(exception)));
            return result;
        }
    }
}
