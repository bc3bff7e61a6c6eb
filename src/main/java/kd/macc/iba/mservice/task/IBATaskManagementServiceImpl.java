/*
 * Runs task-management requests by turning each JSON request into a typed parameter through
 * `TaskParamFactory` and handing it to the processor that `TaskManagementProcessorFactory` returns
 * for the same `TaskOptTypeEnum`. The processor's `TaskManagementResult` is then mapped to a
 * `GenericServiceResult`. Success is decided only by the result code resolving to
 * `TaskResultCodeEnum.SUCCESS`. Processor exceptions become failure results carrying the cause's
 * message. Parameter parsing happens before the try block, so a parse failure reaches the caller
 * as an exception rather than a failure result. `manualFail` builds on `queryTask`, so it depends
 * on the query path returning loaded task objects.
 */
package kd.macc.iba.mservice.task;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.GenericServiceResult;
import kd.macc.iba.faf.management.bo.param.request.BatchUpdateTaskParam;
import kd.macc.iba.faf.management.bo.param.request.QueryTaskParam;
import kd.macc.iba.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.iba.faf.management.bo.param.request.UpdateTaskParam;
import kd.macc.iba.faf.management.bo.result.TaskManagementResult;
import kd.macc.iba.faf.management.enums.TaskOptTypeEnum;
import kd.macc.iba.faf.management.enums.TaskResultCodeEnum;
import kd.macc.iba.faf.management.enums.TaskStatusEnum;
import kd.macc.iba.faf.management.exec.processor.manage.BatchUpdateTaskManagementProcessor;
import kd.macc.iba.faf.management.exec.processor.manage.QueryTaskManagementProcessor;
import kd.macc.iba.faf.management.exec.processor.manage.RegisterTaskManagementProcessor;
import kd.macc.iba.faf.management.exec.processor.manage.UpdateTaskManagementProcessor;
import kd.macc.iba.faf.management.factory.TaskManagementProcessorFactory;
import kd.macc.iba.faf.management.factory.TaskParamFactory;
import kd.macc.iba.faf.management.helper.TaskManagementDataHelper;

public class IBATaskManagementServiceImpl implements IBATaskManagementService {

    private static final Log logger = LogFactory.getLog(IBATaskManagementServiceImpl.class);

