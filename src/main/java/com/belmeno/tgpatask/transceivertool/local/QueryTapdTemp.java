/*
 * Handler that GETs "tapdtemp" from the cloud and hands the body to the callback; the tests expect
 * it to fail with 1003 until a template has been posted there.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.io.IOException;

/** Reads the TAPD template that the cloud holds and hands it to the callback. */
public class QueryTapdTemp {
    public int exceuteLocalTask(LocalTaskParam param, String uuid, VmpCallback callback) {
        try {
            // A null body makes send use GET, and the callback runs only after a 2xx answer.
            callback.onResult(param.taskCMD.getCMD(), TransceiverManager.getInstance().send("tapdtemp", null));
            return ErrorCode.SUCCESS.getKey();
        } catch (IOException e) {
            LogUtil.i("ENQSDK", "tapd template failed: " + e);
            return ErrorCode.ERROR_TASK_EXECUTE_FAIL.getKey();
        }
    }
}
