/*
 * Declares one callback that receives a Throwable, which may be null.
 */
package com.zenleza.mockup.contracts;

import org.jetbrains.annotations.Nullable;

public interface ErrorHandler {

    void handleError(@Nullable Throwable error);

}
