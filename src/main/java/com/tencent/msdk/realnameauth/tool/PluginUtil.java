/*
 * Logs errors to Android's Log under the fixed tag "RealNameAuth".
 */
package com.tencent.msdk.realnameauth.tool;

import android.util.Log;

public class PluginUtil {
    private static final String TAG = "RealNameAuth";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
