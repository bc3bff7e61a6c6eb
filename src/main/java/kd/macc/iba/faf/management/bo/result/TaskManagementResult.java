/*
 * Outcome of a task operation, created only through its two factories. success carries code 200
 * and data with no message. paramError carries code 400 and a message with no data.
 */
package kd.macc.iba.faf.management.bo.result;

import kd.macc.iba.faf.management.enums.TaskResultCodeEnum;

public class TaskManagementResult {
    private final String code;
    private final String errorMessage;
    /**
     * Payload of a success result; the query processor puts the loaded task array here.
     */
    private final Object data;

    /**
     * Private, so every result is built with a code from TaskResultCodeEnum.
     */
    private TaskManagementResult(String code, String errorMessage, Object data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static TaskManagementResult success(Object data) {
        return new TaskManagementResult(TaskResultCodeEnum.SUCCESS.getCode(), null, data);
    }

    public static TaskManagementResult paramError(String errorMessage) {
        return new TaskManagementResult(TaskResultCodeEnum.PARAM_ERROR.getCode(), errorMessage, null);
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getData() {
        return data;
    }
}
