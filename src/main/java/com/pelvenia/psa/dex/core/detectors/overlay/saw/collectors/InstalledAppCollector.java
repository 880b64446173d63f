/*
 * Supplies the installed package list from the PackageManager given at construction.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.collectors;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledAppCollector implements Collector<PackageInfo> {
    private PackageManager packageManager;

    public InstalledAppCollector(PackageManager pm) {
        packageManager = pm;
    }

    @Override
    public List<PackageInfo> collect() {
        // The flag value decides which extra fields each PackageInfo carries. The detector reads
        // requestedPermissions and applicationInfo from them.
        return packageManager.getInstalledPackages(13440);
    }
}
