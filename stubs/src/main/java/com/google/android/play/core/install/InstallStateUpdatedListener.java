package com.google.android.play.core.install;

/** Stand-in for Play Core's install-state listener. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
