/*
 * Handler that passes the request's data, unchanged and possibly null, to the callback under the
 * command word.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;

/** Hands the request's data on to the callback. */
public class CustomPipe {
    public int exceuteLocalTask(LocalTaskParam param, String uuid, VmpCallback callback) {
        callback.onResult(param.taskCMD.getCMD(), param.data);
        // Nothing here can fail, so the code returned is always 0.
        return ErrorCode.SUCCESS.getKey();
    }
}
