package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One background probe that measures the latency to the target every second and hands each
 * sample (milliseconds, -1 when unreachable) to the callback.
 */
public class NetLatencyMonitor {
    private static final NetLatencyMonitor sInstance = new NetLatencyMonitor();

    private ScheduledExecutorService mProbe;

    public static NetLatencyMonitor getInstance() {
        return sInstance;
    }

    /** Replaces a running probe. */
    public synchronized int start(LocalTaskParam param, VmpCallback callback) {
        stop();
        mProbe = Executors.newSingleThreadScheduledExecutor();
        mProbe.scheduleAtFixedRate(() -> callback.onResult(param.taskCMD.getCMD(),
                String.valueOf(IcmpDetect.measureLatency(param.target))), 0, 1, TimeUnit.SECONDS);
        return ErrorCode.SUCCESS.getKey();
    }

    /** Ends the probe and waits for a sample in progress, so that none follows. */
    public synchronized void stop() {
        if (mProbe != null) {
            mProbe.shutdownNow();
            try {
                mProbe.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mProbe = null;
        }
    }
}
