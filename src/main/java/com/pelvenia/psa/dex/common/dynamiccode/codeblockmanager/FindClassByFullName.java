package com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager;

import com.pelvenia.psa.dex.common.dynamiccode.classmanager.AbstractClassFinder;

/**
 * Matches on the binary name from Class.getName(), so nested classes need the "Outer$Inner" form.
 */
public class FindClassByFullName extends AbstractClassFinder {

    public FindClassByFullName(String className) {
        super(className);
    }

    @Override
    public boolean isValid(Class clazz) {
        return clazz.getName().equals(getName());
    }
}
