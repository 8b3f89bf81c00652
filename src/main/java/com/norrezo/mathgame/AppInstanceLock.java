/*
 * Detects whether another process of the app is running by binding a local server socket named
 * after the package name. The shared singleton keeps the bound socket in a field, so a later bind
 * attempt under the same name fails while it is held.
 */
package com.norrezo.mathgame;

import android.net.LocalServerSocket;

import java.io.IOException;

public class AppInstanceLock {
    private String[] strings = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    private AppInstanceLock(){}

    /**
     * Stays null until a bind succeeds, so it marks that this process owns the name.
     */
    private volatile LocalServerSocket serverSocket;

    private static final AppInstanceLock instance = new AppInstanceLock();

    // 返回 true 表示已有其他实例持有该套接字
    private boolean bindLocalSocket(){
        // 本实例已持有套接字，说明并非重复启动
        if (serverSocket != null) {
            return false;
        }
        // Starts as true so that a failed bind reports another instance.
        boolean alreadyRunning = true;
            try {
                serverSocket = new LocalServerSocket(MyApplication.getAppContext().getPackageName());// 抽象绑定
                alreadyRunning = false;
            } catch (IOException ex) {
                // 如果出现异常则说明已经有另一个实例启动
            }

        return alreadyRunning;
    }

    public static AppInstanceLock getInstance(){
        return instance;
    }

    /**
     * Safe to call repeatedly: after the first successful bind, each call returns false without
     * binding again.
     */
    public boolean isAlreadyRunning(){
        boolean flag = bindLocalSocket();
        return flag;
    }
}
