/*
 * Holds a single Integer value through the shared ValueHolder base.
 */
package com.zenleza.mockup.root.value;

import com.zenleza.mockup.common.ValueHolder;

public final class IntPreference extends ValueHolder<Integer> {

    public IntPreference(int value) {
        super(value);
    }
}
