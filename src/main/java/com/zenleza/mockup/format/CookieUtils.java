/*
 * Removes every WebView cookie and then flushes so the removal reaches persistent storage.
 */
package com.zenleza.mockup.format;

import android.webkit.CookieManager;

public final class CookieUtils {

    public static final void clearCookies() {
        CookieManager instance = CookieManager.getInstance();
        instance.removeAllCookies(null);
        instance.flush();
    }

}
