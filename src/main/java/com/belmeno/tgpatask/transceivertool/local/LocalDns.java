/*
 * Handler that resolves target to all its addresses and hands them to the callback as one
 * comma-joined string; a name that cannot be resolved is logged and returned as 1003 without
 * calling the callback.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Resolves target and hands its addresses, comma-joined, to the callback. */
public class LocalDns {
    public int exceuteLocalTask(LocalTaskParam param, String uuid, VmpCallback callback) {
        try {
            String addresses = Arrays.stream(InetAddress.getAllByName(param.target))
                    .map(InetAddress::getHostAddress).collect(Collectors.joining(","));
            callback.onResult(param.taskCMD.getCMD(), addresses);
            return ErrorCode.SUCCESS.getKey();
        } catch (UnknownHostException e) {
            LogUtil.i("ENQSDK", "dns failed: " + e);
            return ErrorCode.ERROR_TASK_EXECUTE_FAIL.getKey();
        }
    }
}
