/*
 * Loads tasks by id and returns them as the data of a success result. A null or empty id list gets
 * a parameter error and no query.
 */
package kd.macc.iba.faf.management.exec.processor.manage;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.macc.iba.faf.management.bo.param.request.QueryTaskParam;
import kd.macc.iba.faf.management.bo.result.TaskManagementResult;
import kd.macc.iba.faf.management.helper.TaskManagementDataHelper;

public class QueryTaskManagementProcessor {
    public TaskManagementResult process(QueryTaskParam param) {
        List<Long> taskIds = param.getTaskIds();
        if (taskIds == null || taskIds.isEmpty()) {
            return TaskManagementResult.paramError(ResManager.loadKDString("任务id不能为空。", "QueryTaskManagementProcessor_0", "macc-iba-mservice"));
        }
        // Ids without a record are absent from the returned array; this is not treated as an
        // error.
        return TaskManagementResult.success(TaskManagementDataHelper.loadTasks(taskIds));
    }
}
