package com.pelvenia.psa.dex.common.dynamiccode.classmanager;

/**
 * Names the class a class manager looks up and tells whether a loaded class is the one meant.
 */
public interface ClassFinder {

    String getName();

    boolean isValid(Class clazz);
}
