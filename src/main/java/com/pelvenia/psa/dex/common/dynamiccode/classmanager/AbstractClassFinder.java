package com.pelvenia.psa.dex.common.dynamiccode.classmanager;

/**
 * Class finder holding the looked-up name; subclasses decide how a loaded class matches it.
 */
public abstract class AbstractClassFinder implements ClassFinder {

    private final String name;

    protected AbstractClassFinder(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
