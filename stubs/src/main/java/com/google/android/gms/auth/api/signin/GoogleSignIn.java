// Stand-in for Google Sign-In: no account service. The sign-in activity's result intent plays the user:
// extras "id", "displayName" and "email" are a signed-in account; without "id" it is a failure whose
// status code is the extra "statusCode" (12501, cancelled, when absent).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("id")) {
            int statusCode = data == null ? 12501 : data.getIntExtra("statusCode", 12501);
            return new Task<>(null, new ApiException(statusCode));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("displayName"), data.getStringExtra("email")), null);
    }
}
