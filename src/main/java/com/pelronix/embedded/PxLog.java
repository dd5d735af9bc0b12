/*
 * Logs errors to Android's Log under the fixed tag "PxLog".
 */
package com.pelronix.embedded;

import android.util.Log;

public class PxLog {
    private static final String TAG = "PxLog";

    public static void Error(String msg) {
        Log.e(TAG, msg);
    }
}
