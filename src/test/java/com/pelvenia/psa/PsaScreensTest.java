package com.pelvenia.psa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.SpaAuthorizationData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.constants.PsaSettings;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.ui.texts.TransactionResourceProvider;
import com.pelvenia.psa.ui.activities.authorization.AuthorizationActivity;
import com.pelvenia.psa.ui.activities.enrollment.EnrollmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The SDK's two screens as the host starts them through PsaManager, run through the MVP kit
 * (screen, containers, permission check, presenter ready) to their result.
 */
@RunWith(RobolectricTestRunner.class)
public class PsaScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(PsaManager.getRequiredPermissions());
        PsaManager.init(app, new NoLogger(), new TransactionResourceProvider(app));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Enrolment without the app's push address fails in preparation and is reset and cancelled. */
    @Test
    public void enrollmentWithoutPushAddressIsCancelled() {
        SecureStorage.getInstance().setEnrolled(2);
        int idle = PsaManager.getInstance().getIdlingResource().getCount();
        PsaManager.startEnrollmentActivity(host, new SpaEnrollData(null, "key", "inst-1", null, PsaType.BASE));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(EnrollmentActivity.class.getName(), started.intent.getComponent().getClassName());

        EnrollmentActivity screen = Robolectric.buildActivity(EnrollmentActivity.class, started.intent).setup().get();
        runUntilFinished(screen);

        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        assertEquals(PsaErrorStatus.PSA_ERROR,
                PsaIntentUtils.psaErrorDataFromIntent(Shadows.shadowOf(screen).getResultIntent()).getStatus());
        assertFalse(PsaManager.getInstance().isEnrolled());
        // The test hook's idling resource is busy while the screen works and idle again once it has closed.
        assertEquals(idle, PsaManager.getInstance().getIdlingResource().getCount());
    }

    /** Authorisation on a device that is not enrolled (same push address) ends at once with PSA_NOT_ENROLLED. */
    @Test
    public void authorizationWhenNotEnrolledIsRefused() {
        PsaManager.getInstance().resetEnroll();
        SecureStorage.getInstance().putAppPNS("pns");
        PsaManager.startAuthorizationActivity(host, new SpaAuthorizationData(5L, "pns",
                PsaSettings.getDefaultPageTheme(host), PsaType.BASE));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);

        AuthorizationActivity screen = Robolectric.buildActivity(AuthorizationActivity.class, started.intent).setup().get();
        runUntilFinished(screen);

        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        assertEquals(PsaErrorStatus.PSA_NOT_ENROLLED, PsaIntentUtils.psaErrorDataFromIntent(result).getStatus());
        assertEquals(Activity.RESULT_CANCELED, result.getIntExtra("psaAuthorizationResultType", 1));
    }

    private static void runUntilFinished(Activity activity) {
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("screen did not finish", activity.isFinishing());
    }

    private static class NoLogger implements com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger {
        @Override
        public void exception(String message, Exception e) {
        }

        @Override
        public void setUserIdentificator(String userId) {
        }
    }
}
