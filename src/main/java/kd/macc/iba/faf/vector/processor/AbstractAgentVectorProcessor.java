/*
 * Handles two JSON callbacks for records of one entity, named by the subclass. The state callback
 * writes one state value into the vectorstate field of each listed record. The search callback
 * returns the listed records' id, number and name as JSON. Both load records by id through the
 * same query, so ids without a record are skipped silently.
 */
package kd.macc.iba.faf.vector.processor;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public abstract class AbstractAgentVectorProcessor {
    private final String entityName;

    protected AbstractAgentVectorProcessor(String entityName) {
        this.entityName = entityName;
    }

    // json: {"ids":[...], "state":"..."}
    public void dataStateCallback(String json) {
        Map<?, ?> callback = SerializationUtils.fromJsonString(json, Map.class);
        // Uses the ids as given in the JSON; unknown ids match nothing.
        DynamicObject[] records = load((List<?>) callback.get("ids"));
        for (DynamicObject record : records) {
            // Every loaded record gets the same state, and all are saved together below.
            record.set("vectorstate", callback.get("state"));
        }
        SaveServiceHelper.save(records);
    }

    // json: {"ids":[...]}; returns [{id, number, name}, ...] in that order
    public String searchCallback(String json) {
        // Ids are turned into strings so they can be compared with each record's id string when
        // sorting.
        List<String> ids = ((List<?>) SerializationUtils.fromJsonString(json, Map.class).get("ids")).stream().map(String::valueOf).collect(Collectors.toList());
        // Records are sorted by the position of their id in the request: ids [3, 99, 1] give
        // record 3, then record 1, with 99 absent.
        return SerializationUtils.toJsonString(Arrays.stream(load(ids)).sorted(Comparator.comparing(r -> ids.indexOf(r.getString("id")))).map(record -> {
            Map<String, Object> hit = new LinkedHashMap<>();
            // The id comes from the primary key value, not from the string used for sorting.
            hit.put("id", record.getPkValue());
            hit.put("number", record.get("number"));
            hit.put("name", record.get("name"));
            return hit;
        }).collect(Collectors.toList()));
    }

    private DynamicObject[] load(List<?> ids) {
        return BusinessDataServiceHelper.load(entityName, "id,number,name,vectorstate", new QFilter[]{new QFilter("id", "in", ids)});
    }
}
