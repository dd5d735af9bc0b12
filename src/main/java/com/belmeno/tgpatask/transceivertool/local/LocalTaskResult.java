/*
 * Immutable pair of the ErrorCode and the message that executeTask returns and that reports carry.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;

public class LocalTaskResult {
    public final ErrorCode errorCode;
    public final String msg;

    public LocalTaskResult(ErrorCode errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
