// Stands in for the host platform.
package kd.bos.dataentity.entity;

import java.util.*;

import com.fasterxml.jackson.annotation.JsonValue;

public class DynamicObject {
    private final String entityName;
    private final Map<String, Object> values;

    public DynamicObject(String entityName, Map<String, Object> values) {
        this.entityName = entityName;
        this.values = new LinkedHashMap<>(values);
    }

    public String getEntityName() {
        return entityName;
    }

    @JsonValue
    public Map<String, Object> getValues() {
        return values;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        Object ref = values.get(name.substring(0, dot));
        return ref instanceof DynamicObject ? ((DynamicObject) ref).get(name.substring(dot + 1)) : null;
    }

    public String getString(String name) {
        return Objects.toString(get(name), null);
    }

    public long getLong(String name) {
        return get(name) == null ? 0L : ((Number) get(name)).longValue();
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.getOrDefault(name, new DynamicObjectCollection());
    }
}
