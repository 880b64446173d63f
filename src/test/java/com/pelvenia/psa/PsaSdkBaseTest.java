package com.pelvenia.psa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvenia.cmvp.core.progressoverlay.ProgressOverlay;
import com.pelvenia.cmvp.core.router.ActivityDestinationParams;
import com.pelvenia.cmvp.core.router.Router;
import com.pelvenia.cmvp.core.viewmodel.ContainerPersistData;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.pss.dto.ResponseStatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PsaSdkBaseTest {

    /** MVP base: the router opens the destination with its arguments and launch flags. */
    @Test
    public void routerOpensActivityWithParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("operation", "op-1");

        new Router(activity).openActivity(
                new ActivityDestinationParams(Activity.class, args, 7, true, true, 100));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("op-1", started.getStringExtra("operation"));
        assertEquals(7, started.getIntExtra("field_parent_activity_code", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    /** MVP base: the overlay shows with or without a message and hides again. */
    @Test
    public void progressOverlayShowsAndHides() {
        ProgressOverlay overlay = new ProgressOverlay(RuntimeEnvironment.getApplication());
        assertFalse(overlay.isProgressVisible());

        overlay.showProgress("Wait");
        TextView message = overlay.findViewById(clientapp.swiftcom.org.R.id.textView);
        assertTrue(overlay.isProgressVisible());
        assertEquals("Wait", message.getText().toString());

        overlay.showProgress();
        assertEquals(View.GONE, message.getVisibility());
        overlay.hideProgress();
        assertFalse(overlay.isProgressVisible());
    }

    /** Container extras survive a save and restore; a fresh container starts empty. */
    @Test
    public void containerDataSurvivesRecreation() {
        ContainerPersistData data = new ContainerPersistData();
        data.onCreate(null);
        data.putExtraString("step", "pin");
        data.putExtraInteger("tries", 2);
        Bundle saved = new Bundle();
        data.onSaveInstanceState(saved);

        ContainerPersistData restored = new ContainerPersistData();
        restored.onCreate(saved);
        assertEquals("pin", restored.getExtraString("step"));
        assertEquals(2, restored.getExtraInteger("tries"));

        ContainerPersistData fresh = new ContainerPersistData();
        fresh.onCreate(null);
        assertEquals(null, fresh.getExtraString("step"));
    }

    /** Protocol JSON: enums with a code travel as the code, both ways. */
    @Test
    public void protocolJsonCarriesEnumCodes() {
        JsonUtils json = new JsonUtils(new PsaGsonFactory());
        assertEquals("201", json.toJson(ResponseStatusCode.FINISHED));
        assertEquals(ResponseStatusCode.ERROR, json.fromJson("101".getBytes(), ResponseStatusCode.class));
    }

    /** Enrolment state and reset: state and registration data are kept, clear resets them,
     *  and the verification key is refused when the encrypted store is not available. */
    @Test
    public void enrolmentStorageStateAndReset() {
        SecureStorage storage = SecureStorage.init(RuntimeEnvironment.getApplication());
        storage.clear();
        assertFalse(storage.isEnrolled());

        storage.setEnrolled(SecureStorage.ENROLL_STATE_ENROLLED);
        storage.putRegistrationData(new RegistrationData("pub", "inst-1", "enr-1"));
        assertTrue(storage.isEnrolled());
        assertEquals("enr-1", storage.getRegistrationData().getEnrollmentId());

        storage.clear();
        assertFalse(storage.isEnrolled());
        assertEquals("", storage.getRegistrationData().getEnrollmentId());
        // No Android key store here: the key is not written to the plain fallback file.
        assertFalse(storage.putPrvVerification("prv"));
    }
}
