// Stand-in for Bugly's crash reports: sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setDeviceModel(Context context, String deviceModel) {
    }
}
