/*
 * Result codes that handlers return as plain ints through getKey and that reports carry; 0 means
 * success and the failures run from 1001.
 */
package com.belmeno.tgpatask.transceivertool.constant;

public enum ErrorCode {
    SUCCESS(0),
    ERROR_CONFIG_FUNC_CLOSE(1001),
    ERROR_PARAM_TASK_INVALID(1002),
    ERROR_TASK_EXECUTE_FAIL(1003);

    private final int key;

    ErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Linear scan over values(); an unknown code such as 1004 yields null.
     */
    public static ErrorCode getByCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.key == code) {
                return errorCode;
            }
        }
        return null;
    }
}
