/*
 * Result codes with display texts. getEnumByCode returns the constant whose code equals the given
 * string, or null for an unknown code or null.
 */
package kd.macc.iba.faf.management.enums;

import java.util.Arrays;

public enum TaskResultCodeEnum {
    SUCCESS("200", "成功"),
    PARAM_ERROR("400", "请求参数错误"),
    SERVER_ERROR("500", "服务器内部错误");

    private final String code;
    private final String text;

    TaskResultCodeEnum(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public static TaskResultCodeEnum getEnumByCode(String code) {
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
