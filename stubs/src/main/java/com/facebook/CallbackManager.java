// Stand-in for Facebook login: no Facebook app or server. LoginManager starts a login activity for a
// result; that result plays the user: RESULT_CANCELED is a cancel, an extra "error" a failure, and
// otherwise the extra "access_token" is the signed-in user's token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 64206;

    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (data.hasExtra("error")) {
            loginCallback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            loginCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"))));
        }
        return true;
    }
}
