package com.pelvenia.cmvp.core;

import android.content.Intent;

/**
 * Activity lifecycle callbacks that a screen hands on to its registered listeners.
 */
public interface ActivityLifecycleListener {

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
