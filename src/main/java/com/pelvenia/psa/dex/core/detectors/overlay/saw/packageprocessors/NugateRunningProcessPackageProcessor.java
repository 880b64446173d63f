/*
 * Treats a package as active when usage stats show it was used within roughly the last fifteen
 * seconds. onCollect queries daily usage stats and keeps only the recent entries. onCheckPackage
 * then matches those entries by package name.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NugateRunningProcessPackageProcessor
        extends BasePackageProcessor<UsageStats> {
    private UsageStatsManager usageStatsManager;

    public NugateRunningProcessPackageProcessor(UsageStatsManager manager) {
        usageStatsManager = manager;
    }

    @Override
    protected List<UsageStats> onCollect() {
        Calendar calendar = Calendar.getInstance();
        // The window runs from 15 s before now to 1 s after. For example, now = 100000 ms gives
        // start = 85000 and end = 101000.
        long end = calendar.getTimeInMillis() + 1000;
        long start = calendar.getTimeInMillis() - 15000;
        List<UsageStats> all = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end);
        List<UsageStats> inWindow = new ArrayList<>();
        for (UsageStats stats : all) {
            // Daily buckets can span far more than the query window, so entries last used before
            // start are dropped. With start at 85000, an entry last used at 84999 is excluded.
            if (stats.getLastTimeUsed() >= start) {
                inWindow.add(stats);
            }
        }
        return inWindow;
    }

    @Override
    protected boolean onCheckPackage(String packageName, UsageStats stats) {
        if(packageName.equals(stats.getPackageName())) {
            long startTime = stats.getLastTimeStamp();
            long endTime = stats.getLastTimeUsed();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String startTimeStr = sdf.format(startTime);
        }
        // The result depends only on exact package-name equality; the lines above do not affect
        // it.
        return packageName.equals(stats.getPackageName());
    }
}
