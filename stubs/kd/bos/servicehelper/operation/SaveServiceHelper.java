// Stands in for the host platform.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mservice.ServiceHost;

public class SaveServiceHelper {
    public static void save(DynamicObject[] records) {
        for (DynamicObject record : records) {
            // Writes go to the in-memory store here, not to a database.
            ServiceHost.records(record.getEntityName()).put(record.getPkValue(), new DynamicObject(record.getEntityName(), record.getValues()));
        }
    }
}
