// Stand-in for Play Core's in-app review manager. Without the Play Store no review sheet can be
// shown: the request hands back a token and the launch completes without showing anything, which
// is what the store itself does when it decides not to ask.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.success(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.success(null);
    }
}
