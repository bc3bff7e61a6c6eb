// Stands in for the host platform.
package kd.bos.servicehelper;

import java.util.HashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mservice.ServiceHost;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName, new HashMap<>());
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        DynamicObject stored = ServiceHost.records(entityName).get(pk);
        return stored == null ? null : new DynamicObject(entityName, stored.getValues());
    }

    /**
     * selectProperties is ignored in this stub, so every stored field is copied, while the
     * platform loads only the listed properties.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return ServiceHost.find(entityName, filters).map(o -> new DynamicObject(entityName, o.getValues())).toArray(DynamicObject[]::new);
    }
}
