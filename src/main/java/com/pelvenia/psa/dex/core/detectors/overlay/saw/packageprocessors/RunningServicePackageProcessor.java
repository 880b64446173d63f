/*
 * Matches a package against the services the ActivityManager reports as running, comparing the
 * package of each service's component name.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import android.app.ActivityManager;

import java.util.List;

public class RunningServicePackageProcessor
        extends BasePackageProcessor<ActivityManager.RunningServiceInfo> {
    private ActivityManager activityManager;

    public RunningServicePackageProcessor(ActivityManager manager) {
        activityManager = manager;
    }

    @Override
    protected List<ActivityManager.RunningServiceInfo> onCollect() {
        // Asks for at most 300 services; a package whose only services fall beyond that limit is
        // not found.
        return activityManager.getRunningServices(300);
    }

    @Override
    protected boolean onCheckPackage(String packageName, ActivityManager.RunningServiceInfo item) {
        return packageName.equals(item.service.getPackageName());
    }
}
