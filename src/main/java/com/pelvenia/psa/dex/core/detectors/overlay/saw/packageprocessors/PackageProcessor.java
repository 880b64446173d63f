/*
 * Extends Collector with a search by package name and a release of whatever collect gathered.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import com.pelvenia.psa.dex.core.detectors.overlay.saw.collectors.Collector;

public interface PackageProcessor<T> extends Collector<T> {
    boolean searchPackage(String packageName);
    void release();
}
