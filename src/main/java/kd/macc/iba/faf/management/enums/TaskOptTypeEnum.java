/*
 * Selects which request class and which processor the two factories use.
 */
package kd.macc.iba.faf.management.enums;

public enum TaskOptTypeEnum {
    REGISTER, UPDATE, QUERY, BATCH_UPDATE
}
