/*
 * Parses a request JSON string into the parameter class for the operation type. It checks types in
 * the same order as TaskManagementProcessorFactory, so each processor gets its matching request
 * class, and a null type parses as a batch update.
 */
package kd.macc.iba.faf.management.factory;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.macc.iba.faf.management.bo.param.request.*;
import kd.macc.iba.faf.management.enums.TaskOptTypeEnum;

public class TaskParamFactory {
    public static Object get(TaskOptTypeEnum type, String json) {
        Class<?> paramType = type == TaskOptTypeEnum.REGISTER ? RegisterTaskParam.class
                : type == TaskOptTypeEnum.UPDATE ? UpdateTaskParam.class
                : type == TaskOptTypeEnum.QUERY ? QueryTaskParam.class : BatchUpdateTaskParam.class;
        return SerializationUtils.fromJsonString(json, paramType);
    }
}
