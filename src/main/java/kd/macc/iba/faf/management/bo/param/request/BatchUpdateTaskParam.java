/*
 * Request body for a batch update: a list of single task updates, filled from JSON.
 */
package kd.macc.iba.faf.management.bo.param.request;

import java.util.List;

public class BatchUpdateTaskParam {
    private List<UpdateTaskParam> tasks;

    public List<UpdateTaskParam> getTasks() {
        return tasks;
    }
}
