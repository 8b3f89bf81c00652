/*
 * Shows the Play in-app review dialog over the game activity. requestReview first asks the
 * ReviewManager for a ReviewInfo and, only when that task succeeds, launches the review flow with
 * it. Every outcome, including flow completion, is only logged, and nothing is returned to the
 * caller.
 */
package com.norrezo.mathgame;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.cocos2dx.cpp.AppActivity;

public class ReviewHelper {
    private final static ReviewHelper instance = new ReviewHelper();

    private ReviewHelper() {}

    public static ReviewHelper getInstance() {
        return instance;
    }

    public void requestReview() {
        AppActivity activity = MyApplication.getActivity();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.log(StringDecoder.decode("", ""));
                ReviewInfo reviewInfo = task.getResult();
                // The flow's completion listener fires whether or not the dialog appeared, so it
                // cannot tell whether a review was left.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> Logger.log(StringDecoder.decode("", "")));
            } else {
                Logger.log(StringDecoder.decode("", ""));
                ReviewException exception = (ReviewException) task.getException();
                int errorCode = exception.getErrorCode();
            }
        });
    }
}
