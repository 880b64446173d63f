/*
 * Maps a non-null string id to an int resource id.
 */
package com.zenleza.mockup.contracts;

import org.jetbrains.annotations.NotNull;

public interface StringIdResolver {

    int getResourceId(@NotNull String id);

}
