/*
 * Single-method source returning a list of T; it supplies installed packages and, through
 * PackageProcessor, process snapshots.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.collectors;

import java.util.List;

public interface Collector<T> {
    List<T> collect();
}
