/*
 * Supplies a non-null String token through getToken.
 */
package com.zenleza.mockup.contracts;

import org.jetbrains.annotations.NotNull;

public interface TokenProvider {

    @NotNull
    String getToken();

}
