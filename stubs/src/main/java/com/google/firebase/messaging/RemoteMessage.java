// Stand-in for Firebase Cloud Messaging's message (not served on Maven Central): the data of one
// push, handed out as an Intent's extras the way the app reads it.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Intent toIntent() {
        return new Intent().putExtras(bundle);
    }
}
