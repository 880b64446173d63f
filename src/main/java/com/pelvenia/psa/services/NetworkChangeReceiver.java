package com.pelvenia.psa.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.pelvenia.psa.dex.common.storage.SecureStorage;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Only Wi-Fi becoming enabled, or a connectivity change that leaves an active connected
     * network, starts an update.
     */
    private boolean isNetworkChangeRelevant(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return false;
        }

        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                return isWifiEnabled(intent);
            case ConnectivityManager.CONNECTIVITY_ACTION:
                return isConnectedToNetwork(context);
        }

        return false;
    }

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        // On API 21 and above this receiver does nothing, so network broadcasts trigger updates
        // only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return;

        if (isNetworkChangeRelevant(context, intent))
            SourceUpdateService.startUpdate(context, SecureStorage.getInstance().getRegistrationData());
    }

    private boolean isWifiEnabled(Intent intent) {
        // A missing extra reads as -1, which never equals WIFI_STATE_ENABLED.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        return state == WifiManager.WIFI_STATE_ENABLED;
    }

    private boolean isConnectedToNetwork(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the change counts as connected, so an update is still
        // started.
        if (cm == null)
            return true;

        final NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
