// Stand-in for Play Core's in-app review token (the Play Store is not on this machine).
package com.google.android.play.core.review;

public final class ReviewInfo {
}
