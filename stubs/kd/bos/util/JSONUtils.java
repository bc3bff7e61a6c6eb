// Stands in for the host platform.
package kd.bos.util;

import kd.bos.dataentity.serialization.SerializationUtils;

public class JSONUtils {
    public static String toString(Object value) {
        return SerializationUtils.toJsonString(value);
    }
}
