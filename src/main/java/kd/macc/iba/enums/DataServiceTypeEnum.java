/*
 * Maps field type strings onto a second type set: integer and decimal both become number, text and
 * date keep their names, and an unknown type or null falls back to text.
 */
package kd.macc.iba.enums;

import java.util.Arrays;

// Service and report field types, mapped onto analysis field types.
public enum DataServiceTypeEnum {
    TEXT("text", "text"),
    INTEGER("integer", "number"),
    DECIMAL("decimal", "number"),
    DATE("date", "date");

    private final String fieldType;
    private final String qingFieldType;

    DataServiceTypeEnum(String fieldType, String qingFieldType) {
        this.fieldType = fieldType;
        this.qingFieldType = qingFieldType;
    }

    public static String getQingFieldType(String fieldType) {
        return Arrays.stream(values()).filter(value -> value.fieldType.equals(fieldType)).findFirst().orElse(TEXT).qingFieldType;
    }

    /**
     * Uses the same lookup, since the report column types made in DataServiceQueryHelper (text,
     * decimal, date) share these names.
     */
    public static String getQingFieldTypeByRpFieldType(String rpFieldType) {
        return getQingFieldType(rpFieldType);
    }
}
