// Stands in for the host platform.
package kd.bos.servicehelper.operation;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mservice.ServiceHost;

public class SaveServiceHelper {
    public static Object[] save(DynamicObject[] records) {
        for (DynamicObject record : records) {
            Map<Object, DynamicObject> stored = ServiceHost.records(record.getEntityName());
            if (record.getPkValue() == null) {
                record.set("id", stored.keySet().stream().mapToLong(id -> (Long) id).max().orElse(0L) + 1);
            }
            stored.put(record.getPkValue(), new DynamicObject(record.getEntityName(), record.getValues()));
        }
        return records;
    }
}
