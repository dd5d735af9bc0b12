package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;

/** Measures the latency to target and hands the milliseconds to the callback. */
public class IcmpDetect {
    private static final int TIMEOUT_MS = 1000;

    public int exceuteLocalTask(LocalTaskParam param, String uuid, VmpCallback callback) {
        long latency = measureLatency(param.target);
        if (latency < 0) {
            return ErrorCode.ERROR_TASK_EXECUTE_FAIL.getKey();
        }
        callback.onResult(param.taskCMD.getCMD(), String.valueOf(latency));
        return ErrorCode.SUCCESS.getKey();
    }

    /** Milliseconds until target answers within the timeout, or -1 when it is unreachable or unknown. */
    static long measureLatency(String target) {
        try {
            InetAddress address = InetAddress.getByName(target);
            long start = System.nanoTime();
            if (address.isReachable(TIMEOUT_MS)) {
                return (System.nanoTime() - start) / 1000000;
            }
        } catch (IOException e) {
            LogUtil.i("ENQSDK", "ping failed: " + e);
        }
        return -1;
    }
}
