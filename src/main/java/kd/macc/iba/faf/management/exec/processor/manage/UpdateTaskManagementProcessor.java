/*
 * Applies status changes to existing tasks, either one through process or many through update,
 * which the batch processor also calls. All tasks are loaded in one query and indexed by id. Each
 * request is then checked and applied to its loaded record. The records are saved together only
 * after every request has passed, so a missing task or an unknown status ends the call with a
 * parameter error and nothing saved.
 */
package kd.macc.iba.faf.management.exec.processor.manage;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.macc.iba.faf.management.bo.param.request.UpdateTaskParam;
import kd.macc.iba.faf.management.bo.result.TaskManagementResult;
import kd.macc.iba.faf.management.enums.TaskStatusEnum;
import kd.macc.iba.faf.management.helper.TaskManagementDataHelper;

public class UpdateTaskManagementProcessor {
    public TaskManagementResult process(UpdateTaskParam param) {
        return update(Collections.singletonList(param));
    }

    // Checks every update before any is saved.
    TaskManagementResult update(List<UpdateTaskParam> params) {
        // Keyed by id, so each request finds its record without another query.
        Map<Long, DynamicObject> tasks = new HashMap<>();
        for (DynamicObject task : TaskManagementDataHelper.loadTasks(params.stream().map(UpdateTaskParam::getTaskId).collect(Collectors.toList()))) {
            tasks.put(task.getLong("id"), task);
        }
        // Two requests for the same task both apply to one record, and the later one wins.
        for (UpdateTaskParam param : params) {
            DynamicObject task = tasks.get(param.getTaskId());
            if (task == null) {
                return TaskManagementResult.paramError(String.format(ResManager.loadKDString("任务%s不存在。", "UpdateTaskManagementProcessor_0", "macc-iba-mservice"), param.getTaskId()));
            }
            TaskStatusEnum status = TaskStatusEnum.getEnumByCode(param.getStatus());
            if (status == null) {
                return TaskManagementResult.paramError(String.format(ResManager.loadKDString("任务状态%s不存在。", "UpdateTaskManagementProcessor_1", "macc-iba-mservice"), param.getStatus()));
            }
            task.set("execstatus", status.getCode());
            // A missing logInfo sets the stored log to null.
            task.set("loginfo", param.getLogInfo());
            // Moving to SUCCESS or FAILED stamps the end time; setting RUNNING leaves any earlier
            // end time as it was.
            if (status != TaskStatusEnum.RUNNING) {
                task.set("endexectime", new Date());
            }
        }
        // Every loaded record belongs to a request that passed, so all of them are saved in one
        // call.
        TaskManagementDataHelper.batchSave(tasks.values().toArray(new DynamicObject[0]));
        return TaskManagementResult.success(null);
    }
}
