/*
 * Resolves Android resource ids by name within the package of the Activity given at construction.
 * If that Activity is null, no resources are kept and every lookup yields -1 along with an error
 * log and a printed stack trace.
 */
package com.tencent.msdk.realnameauth.tool;

import android.app.Activity;
import android.content.res.Resources;

public class ResHelper {
    private Resources res = null;
    private String packageName = null;

    public ResHelper(Activity activity) {
        if (activity != null) {
            res = activity.getResources();
            packageName = activity.getPackageName();
        }
    }

    public int getResByType(String name, String type) {
        // getIdentifier returns 0 when nothing matches, so both 0 and -1 reach the error branch.
        int id = res != null && packageName != null ? res.getIdentifier(name, type, packageName) : -1;
        if (id <= 0) {
            PluginUtil.logError("Resource " + name + " not found!");
            String text = String.format("Resource %s(type=%s, pkg=%s) is not found", name, type, packageName);
            // The exception is printed, not thrown, and the bad id is still returned, so callers
            // must check for a value of 0 or less.
            new Exception(text).printStackTrace();
        }
        return id;
    }

    public int getResId(String name) {
        return getResByType(name, "id");
    }
}
