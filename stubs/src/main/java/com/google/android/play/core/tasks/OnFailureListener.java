// Stand-in for the Play Core task listener (the Play Store is not on this machine).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
