/*
 * Handler that reads the whole file at target into memory and POSTs it to getCloudPath() plus the
 * uuid; the callback is not called.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Sends the bytes of the file at target to the cloud, under the task's uuid. */
public class UploadFile {
    public int exceuteLocalTask(LocalTaskParam param, String uuid, VmpCallback callback) {
        try {
            // With uuid "u1" the path is "log/u1"; a missing file or an HTTP error gives 1003.
            TransceiverManager.getInstance().send(getCloudPath() + uuid, Files.readAllBytes(Paths.get(param.target)));
            return ErrorCode.SUCCESS.getKey();
        } catch (IOException e) {
            LogUtil.i("ENQSDK", "upload failed: " + e);
            return ErrorCode.ERROR_TASK_EXECUTE_FAIL.getKey();
        }
    }

    /**
     * Subclasses override this prefix; UploadTapdFile returns "tapd/".
     */
    protected String getCloudPath() {
        return "log/";
    }
}
