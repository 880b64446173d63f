/*
 * Single-method contract for supplying a header string that may be null.
 */
package com.zenleza.mockup.model;

import org.jetbrains.annotations.Nullable;

public interface HeaderProvider {
    @Nullable
    String getHeader();
}
