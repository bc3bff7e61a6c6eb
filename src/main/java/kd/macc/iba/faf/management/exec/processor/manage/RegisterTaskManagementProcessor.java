/*
 * Creates a task record in the running state after checking that an id is given and not already
 * taken. The request id becomes the record id. A second registration of the same id therefore gets
 * a parameter error and leaves the first record as it was.
 */
package kd.macc.iba.faf.management.exec.processor.manage;

import java.util.Collections;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.iba.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.iba.faf.management.bo.result.TaskManagementResult;
import kd.macc.iba.faf.management.enums.TaskStatusEnum;
import kd.macc.iba.faf.management.helper.TaskManagementDataHelper;

public class RegisterTaskManagementProcessor {
    public TaskManagementResult process(RegisterTaskParam param) {
        Long taskId = param.getTaskId();
        if (taskId == null) {
            return TaskManagementResult.paramError(ResManager.loadKDString("任务id不能为空。", "RegisterTaskManagementProcessor_0", "macc-iba-mservice"));
        }
        // Any existing record with this id stops the registration before anything is saved.
        if (TaskManagementDataHelper.loadTasks(Collections.singletonList(taskId)).length > 0) {
            return TaskManagementResult.paramError(String.format(ResManager.loadKDString("任务%s已注册。", "RegisterTaskManagementProcessor_1", "macc-iba-mservice"), taskId));
        }
        DynamicObject task = BusinessDataServiceHelper.newDynamicObject(TaskManagementDataHelper.TASK_ENTITY);
        task.set("id", taskId);
        task.set("number", param.getNumber());
        task.set("name", param.getName());
        // A new task starts as RUNNING (code 1) with the current time as its begin time; end time
        // and log stay unset until an update.
        task.set("execstatus", TaskStatusEnum.RUNNING.getCode());
        task.set("beginexectime", new Date());
        // Saved through the same helper that the update processors use.
        TaskManagementDataHelper.batchSave(new DynamicObject[]{task});
        return TaskManagementResult.success(null);
    }
}
