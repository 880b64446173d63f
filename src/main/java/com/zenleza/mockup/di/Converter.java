/*
 * Generic contract that turns a non-null Params into a value of type T.
 */
package com.zenleza.mockup.di;

import org.jetbrains.annotations.NotNull;

public interface Converter<T> {
    T convert(@NotNull Params o);
}
