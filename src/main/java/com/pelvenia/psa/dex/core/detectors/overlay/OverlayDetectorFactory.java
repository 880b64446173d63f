/*
 * Builds the two overlay detectors: a touch-event detector and a SAW detector that combines an
 * installed-app collector, a running-service processor and a second package processor chosen by
 * API level. System services are fetched from the stored context each time a detector is created.
 * The version choice uses UsageStatsManager from Nougat on, a processor with no service from
 * LOLLIPOP_MR1 up to Nougat, and ActivityManager running tasks below that.
 */
package com.pelvenia.psa.dex.core.detectors.overlay;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.pelvenia.psa.dex.core.detectors.overlay.fwio.BaseFwioOverlayDetector;
import com.pelvenia.psa.dex.core.detectors.overlay.fwio.FwioOverlayDetector;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.SAWOverlayDetector;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.collectors.InstalledAppCollector;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors.BasePackageProcessor;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors.MarshmallowRunningProcessPackageProcessor;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors.NugateRunningProcessPackageProcessor;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors.RunningServicePackageProcessor;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors.RunningTasksPackageProcessor;

public class OverlayDetectorFactory {
    private Context context;

    public OverlayDetectorFactory(Context context) {
        this.context = context;
    }

    private BasePackageProcessor createPackageProcessor(int apiVersion) {
        BasePackageProcessor processor;
        // Example: API level 26 takes this branch, 23 uses the processor that needs no system
        // service, and 21 falls through to the running-tasks processor.
        if (apiVersion >= Build.VERSION_CODES.N) {
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            processor = new NugateRunningProcessPackageProcessor(usageStatsManager);
        } else if (apiVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            processor = new MarshmallowRunningProcessPackageProcessor();
        } else {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            processor = new RunningTasksPackageProcessor(activityManager);
        }
        return processor;
    }

    public FwioOverlayDetector createFwio() {
        // Each call returns a new detector with its own sticky flag.
        return new BaseFwioOverlayDetector();
    }

    /**
     * The level comes from the caller rather than from the running device; the constructor
     * arguments are the collector, the service processor and the version-specific processor, in
     * that order.
     */
    public SAWOverlayDetector createSaw(int buildApiLevel) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        return new SAWOverlayDetector(new InstalledAppCollector(context.getPackageManager()),
                new RunningServicePackageProcessor(activityManager),
                createPackageProcessor(buildApiLevel));
    }
}
