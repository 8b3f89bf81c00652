package com.norrezo.mathgame;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class GoogleLoginHelper {

    private static final GoogleLoginHelper instance = new GoogleLoginHelper();

    private GoogleLoginHelper() {
    }

    public static GoogleLoginHelper getInstance() {
        return instance;
    }

    public int requestCode;

    private GoogleSignInClient signInClient;

    public void handleSignInResult(Intent data) {

        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            String id = account.getId();
            String email = account.getEmail();
            String username = account.getDisplayName();

            Map<String, String> jsonMap = new HashMap<>();

            jsonMap.put(StringDecoder.decode("4jY=", "i1Ia1klDO8U="), id);
            jsonMap.put(StringDecoder.decode("J5di+g==", "SfYPnwrGHTA="), username);
            jsonMap.put(StringDecoder.decode("WhH+9fY=", "P3yfnJpwV5I="), email);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            String json = gson.toJson(jsonMap);

            MyApplication.getActivity().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CJBridge.googleLoginSuccess(json);
                }
            });

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Logger.log(StringDecoder.decode("",""), e.getStatusCode());

            MyApplication.getActivity().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CJBridge.googleLoginFailed();
                }
            });
        }

    }

    public void signOut() {
        // Google注销
        signInClient.signOut()
                .addOnCompleteListener(MyApplication.getActivity(),
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // Google注销的回调
                                Logger.log(StringDecoder.decode("",""));
                            }
                        });
    }

    public void signIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        MyApplication.getActivity().startActivityForResult(signInIntent, requestCode);
    }

    public void initClient() {

        // Google登录配置选项
        GoogleSignInOptions gso
                = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        signInClient = GoogleSignIn.getClient(MyApplication.getActivity(), gso);

        requestCode = 800;
    }

}
