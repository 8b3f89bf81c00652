/*
 * Checks that CJBridge.gotoReview starts the review flow activity when the review request succeeds
 * and starts nothing when it fails. The static error code on ReviewManager controls that outcome.
 */
package com.norrezo.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.play.core.review.ReviewManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private AppActivity activity;

    @Before
    public void start() {
        ShadowCJBridge.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void reviewsWork() {
        // The error code is static, so it is reset after each test to keep later requests
        // successful.
        ReviewManager.requestErrorCode = 0;
    }

    @Test
    public void gotoReviewLaunchesTheReviewFlow() {
        CJBridge.gotoReview();
        assertEquals("com.google.android.play.core.review.REVIEW", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void failedRequestLaunchesNothing() {
        // A nonzero request error code makes the review request fail before any activity starts.
        ReviewManager.requestErrorCode = -1;
        CJBridge.gotoReview();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
