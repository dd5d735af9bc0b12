/*
 * Runs a local monitoring command only when the monitor switch is on and the command is in the
 * monitor allow-list of the shared control config. Only ICMP and PING are handled. With action
 * "start" they start the NetLatencyMonitor singleton with the callback, and with action "stop"
 * they stop it. The dispatched code is wrapped in a LocalTaskResult, reported to the cloud and
 * then returned. Rejections by the config checks return early without a report.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.util.Locale;

/**
 * 端侧任务监测类型的Task Executor
 */
public class LocalTaskMonitorExecutor extends LocalTaskBaseExecutor {

    public LocalTaskMonitorExecutor(LocalTaskParam localParam, String uuid, VmpCallback vmpCallback) {
        super(localParam, uuid, vmpCallback);
    }

    @Override
    public LocalTaskResult executeTask() {
        
        //检查开关
        if (!TransceiverManager.getInstance().getControlConfig().getLocalMonitorAvailable()) {
            LogUtil.i("ENQSDK", "localMonitorApi 功能未打开");
            // Returned before reporting, so a disabled monitor feature is never reported to the
            // server.
            return new LocalTaskResult(ErrorCode.ERROR_CONFIG_FUNC_CLOSE,"config func is closed");
        }

        //请求的功能是否打开检查
        LocalTaskCMD cmd = mLocalParam.taskCMD;
        //功能未打开
        if (!TransceiverManager.getInstance().getControlConfig().getLocalMonitorFuncList().contains(cmd.getCMD())) {
            LogUtil.i("ENQSDK", String.format("localMonitorApi %s 功能未打开", cmd.getCMD()));
            return new LocalTaskResult(ErrorCode.ERROR_CONFIG_FUNC_CLOSE, "config is ok, but this func is closed");
        }
        
        // 执行端侧常规任务模式
        int invokeCode;
        // This switch reads the same taskCMD value that was checked against the allow-list as cmd.
        switch (mLocalParam.taskCMD) {
            // ICMP and PING share one branch, so either name drives the one singleton monitor, and
            // stopping one stops both.
            case ICMP:
            case PING: {
                if (mLocalParam.action.compareToIgnoreCase("start") == 0) {
                    // The action match ignores case, and the code returned by start becomes the
                    // reported result.
                    invokeCode = NetLatencyMonitor.getInstance().start(mLocalParam, mVmpCallback);
                } else if (mLocalParam.action.compareToIgnoreCase("stop") == 0) {
                    NetLatencyMonitor.getInstance().stop();
                    // Stop always reports SUCCESS, whether or not a monitor was running.
                    invokeCode = ErrorCode.SUCCESS.getKey();
                } else {
                    // An action other than start or stop is reported as an invalid task, not
                    // ignored.
                    invokeCode = ErrorCode.ERROR_PARAM_TASK_INVALID.getKey();
                }
                break;
            }
            default:
                // A command such as DNS can be allow-listed for monitoring yet still ends here as
                // invalid.
                invokeCode = ErrorCode.ERROR_PARAM_TASK_INVALID.getKey();
                break;
        }
        
        // 执行结果上报给服务端
        LocalTaskResult localTaskResult = new LocalTaskResult(
                ErrorCode.getByCode(invokeCode),
                String.format(Locale.ENGLISH, "invokeCode is %d", invokeCode));
        reportTaskExecuteResult2Cloud(localTaskResult);

        return localTaskResult;
    }
}
