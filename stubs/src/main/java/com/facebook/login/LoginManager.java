// Stand-in for Facebook login (see CallbackManager): members the game calls only.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.loginCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), CallbackManager.LOGIN_REQUEST_CODE);
    }

    /**
     * Does nothing here; the Facebook SDK's logOut clears the current access token and profile.
     */
    public void logOut() {
    }
}
