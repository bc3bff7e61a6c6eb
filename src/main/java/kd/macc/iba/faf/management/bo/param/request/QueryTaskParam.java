/*
 * Request body for a task query: the ids of the tasks to load.
 */
package kd.macc.iba.faf.management.bo.param.request;

import java.util.List;

public class QueryTaskParam {
    private List<Long> taskIds;

    public List<Long> getTaskIds() {
        return taskIds;
    }
}
