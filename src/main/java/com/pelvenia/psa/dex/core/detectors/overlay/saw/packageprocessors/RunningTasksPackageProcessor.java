/*
 * Matches a package against running tasks from the ActivityManager, using the package of each
 * task's base activity.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import android.app.ActivityManager;

import java.util.List;

public class RunningTasksPackageProcessor
        extends BasePackageProcessor<ActivityManager.RunningTaskInfo> {
    private ActivityManager activityManager;

    public RunningTasksPackageProcessor(ActivityManager manager) {
        activityManager = manager;
    }

    @Override
    protected List<ActivityManager.RunningTaskInfo> onCollect() {
        // At most 300 tasks are returned, so a package that appears only in later tasks is not
        // found.
        return activityManager.getRunningTasks(300);
    }

    @Override
    protected boolean onCheckPackage(String packageName, ActivityManager.RunningTaskInfo item) {
        return packageName.equals(item.baseActivity.getPackageName());
    }
}