    /**
     * 注册任务
     * @param requestJson 请求参数
     * @return 注册结果
     */
    @Override
    public GenericServiceResult<String> registerTask(String requestJson) {
        // Parsing sits outside the try, so malformed JSON propagates as an exception instead of
        // producing a failure result.
        RegisterTaskParam registerTaskParam = (RegisterTaskParam) TaskParamFactory.get(TaskOptTypeEnum.REGISTER, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - registerTask - 注册任务请求参数] requestJson : %s", requestJson));
        // 执行注册处理
        TaskManagementResult result;
        try {
            // The cast requires the factory to map `REGISTER` to a
            // `RegisterTaskManagementProcessor`; a different type raises `ClassCastException`,
            // which the catch below turns into a failure result.
            RegisterTaskManagementProcessor registerProcessor = (RegisterTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.REGISTER);
            result = registerProcessor.process(registerTaskParam);
        } catch (Exception exception) {
            // The cause's message is preferred because wrapped exceptions often carry the useful
            // text there; if a cause exists but has no message, the reported message is null.
            String errorMessage = exception.getCause() != null ? exception.getCause().getMessage() : exception.getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - registerTask - 注册任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 返回结果
        String resultCode = result.getCode();
        // Any code that is not `SUCCESS`, including one that maps to no enum value, takes the
        // failure branch and passes on the processor's own code and message.
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info("[TaskManagementServiceImpl - registerTask - 注册任务请求成功]");
            // A successful registration returns only the code with an empty message; any data in
            // the result is not returned.
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "");
        }
        logger.error(String.format("[TaskManagementServiceImpl - registerTask - 注册任务请求失败] errorMessage : %s", result.getErrorMessage()));
        return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
    }

    /**
     * 更新任务状态、日志
     * @param requestJson 请求参数
     * @return 更新结果
     */
    @Override
    public GenericServiceResult<String> updateTaskStatus(String requestJson) {
        UpdateTaskParam updateTaskParam = (UpdateTaskParam) TaskParamFactory.get(TaskOptTypeEnum.UPDATE, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求参数] requestJson : %s", requestJson));
        // 执行更新任务处理
        TaskManagementResult result;
        try {
            UpdateTaskManagementProcessor updateProcessor = (UpdateTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.UPDATE);
            result = updateProcessor.process(updateTaskParam);
        } catch (Exception exception) {
            String errorMessage = exception.getCause() != null ? exception.getCause().getMessage() : exception.getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 返回结果
        String resultCode = result.getCode();
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求成功] result: %s", result));
            // Result data, when present, is serialized to JSON for the caller; a null payload
            // becomes an empty string, so callers always receive a non-null data string on
            // success.
            String jsonData = result.getData() != null ? SerializationUtils.toJsonString(result.getData()) : "";
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "", jsonData);
        }
        logger.error(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求失败] errorMessage : %s", result.getErrorMessage()));
        return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
    }

    /**
     * 查询任务数据
     * @param requestJson 请求参数
     * @return 任务数据（动态对象数组）
     */
    @Override
    public GenericServiceResult<DynamicObject[]> queryTask(String requestJson) {
        QueryTaskParam queryTaskParam = (QueryTaskParam) TaskParamFactory.get(TaskOptTypeEnum.QUERY, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求参数] requestJson : %s", requestJson));
        // 执行查询任务处理
        TaskManagementResult result;
        try {
            QueryTaskManagementProcessor queryProcessor = (QueryTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.QUERY);
            result = queryProcessor.process(queryTaskParam);
        } catch (Exception exception) {
            String errorMessage = exception.getCause() != null ? exception.getCause().getMessage() : exception.getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 返回结果
        String resultCode = result.getCode();
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求成功] result: %s", result));
            // The query processor is expected to put a `DynamicObject[]` in the result data; any
            // other type fails this cast and throws, since this is outside the try.
            DynamicObject[] taskDys = (DynamicObject[]) result.getData();
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "", taskDys);
        }
        logger.error(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求失败] errorMessage : %s", result.getErrorMessage()));
        return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
    }

    /**
     * 标识一组执行失败的任务
     * @param taskIds 任务id集合
     * @return 标识结果
     */
    @Override
    public GenericServiceResult<String> manualFail(List<Long> taskIds) {
        logger.info(String.format("[TaskManagementServiceImpl - manualFail - 标识失败任务id集合] taskIds : %s", taskIds));
        // 构建查询参数
        Map<String, Object> queryParam = new HashMap<>(1);
        // The ids are wrapped in a map under `taskIds` and sent through `queryTask`'s JSON path,
        // so the tasks are loaded by the same parsing and processor as a normal query.
        queryParam.put("taskIds", taskIds);
        // 查询任务
        GenericServiceResult<DynamicObject[]> queryTaskResult = this.queryTask(SerializationUtils.toJsonString(queryParam));
        // A failed query stops the marking; nothing is saved and the query's code and message are
        // returned unchanged.
        if (queryTaskResult.getSuccess()) {
            DynamicObject[] tasks = queryTaskResult.getData();
            // Each task is changed only in memory: status set to `FAILED`'s code, end time set to
            // now, and a localized log text set; none of this is stored until `batchSave`. An
            // empty array leaves nothing to change.
            for (DynamicObject task : tasks) {
                task.set("execstatus", TaskStatusEnum.FAILED.getCode());
                task.set("endexectime", new Date());
                task.set("loginfo", ResManager.loadKDString("手工标记执行失败",
                        "IBATaskManagementServiceImpl_0", "macc-iba-mservice", new Object[0]));
            }
            // All marked tasks are saved in one call; success is reported with the `SUCCESS` code
            // and text once `batchSave` returns, and any exception it throws goes to the caller.
            TaskManagementDataHelper.batchSave(tasks);
            return new GenericServiceResult<>(Boolean.TRUE, TaskResultCodeEnum.SUCCESS.getCode(), TaskResultCodeEnum.SUCCESS.getText());
        }
        return new GenericServiceResult<>(Boolean.FALSE, queryTaskResult.getCode(), queryTaskResult.getMessage());
    }

    /**
     * 取消任务
     * @param jsonData 请求参数
     * @return null
     */
    @Override
    public GenericServiceResult<String> cancelTask(String jsonData) {
        return null;
    }

    /**
     * 重试任务
     * @param jsonData 请求参数
     * @return null
     */
    @Override
    public GenericServiceResult<String> retryTask(String jsonData) {
        return null;
    }

    /**
     * 是否存在任务
     * @param jsonData 请求参数
     * @return null
     */
    @Override
    public GenericServiceResult<String> isExist(String jsonData) {
        return null;
    }

    /**
     * 批量更新任务状态、日志
     * @param requestJson 请求参数
     * @return 更新结果
     */
    @Override
    public GenericServiceResult<String> batchUpdateTaskStatus(String requestJson) {
        // 获取参数
        BatchUpdateTaskParam updateTaskParam = (BatchUpdateTaskParam) TaskParamFactory.get(TaskOptTypeEnum.BATCH_UPDATE, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求参数] requestJson : %s", requestJson));
        // 执行更新任务处理
        TaskManagementResult result;
        try {
            // Batch updates use their own processor from the factory under `BATCH_UPDATE`, and the
            // parameter has already been parsed as a `BatchUpdateTaskParam`.
            BatchUpdateTaskManagementProcessor updateProcessor = (BatchUpdateTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.BATCH_UPDATE);
            result = updateProcessor.process(updateTaskParam);
        } catch (Exception exception) {
            String errorMessage = exception.getCause() != null ? exception.getCause().getMessage() : exception.getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 返回结果
        String resultCode = result.getCode();
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求成功] result: %s", result));
            // As with the single update, result data is returned as JSON, or as an empty string
            // when the processor supplies none.
            String jsonData = result.getData() != null ? SerializationUtils.toJsonString(result.getData()) : "";
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "", jsonData);
        }
        logger.error(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求失败] errorMessage : %s", result.getErrorMessage()));
        return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
    }
}
