/*
 * Reads and writes records of the iba_task entity for the task processors.
 */
package kd.macc.iba.faf.management.helper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TaskManagementDataHelper {
    public static final String TASK_ENTITY = "iba_task";

    /**
     * Loads the listed fields of every task whose id is in the list; ids without a record yield no
     * element.
     */
    public static DynamicObject[] loadTasks(List<Long> taskIds) {
        return BusinessDataServiceHelper.load(TASK_ENTITY, "id,number,name,execstatus,beginexectime,endexectime,loginfo",
                new QFilter[]{new QFilter("id", "in", taskIds)});
    }

    /**
     * Saves new and changed records together in one call.
     */
    public static void batchSave(DynamicObject[] tasks) {
        SaveServiceHelper.save(tasks);
    }
}
