/*
 * Request body for registering a task: the id, which becomes the record id, and the number and
 * name stored with it.
 */
package kd.macc.iba.faf.management.bo.param.request;

public class RegisterTaskParam {
    private Long taskId;
    private String number;
    private String name;

    public Long getTaskId() {
        return taskId;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
