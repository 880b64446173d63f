/*
 * Wraps one value, which is set once at construction and only read after that.
 */
package com.zenleza.mockup.common;

public class ValueHolder<T> {

    private final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }
}
