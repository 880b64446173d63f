package com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager;

import com.pelvenia.psa.dex.common.dynamiccode.classmanager.AbstractClassFinder;

/**
 * Matches on the simple name only, so same-named classes from different packages all match.
 */
public class FindClassByName extends AbstractClassFinder {

    public FindClassByName(String className) {
        super(className);
    }

    @Override
    public boolean isValid(Class clazz) {
        return clazz.getSimpleName().equals(getName());
    }
}
