/*
 * Publishes an authorization result Intent as an app-local broadcast, implementing EventSender for
 * Intents.
 */
package com.pelvenia.psa.api.events;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AuthorizationResultSender implements EventSender<Intent> {

    private Context context;

    public AuthorizationResultSender(Context context) {
        this.context = context;
    }

    @Override
    public boolean send(Intent obj) {
        // Overwrites any action the caller set, changing the passed Intent in place.
        obj.setAction("com.pelvenia.psa.action.authorization.result");
        return LocalBroadcastManager.getInstance(context).sendBroadcast(obj);
    }
}
