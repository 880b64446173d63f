/*
 * Supplies three non-null Class objects: a target, a host and a receiver class.
 */
package com.zenleza.mockup.contracts;

import org.jetbrains.annotations.NotNull;

public interface ClassProvider {

    @NotNull
    Class<?> getTargetClass();

    @NotNull
    Class<?> getHostClass();

    @NotNull
    Class<?> getReceiverClass();

}
