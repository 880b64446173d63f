/*
 * Matches a package against the running app processes that the ActivityManager reports, using both
 * the process name and the packages listed for each process.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import android.app.ActivityManager;

import java.util.List;

public class LollipopRunningProcessPackageProcessor
        extends BasePackageProcessor<ActivityManager.RunningAppProcessInfo> {
    private ActivityManager activityManager;

    public LollipopRunningProcessPackageProcessor(ActivityManager manager) {
        activityManager = manager;
    }

    @Override
    protected List<ActivityManager.RunningAppProcessInfo> onCollect() {
        return activityManager.getRunningAppProcesses();
    }

    @Override
    protected boolean onCheckPackage(String packageName, ActivityManager.RunningAppProcessInfo item) {
        // A process counts when its name equals the package name or when the package is in its
        // pkgList. So a process hosting several packages matches each of them.
        if(packageName.equals(item.processName)) {
            return true;
        }

        for(String pkg : item.pkgList) {
            if(packageName.equals(pkg)) {
                return true;
            }
        }

        return false;
    }
}
