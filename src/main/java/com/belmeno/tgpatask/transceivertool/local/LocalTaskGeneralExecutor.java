/*
 * Runs a locally requested task only after two checks against the shared control config from
 * TransceiverManager: the global local-task switch, then the allow-list of command names. The
 * command then goes to a newly created helper, or for QOS to a start or stop call on the
 * QosService singleton, chosen by the action string. Each dispatched outcome is an int code that
 * is turned into a LocalTaskResult, reported to the cloud by the base class and then returned.
 * Rejections by the config checks return early and are never reported.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import java.util.Locale;

/** 执行TGPA发起的本地任务
 */
public class LocalTaskGeneralExecutor extends LocalTaskBaseExecutor {

    public LocalTaskGeneralExecutor(LocalTaskParam localParam, String uuid, VmpCallback vmpCallback) {
        super(localParam, uuid, vmpCallback);
    }

    @Override
    public LocalTaskResult executeTask() {

        //检查开关
        if (!TransceiverManager.getInstance().getControlConfig().getLocalTaskAvailable()) {
            LogUtil.i("ENQSDK", "localTaskApi 功能未打开");
            // This early return comes before any reporting, so the server hears nothing about
            // tasks rejected by config.
            return new LocalTaskResult(ErrorCode.ERROR_CONFIG_FUNC_CLOSE, "config func is closed");
        }

        //请求的功能是否打开检查
        LocalTaskCMD localTaskCMD = mLocalParam.taskCMD;
        //功能未打开
        if (!TransceiverManager.getInstance().getControlConfig().getLocalTaskFuncList().contains(localTaskCMD.getCMD())) {
            // The full allow-list is logged so a mismatch between the command string and the
            // configured names can be seen.
            LogUtil.i("ENQSDK", String.format("localTaskApi %s 功能未打开 , all fuc: %s", localTaskCMD.getCMD(),TransceiverManager.getInstance().getControlConfig().getLocalTaskFuncList().toString()));
            return new LocalTaskResult(ErrorCode.ERROR_CONFIG_FUNC_CLOSE, "config is ok, but this func is closed.");
        }

        // 执行TGPA发起的本地任务模式
        int invokeCode;
        // Every branch leaves an int code that ErrorCode.getByCode later maps back, so a new
        // branch must assign invokeCode before break.
        switch (localTaskCMD) {
            case TAPDTEMP:
                invokeCode = new QueryTapdTemp().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case TAPD:
                invokeCode = new UploadTapdFile().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case LOG:
                invokeCode = new UploadFile().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case DNS:
                invokeCode = new LocalDns().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case COUTOMEPIPE:
                invokeCode = new CustomPipe().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case PING:
                invokeCode = new IcmpDetect().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case UDP:
                invokeCode = new UdpDetect().exceuteLocalTask(mLocalParam, mUuid, mVmpCallback);
                break;
            case QOS: {
                // The action match ignores case, so "START" or "Start" also start the QoS app.
                if (mLocalParam.action.compareToIgnoreCase("start") == 0) {
                    invokeCode = QosService.getInstance().startQosApp(mLocalParam);
                } else if (mLocalParam.action.compareToIgnoreCase("stop") == 0) {
                    invokeCode = QosService.getInstance().stopQosApp(mLocalParam);
                } else {
                    // An action other than start or stop gives the same invalid-task code as an
                    // unhandled command.
                    invokeCode = ErrorCode.ERROR_PARAM_TASK_INVALID.getKey();
                }
                break;
            }
            default:
                // Reached by a command that passes the config allow-list but has no branch here,
                // such as ICMP, so the config alone does not make a command runnable.
                invokeCode = ErrorCode.ERROR_PARAM_TASK_INVALID.getKey();
                break;
        }

        // 所有Task执行结果都上报给服务端
        LocalTaskResult localTaskResult = new LocalTaskResult(
                ErrorCode.getByCode(invokeCode),
                String.format(Locale.ENGLISH, "invokeCode is %d", invokeCode));
        // The report is sent before the return, so the server and the caller get the same result.
        // Its message keeps the raw integer, formatted with Locale.ENGLISH so the digits do not
        // depend on the device locale.
        reportTaskExecuteResult2Cloud(localTaskResult);

        return localTaskResult;
    }
}
