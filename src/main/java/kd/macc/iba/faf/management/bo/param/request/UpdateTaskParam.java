/*
 * One status change: the task id, a status code checked against TaskStatusEnum, and log text
 * written to the task unchanged.
 */
package kd.macc.iba.faf.management.bo.param.request;

public class UpdateTaskParam {
    private Long taskId;
    private String status;
    private String logInfo;

    public Long getTaskId() {
        return taskId;
    }

    public String getStatus() {
        return status;
    }

    public String getLogInfo() {
        return logInfo;
    }
}
