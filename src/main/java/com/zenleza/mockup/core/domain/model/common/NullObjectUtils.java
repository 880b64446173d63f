/*
 * Treats both Java null and the ClientType.NULL sentinel as no client type, so one check covers
 * both.
 */
package com.zenleza.mockup.core.domain.model.common;

import org.jetbrains.annotations.Nullable;

public final class NullObjectUtils {

    public static final boolean isNullOrNullObject(@Nullable ClientType clientType) {
        return clientType == null || (clientType == ClientType.NULL);
    }

}
