// Stand-in for Play in-app review: no Play Store. A request hands a ReviewInfo on, unless a test sets
// `requestErrorCode` (non-zero) to make it fail; the review flow is an activity started over the game.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

    public static int requestErrorCode = 0;

    public Task<ReviewInfo> requestReviewFlow() {
        if (requestErrorCode != 0) {
            return new Task<>(null, new ReviewException(requestErrorCode));
        }
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        activity.startActivity(new Intent("com.google.android.play.core.review.REVIEW"));
        return new Task<>(null, null);
    }
}
