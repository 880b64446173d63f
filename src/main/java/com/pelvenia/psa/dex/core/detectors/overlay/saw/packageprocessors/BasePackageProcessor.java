/*
 * Caches the items a subclass returns from onCollect and answers package-name searches by testing
 * each cached item with onCheckPackage. Calls must go collect, then searchPackage, then release.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.saw.packageprocessors;

import java.util.List;

public abstract class BasePackageProcessor<T> implements PackageProcessor<T> {
    private List<T> cachedItems;

    @Override
    public List<T> collect() {
        cachedItems = onCollect();
        // Always returns null; the items are kept only in cachedItems.
        return null;
    }

    @Override
    public void release() {
        cachedItems = null;
    }

    @Override
    public boolean searchPackage(String packageName) {
        // Searching before collect, after release, or when onCollect returned null throws
        // IllegalStateException.
        if(cachedItems == null) {
            throw new IllegalStateException("");
        }

        for(T item : cachedItems) {
            if(onCheckPackage(packageName, item)) {
                return true;
            }
        }

        return false;
    }

    protected abstract List<T> onCollect();

    protected abstract boolean onCheckPackage(String packageName, T item);
}
