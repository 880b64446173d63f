package com.google.android.play.core.install;

/** Stand-in for Play Core's install state: the status of a download or install. */
public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
