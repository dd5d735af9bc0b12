/*
 * Handler that times one UDP round trip: the command word goes to target:port, and the wait for
 * any reply lasts up to one second.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Sends one datagram to target:port and hands the round trip of its echo, in milliseconds, to the callback. */
public class UdpDetect {
    private static final int TIMEOUT_MS = 1000;

    public int exceuteLocalTask(LocalTaskParam param, String uuid, VmpCallback callback) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] probe = param.taskCMD.getCMD().getBytes();
            // Timing starts before the name lookup in the next line, so slow resolution counts
            // toward the result.
            long start = System.nanoTime();
            socket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName(param.target), param.port));
            // The buffer is the probe's length; the first datagram from any sender ends the wait,
            // and a timeout raises an IOException that is returned as 1003.
            socket.receive(new DatagramPacket(new byte[probe.length], probe.length));
            callback.onResult(param.taskCMD.getCMD(), String.valueOf((System.nanoTime() - start) / 1000000));
            return ErrorCode.SUCCESS.getKey();
        } catch (IOException e) {
            LogUtil.i("ENQSDK", "udp failed: " + e);
            return ErrorCode.ERROR_TASK_EXECUTE_FAIL.getKey();
        }
    }
}
