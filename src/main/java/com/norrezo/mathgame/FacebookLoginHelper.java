package com.norrezo.mathgame;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FacebookLoginHelper {

    private static final FacebookLoginHelper instance = new FacebookLoginHelper();

    private FacebookLoginHelper() {
    }

    public static FacebookLoginHelper getInstance() {
        return instance;
    }

    public CallbackManager callbackManager;

    public int requestCode;

    public void logOut() {
        // Facebook注销
        LoginManager.getInstance().logOut();
    }


    /**
     * Facebook登录
     */
    public void logIn() {
        LoginManager.getInstance().logInWithReadPermissions(
                MyApplication.getActivity(),
                Arrays.asList(StringDecoder.decode("","")));
    }

}
