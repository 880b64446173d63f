/*
 * Detects whether any non-system installed app that requests the SYSTEM_ALERT_WINDOW permission is
 * also seen as active by either of two package processors. detectOverlay gets the installed
 * package list from a collector and has each processor take its own snapshot. It then checks each
 * requesting package against both snapshots and drops all three snapshots afterwards. Calls must
 * follow that order, because a processor can only be searched between its collect and its release.
 * The flag is sticky across calls.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.pelvenia.psa.dex.core.detectors.overlay.saw.collectors.Collector;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors.PackageProcessor;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SAWOverlayDetector {
    /**
     * Set by detectOverlay with |=, so it only ever goes from false to true; reset is the only way
     * back.
     */
    private boolean overlayDetected;
    private List<PackageInfo> installedPackages;
    private Collector<PackageInfo> packageCollector;
    private PackageProcessor primaryProcessor;
    private PackageProcessor secondaryProcessor;

    /**
     * Create SAWOverlayDetector.
     * You must specify {@link Collector} for PackageInfo
     * instances and two {@link PackageProcessor} instances
     *
     * @param packageCollector
     * @param primaryProcessor
     * @param secondaryProcessor
     */
    public SAWOverlayDetector(Collector<PackageInfo> packageCollector,
                              PackageProcessor primaryProcessor,
                              PackageProcessor secondaryProcessor) {
        this.packageCollector = packageCollector;
        this.primaryProcessor = primaryProcessor;
        this.secondaryProcessor = secondaryProcessor;
    }

    /**
     * Collects full set of installed packages
     * then dispatch detector calculation
     *
     * @return true if overlay was detected
     * true is set one time, reset method call required to clear failure state
     */
    public boolean detectOverlay() {
        // All three snapshots are taken before the search that needs them. findPackagesRequesting
        // releases them at the end, so each detectOverlay call collects afresh.
        installedPackages = packageCollector.collect();
        primaryProcessor.collect();
        secondaryProcessor.collect();

        Set<String> results = findPackagesRequesting(Manifest.permission.SYSTEM_ALERT_WINDOW);
        // Example: a first call finds one package and returns true; a later call that finds none
        // still returns true.
        overlayDetected |= !results.isEmpty();
        return overlayDetected;
    }

    public boolean isOverlayDetected() {
        return overlayDetected;
    }

    /**
     * Reset the state of detector.
     */
    public void reset() {
        overlayDetected = false;
    }

    private Set<String> findPackagesRequesting(String permission) {
        // LinkedHashSet keeps the installed-list order and drops duplicate package names.
        Set<String> results = new LinkedHashSet<>();

        for (PackageInfo packageInfo : installedPackages) {
            boolean isRequesting = hasRequestedPermission(packageInfo, permission);
            if (isRequesting) {
                String packageName = packageInfo.packageName;
                // The primary snapshot is checked first; the secondary is searched only when the
                // primary has no match.
                if (primaryProcessor.searchPackage(packageName)
                        || secondaryProcessor.searchPackage(packageName)) {
                    results.add(packageName);
                }
            }
        }

        // Runs only after the loop, since searchPackage throws once a processor has been released.
        releaseResources();
        return results;
    }

    private boolean hasRequestedPermission(PackageInfo packageInfo, String permission) {
        boolean requestingPermission = false;
        // Null entries and system apps never count as requesting, whatever their permission list
        // holds.
        if (packageInfo != null && !isSystemPackage(packageInfo)) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    if (permission.equals(p)) {
                        requestingPermission = true;
                        break;
                    }
                }
            }
        }
        return requestingPermission;
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // FLAG_SYSTEM is the lowest bit, value 1, so the masked result is either 0 or 1, and
        // equality with 1 means the flag is set.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
    }

    private void releaseResources() {
        // Clearing the list means another search needs another detectOverlay call to collect
        // again.
        installedPackages = null;
        primaryProcessor.release();
        secondaryProcessor.release();
    }
}
