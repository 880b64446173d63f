/*
 * Class matcher that accepts a candidate only when its simple name exactly equals getName().
 */
package com.pelvenia.psa.dex.psadexloader;

import com.pelvenia.psa.dex.common.dynamiccode.classmanager.AbstractClassFinder;

public class FindClassByName extends AbstractClassFinder {

    public FindClassByName(String dexClassName) {
        super(dexClassName);
    }

    @Override
    public boolean isValid(Class clazz) {
        boolean isValid = false;
        // getSimpleName drops the package, so same-named classes from different packages all
        // match, and the comparison is case-sensitive.
        if (clazz.getSimpleName().equals(getName())) {
            isValid = true;
        }
        return isValid;
    }
}
