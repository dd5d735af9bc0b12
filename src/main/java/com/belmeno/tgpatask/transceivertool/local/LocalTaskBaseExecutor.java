/*
 * Base for executors that run one local request: subclasses implement executeTask using the kept
 * request, uuid and callback, and reportTaskExecuteResult2Cloud posts a JSON summary to the
 * cloud's "report" path through the shared TransceiverManager.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class LocalTaskBaseExecutor {
    protected LocalTaskParam mLocalParam;
    protected String mUuid;
    protected VmpCallback mVmpCallback;

    public LocalTaskBaseExecutor(LocalTaskParam localParam, String uuid, VmpCallback vmpCallback) {
        mLocalParam = localParam;
        mUuid = uuid;
        mVmpCallback = vmpCallback;
    }

    public abstract LocalTaskResult executeTask();

    /** Sends the result to the cloud's report path; a failed send is only logged. */
    protected void reportTaskExecuteResult2Cloud(LocalTaskResult result) {
        try {
            // The keys are uuid, cmd, action, code and msg; code is the int key and cmd the
            // lower-case word.
            JSONObject report = new JSONObject()
                    .put("uuid", mUuid)
                    .put("cmd", mLocalParam.taskCMD.getCMD())
                    .put("action", mLocalParam.action)
                    .put("code", result.errorCode.getKey())
                    .put("msg", result.msg);
            TransceiverManager.getInstance().send("report", report.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.i("ENQSDK", "report failed: " + e);
        }
    }
}
