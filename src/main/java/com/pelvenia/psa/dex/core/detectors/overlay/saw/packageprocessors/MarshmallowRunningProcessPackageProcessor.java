/*
 * Matches a package against the running app processes listed by the AndroidProcesses library. A
 * process counts only when its package name is an exact match.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.List;

public class MarshmallowRunningProcessPackageProcessor
        extends BasePackageProcessor<AndroidAppProcess> {

    @Override
    protected List<AndroidAppProcess> onCollect() {
        return AndroidProcesses.getRunningAppProcesses();
    }

    @Override
    protected boolean onCheckPackage(String packageName, AndroidAppProcess item) {
        return packageName.equals(item.getPackageName());
    }
}
