/*
 * Task run states, stored as codes 1, 2 and 3 in a task's execstatus field. getEnumByCode returns
 * null for any other code, and the update processor reports that as a parameter error.
 */
package kd.macc.iba.faf.management.enums;

import java.util.Arrays;

public enum TaskStatusEnum {
    RUNNING("1"),
    SUCCESS("2"),
    FAILED("3");

    private final String code;

    TaskStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static TaskStatusEnum getEnumByCode(String code) {
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
