/*
 * Serves as the Cocos2d-x game activity. It registers itself with MyApplication, prepares Google
 * and Facebook sign-in, and routes activity results to the matching login helper. Facebook
 * outcomes are passed to CJBridge on the GL thread.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norrezo.mathgame.CJBridge;
import com.norrezo.mathgame.FacebookLoginHelper;
import com.norrezo.mathgame.GoogleLoginHelper;
import com.norrezo.mathgame.MyApplication;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so helpers that start activities or read the context
        // find this activity.
        MyApplication.setActivity(this);
        MyApplication.setContext(this);

        GoogleLoginHelper.getInstance().initClient();

        // The callback manager is kept on the Facebook helper so onActivityResult can hand results
        // to it.
        FacebookLoginHelper.getInstance().callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(FacebookLoginHelper.getInstance().callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The token is read before posting so the runnable only carries a string
                        // to the GL thread.
                        String token = loginResult.getAccessToken().getToken();
                        runOnGLThread(() -> CJBridge.fbLoginSuccess(token));
                    }

                    @Override
                    public void onCancel() {
                        runOnGLThread(() -> CJBridge.fbLoginCancel());
                    }

                    @Override
                    public void onError(FacebookException error) {
                        runOnGLThread(() -> CJBridge.fbLoginFailed());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code goes to the Google helper; every other result, even an
        // unrelated one, goes to the Facebook callback manager.
        if (requestCode == GoogleLoginHelper.getInstance().requestCode) {
            GoogleLoginHelper.getInstance().handleSignInResult(data);
        } else {
            FacebookLoginHelper.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
