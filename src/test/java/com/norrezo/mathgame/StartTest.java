/*
 * Starts AppActivity and checks that it registers itself and the application context with
 * MyApplication. Screen-off and close-system-dialogs broadcasts each make the game save user data.
 */
package com.norrezo.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndLeavingSavesUserData() {
        ShadowCJBridge.reset();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // onCreate stores the activity, while the app context stays the Robolectric application.
        assertSame(activity, MyApplication.getActivity());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Broadcasts are delivered on the main looper, so idling runs the receiver once per
        // broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("saveUserData", "saveUserData"), ShadowCJBridge.received);
        System.out.println("The C++ side received: " + ShadowCJBridge.received);
    }
}
