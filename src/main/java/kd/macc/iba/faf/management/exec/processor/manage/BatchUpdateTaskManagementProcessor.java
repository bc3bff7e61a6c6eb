/*
 * Passes the whole task list to UpdateTaskManagementProcessor.update, so the batch is checked as a
 * whole and saved only if every item passes.
 */
package kd.macc.iba.faf.management.exec.processor.manage;

import kd.macc.iba.faf.management.bo.param.request.BatchUpdateTaskParam;
import kd.macc.iba.faf.management.bo.result.TaskManagementResult;

public class BatchUpdateTaskManagementProcessor {
    public TaskManagementResult process(BatchUpdateTaskParam param) {
        return new UpdateTaskManagementProcessor().update(param.getTasks());
    }
}
