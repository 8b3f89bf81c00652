package com.norrezo.mathgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserDataReceiver extends BroadcastReceiver {

    private final String firstAction = StringDecoder.decode("","");
    private final String secondAction = StringDecoder.decode("","");

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (firstAction.equals(action)){
            Logger.log(StringDecoder.decode("",""));
        }
        else if (secondAction.equals(action)){
            Logger.log(StringDecoder.decode("",""));
        }
        CJBridge.saveUserData();
    }
}
