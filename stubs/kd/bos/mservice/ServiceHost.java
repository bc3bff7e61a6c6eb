// Stands in for the host platform: an in-memory store, and calls from standard input.
package kd.bos.mservice;

import static kd.bos.dataentity.serialization.SerializationUtils.MAPPER;
import static kd.bos.dataentity.serialization.SerializationUtils.toJsonString;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class ServiceHost {
    private static final Map<String, Map<Object, DynamicObject>> DATA = new HashMap<>();

    public static Map<Object, DynamicObject> records(String entityName) {
        return DATA.computeIfAbsent(entityName, k -> new LinkedHashMap<>());
    }

    public static Stream<DynamicObject> find(String entityName, QFilter[] filters) {
        return records(entityName).values().stream().filter(o -> filters == null || Arrays.stream(filters).allMatch(f -> f.test(o)));
    }

    // Replaces the store with the data file's {"<entity>": [record, ...], ...}.
    public static void load(String path) throws IOException {
        DATA.clear();
        MAPPER.readTree(new File(path)).fields().forEachRemaining(entity -> entity.getValue().forEach(node -> {
            DynamicObject record = record(entity.getKey(), node);
            records(entity.getKey()).put(record.getPkValue(), record);
        }));
    }

    private static DynamicObject record(String entityName, JsonNode node) {
        DynamicObject record = new DynamicObject(entityName, new HashMap<>());
        node.fields().forEachRemaining(field -> record.set(field.getKey(), value(field.getValue())));
        return record;
    }

    private static Object value(JsonNode node) {
        if (node.isArray()) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            node.forEach(row -> rows.add(record(null, row)));
            return rows;
        }
        String text = node.asText();
        return node.isObject() ? record(null, node) : node.isIntegralNumber() ? (Object) node.asLong() : node.isNumber() ? node.decimalValue()
                : node.isNull() ? null : text.matches("\\d{4}-\\d{2}-\\d{2}") ? java.sql.Date.valueOf(text) : text;
    }

    public static void main(String[] args) throws IOException {
        load(args[0]);
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (!line.isEmpty()) {
                System.out.println(call(line.split(" ", 3)));
            }
        }
    }

    private static String call(String[] call) {
        try {
            JsonNode args = MAPPER.readTree(call[2]);
            Class<?> type = Class.forName(call[0]);
            Method method = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(call[1])).findFirst().orElseThrow(NoSuchMethodException::new);
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = method.getParameterTypes()[i] == String.class && args.get(i).isContainerNode() ? args.get(i).toString()
                        : MAPPER.convertValue(args.get(i), MAPPER.constructType(method.getGenericParameterTypes()[i]));
            }
            return toJsonString(method.invoke(type.newInstance(), values));
        } catch (Exception e) {
            return toJsonString(Collections.singletonMap("exception", String.valueOf(e instanceof InvocationTargetException ? e.getCause() : e)));
        }
    }
}
