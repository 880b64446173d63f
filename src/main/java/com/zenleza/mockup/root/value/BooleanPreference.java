/*
 * Holds a single Boolean value through the shared ValueHolder base.
 */
package com.zenleza.mockup.root.value;

import com.zenleza.mockup.common.ValueHolder;

public final class BooleanPreference extends ValueHolder<Boolean> {

    public BooleanPreference(boolean value) {
        super(value);
    }
}
