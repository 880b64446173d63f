package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Core's in-app update manager. There is no store here, so no update is ever
 * offered: the info reports UPDATE_NOT_AVAILABLE, no flow starts and no install happens.
 */
public class AppUpdateManager {
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.success(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    /** Returns false: without a store no update flow can be started. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        return false;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Nothing has been downloaded, so there is nothing to install. */
    public Task<Void> completeUpdate() {
        return Task.failure(new IllegalStateException("no downloaded update"));
    }
}
