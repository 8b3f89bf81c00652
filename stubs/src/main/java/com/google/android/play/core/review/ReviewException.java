// Stand-in for Play in-app review (see ReviewManager): members the game calls only.
package com.google.android.play.core.review;

public class ReviewException extends Exception {

    private final int errorCode;

    public ReviewException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
