/*
 * Checks Google and Facebook sign-in from the CJBridge calls through AppActivity's result routing
 * to the messages the game receives. Each attempt answers the activity-for-result it started with
 * a chosen result code and intent.
 */
package com.norrezo.mathgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private AppActivity activity;

    @Before
    public void start() {
        ShadowCJBridge.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void answer(Runnable login, int resultCode, Intent result) {
        login.run();
        // Feeding the result back reaches AppActivity.onActivityResult, which picks the Google or
        // Facebook path by request code.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, result);
    }

    @Test
    public void googleAccountReachesTheGameUnderThreeKeys() {
        answer(CJBridge::loginForGoogle, Activity.RESULT_OK,
                new Intent().putExtra("id", "42").putExtra("displayName", "Ann").putExtra("email", "ann@example.org"));
        String success = ShadowCJBridge.received.get(0);
        JsonObject account = JsonParser.parseString(success.substring("googleLoginSuccess:".length())).getAsJsonObject();
        Set<String> values = new HashSet<>();
        // Only the values are compared, so any three key names pass as long as id, name and email
        // all arrive.
        account.entrySet().forEach(entry -> values.add(entry.getValue().getAsString()));
        assertEquals(new HashSet<>(Arrays.asList("42", "Ann", "ann@example.org")), values);
        CJBridge.logOutForGoogle();
    }

    @Test
    public void failedGoogleSignInReachesTheGame() {
        // A canceled result with status code 7 must produce only googleLoginFailed.
        answer(CJBridge::loginForGoogle, Activity.RESULT_CANCELED, new Intent().putExtra("statusCode", 7));
        assertEquals(Arrays.asList("googleLoginFailed"), ShadowCJBridge.received);
    }

    @Test
    public void facebookLoginReportsTokenCancelAndFailure() {
        // The three answers cover success with a token, cancellation with no data and an error
        // extra, in that order.
        answer(CJBridge::loginForFB, Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1"));
        answer(CJBridge::loginForFB, Activity.RESULT_CANCELED, null);
        answer(CJBridge::loginForFB, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertEquals(Arrays.asList("fbLoginSuccess:token-1", "fbLoginCancel", "fbLoginFailed"), ShadowCJBridge.received);
        CJBridge.logOutForFB();
    }
}
