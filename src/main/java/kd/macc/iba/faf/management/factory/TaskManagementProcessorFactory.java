/*
 * Creates a new processor for an operation type. The result is typed Object, so callers cast it to
 * the processor they expect. A null type falls through to the batch processor, the same as
 * BATCH_UPDATE.
 */
package kd.macc.iba.faf.management.factory;

import kd.macc.iba.faf.management.enums.TaskOptTypeEnum;
import kd.macc.iba.faf.management.exec.processor.manage.*;

public class TaskManagementProcessorFactory {
    public static Object get(TaskOptTypeEnum type) {
        return type == TaskOptTypeEnum.REGISTER ? new RegisterTaskManagementProcessor()
                : type == TaskOptTypeEnum.UPDATE ? new UpdateTaskManagementProcessor()
                : type == TaskOptTypeEnum.QUERY ? new QueryTaskManagementProcessor() : new BatchUpdateTaskManagementProcessor();
    }
}
