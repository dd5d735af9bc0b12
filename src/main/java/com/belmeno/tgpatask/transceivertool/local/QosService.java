/*
 * Process-wide singleton that turns QoS start and stop requests into POSTs of the target to
 * "qos/start" or "qos/stop", returning 0 on any 2xx answer and 1003 on a network or HTTP failure.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.io.IOException;

/** Asks the cloud's QoS service to start or stop acceleration for target. */
public class QosService {
    private static final QosService sInstance = new QosService();

    public static QosService getInstance() {
        return sInstance;
    }

    public int startQosApp(LocalTaskParam param) {
        return request("qos/start", param);
    }

    public int stopQosApp(LocalTaskParam param) {
        return request("qos/stop", param);
    }

    private int request(String path, LocalTaskParam param) {
        try {
            // target must be non-null; its bytes use the platform charset, and the answer's body
            // is ignored.
            TransceiverManager.getInstance().send(path, param.target.getBytes());
            return ErrorCode.SUCCESS.getKey();
        } catch (IOException e) {
            LogUtil.i("ENQSDK", "qos failed: " + e);
            return ErrorCode.ERROR_TASK_EXECUTE_FAIL.getKey();
        }
    }
}
