// Stands in for the host platform; values compare by their text.
package kd.bos.orm.query;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final Collection<?> values;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        // Any operator other than "in" acts as equality in this stub, unlike the platform's
        // QFilter, which supports comparisons such as ">" and "like".
        this.values = "in".equals(cp) ? (Collection<?>) value : Collections.singleton(value);
    }

    public boolean test(DynamicObject record) {
        String actual = String.valueOf(record.get(property));
        return values.stream().anyMatch(v -> String.valueOf(v).equals(actual));
    }
}
