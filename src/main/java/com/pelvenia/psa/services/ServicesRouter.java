package com.pelvenia.psa.services;

import android.content.Context;
import android.content.Intent;

public class ServicesRouter {

    private ServicesRouter() {

    }

    /**
     * The path travels as an intent extra. A null path makes ClearCacheService show the path error
     * toast.
     */
    public static void startClearCashService(final Context context, final String path) {
        Intent intent = new Intent(context, ClearCacheService.class);
        intent = ServiceIntentMapper.ClearCacheService.putDirectoryPath(intent, path);
        context.startService(intent);
    }
}
