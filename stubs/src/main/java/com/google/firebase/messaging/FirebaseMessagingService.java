// Stand-in for Firebase Cloud Messaging's service (not served on Maven Central; the push server
// can't be had): a plain Service whose callbacks the app overrides. Nothing delivers pushes here;
// a caller hands a message or a token to the callbacks itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
