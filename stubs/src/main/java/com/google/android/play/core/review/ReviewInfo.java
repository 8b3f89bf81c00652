// Stand-in for Play in-app review (see ReviewManager): members the game calls only.
package com.google.android.play.core.review;

public class ReviewInfo {
}
