package com.pelvenia.psa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.design.DefaultPageTheme;
import com.pelvenia.psa.ui.activities.authorization.AuthorizationActivity;
import com.pelvenia.psa.ui.activities.enrollment.EnrollmentActivity;
import com.zenleza.mockup.HomeActivity;
import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.contracts.PushTokenManager;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.notification.notification.AppGcmListenerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.bank.PssEndpoints;

/**
 * The SDK's two screens from the app's home after a sign-in through the launcher, with the app's own modules (which
 * start the SDK, ScaFacade.bind): the authorisation as the app starts it on the bank's push, the enrolment screen
 * as PsaManager starts it (nothing in the app reaches its own call on this host). Both run up to the code blocks
 * (DEX), which this JVM can't load, and end cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PsaScreensTest {

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    /**
     * The bank's push for a payment opens the authorisation screen (result code 200) from home, which refuses at
     * once on this device that no enrolment could reach. With the enrolment its code block would have left, the
     * next push's screen wakes the server for the push's session and is cancelled at the wake-up code block. Each
     * authorisation's result is also broadcast locally, and home, which gets it, shows its status. The enrolment screen (result code 100) then prepares an
     * enrolment at the SDK's server and is cancelled at its code block, which resets the device's enrolment.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theScreensRunFromHomeUpToTheirCodeBlocks() {
        // The manifest's normal permissions, which a device grants as it installs the app.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        HomeActivity home = SignedInApp.start();
        // The activities the sign-in started (home among them) run already.
        ShadowActivity.IntentForResult signIn;
        do {
            signIn = Shadows.shadowOf(home).getNextStartedActivityForResult();
        } while (signIn != null);
        String token = DependencyLocator.resolve(PushTokenManager.class, null, null).getCachedToken();
        int idle = PsaManager.getInstance().getIdlingResource().getCount();

        // Each authorisation's result also goes out as a local broadcast under the SDK's action.
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.pelvenia.psa.action.authorization.result"));

        // No enrolment has kept a push address: the SDK reads its stored one as "" and refuses the app's as changed.
        push(5L);
        Activity refused = finished(home, 200, AuthorizationActivity.class);
        assertEquals(PsaErrorStatus.PSA_ERROR_PNS_INCORRECT, error(refused).getStatus());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(refused).getResultIntent().getIntExtra("psaAuthorizationResultType", 1));

        // What the enrolment's code block (DEX) leaves on success: the registration, the push address, the state.
        ((Map<String, String>) SignedInApp.getServer().state().get("pssEnrollments")).put("enr-5", "enrolled");
        SecureStorage storage = SecureStorage.getInstance();
        storage.putRegistrationData(new RegistrationData(PssEndpoints.publicKey(), "7", "enr-5"));
        storage.putAppPNS(token);
        storage.setEnrolled(SecureStorage.ENROLL_STATE_ENROLLED);
        push(6L);
        Activity woken = finished(home, 200, AuthorizationActivity.class);
        assertEquals(Long.valueOf(6L), ((Map<String, Long>) SignedInApp.getServer().state().get("pssSessions")).get("enr-5"));
        PsaErrorData error = error(woken);
        assertEquals(PsaErrorStatus.PSA_ERROR, error.getStatus());
        assertTrue(error.getSessionRemainingSeconds() > 0);
        assertEquals(2, broadcasts.size());
        assertEquals(Activity.RESULT_CANCELED, PsaIntentUtils.authorizationResultFromBundle(broadcasts.get(1)));
        assertEquals(PsaErrorStatus.PSA_ERROR, PsaIntentUtils.psaErrorDataFromIntent(broadcasts.get(1)).getStatus());
        // Home shows the failed authorisation's status.
        SignedInApp.text(home, "Something went wrong. Try again.");
        // The enrolment screen on that device: the enrolment data as the app builds it (ScaDeviceEnroller), with the
        // key of the SDK server's stand-in. Its code block can't run, and the failed enrolment resets the device's.
        PsaManager.startEnrollmentActivity(home, new SpaEnrollData(token, PssEndpoints.publicKey(), "7",
                DefaultPageTheme.getDefaultPageTheme(home), PsaType.BASE));
        Activity enrolment = finished(home, 100, EnrollmentActivity.class);
        assertTrue(((Map<String, String>) SignedInApp.getServer().state().get("pssEnrollments")).containsValue("prepared"));
        assertEquals(PsaErrorStatus.PSA_ERROR, error(enrolment).getStatus());
        assertFalse(PsaManager.getInstance().isEnrolled());
        assertEquals("", storage.getRegistrationData().getEnrollmentId());
        // The test hook's idling resource is busy while the screen works and idle again once it has closed.
        assertEquals(idle, PsaManager.getInstance().getIdlingResource().getCount());
    }

    /** The bank's push for a payment waiting under {@code sessionId}, addressed to the signed-in user, as the app's FCM service gets it. */
    private static void push(long sessionId) {
        Bundle push = new Bundle();
        push.putString("sender", "PSS");
        push.putString("data", "{\"sessionId\":" + sessionId + "}");
        push.putString("transientData", "{\"userId\":\"" + SignedInApp.demo().walletId + "\"}");
        Robolectric.buildService(AppGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
    }

    /** The screen {@code home} started for {@code requestCode}, run until it has finished cancelled. */
    private static Activity finished(HomeActivity home, int requestCode, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            SignedInApp.idle();
            started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(started.intent.toString(), requestCode, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Shadows.shadowOf(home).getNextStartedActivity();
        // As the system does: the screen covers home, and home shows again once the screen has finished.
        SignedInApp.controller(home).pause().stop();
        Activity activity = SignedInApp.resume(started.intent);
        SignedInApp.await(screen.getSimpleName() + "'s end", activity::isFinishing);
        SignedInApp.controller(activity).pause();
        SignedInApp.controller(home).restart().start().resume();
        SignedInApp.controller(activity).stop().destroy();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        // Home gets the screen's result, as the system hands it on.
        Shadows.shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultIntent());
        SignedInApp.idle();
        return activity;
    }

    private static PsaErrorData error(Activity screen) {
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        return PsaIntentUtils.psaErrorDataFromIntent(result);
    }
}
