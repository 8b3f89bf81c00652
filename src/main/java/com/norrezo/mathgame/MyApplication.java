package com.norrezo.mathgame;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.cpp.AppActivity;

public class MyApplication extends Application {
    private static Context context;
    private static Context appContext;
    private static AppActivity activity;


    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppActivity getActivity() {
        return activity;
    }

    public static void setContext(Context context) {
        MyApplication.context = context;
    }

    public static void setActivity(AppActivity activity) {
        MyApplication.activity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        Logger.log(StringDecoder.decode("",""));//打印日志

        CrashReport.initCrashReport(getApplicationContext(), StringDecoder.decode("",""),false);
        CrashReport.setDeviceModel(getApplicationContext(),AppUtils.getDeviceModel());

        AppUtils.init();
    }
}
