/*
 * Callback that receives a search result string, which may be null.
 */
package com.zenleza.mockup.blockinfo;

import org.jetbrains.annotations.Nullable;

public interface SearchListener {
    void onSearchResult(@Nullable String str);
}
