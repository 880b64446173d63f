package com.zenleza.mockup.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zenleza.mockup.core.utils.AppContextHolder;
import com.zenleza.mockup.passport.PassportChecker;
import com.zenleza.mockup.verification.identity.FirstLetterCapitalizer;
import com.zenleza.mockup.verification.parent.steps.VerificationStepType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Rules the verification screens rest on: step progress, step kinds, name capitalisation, passport check. */
@RunWith(RobolectricTestRunner.class)
public class VerificationRulesTest {

    @Test
    public void stepProgressMovesAfterItsAnimationAndResetsOnNewCount() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.steps_count, "4")
                .addAttribute(R.attr.animation_duration, "100")
                .build();
        StepProgressBar bar = new StepProgressBar(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(4, bar.getStepsCount());

        bar.moveToStep(2, true);
        assertEquals(0, bar.getCurrentStep());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, bar.getCurrentStep());

        // A second move while the first runs ends the first at its target before measuring.
        bar.moveToStep(3, true);
        bar.moveToStep(1, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, bar.getCurrentStep());

        bar.moveToStep(3, false);
        assertEquals(3, bar.getCurrentStep());
        bar.setStepsCount(5);
        assertEquals(0, bar.getCurrentStep());
    }

    @Test
    public void onlyEmailAndPhoneAreContactStepsAndOnlyStatusIsStatus() {
        for (VerificationStepType type : VerificationStepType.values()) {
            assertEquals(type.name(), type == VerificationStepType.EMAIL || type == VerificationStepType.PHONE, type.isContact());
            assertEquals(type.name(), type == VerificationStepType.STATUS, type.isStatus());
        }
    }

    @Test
    public void identityNamesGetTheirFirstLetterUppercased() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new FirstLetterCapitalizer(editText));
        editText.setText("i");
        assertEquals("I", editText.getText().toString());
        editText.setText("ivanov");
        assertEquals("Ivanov", editText.getText().toString());
        editText.setText("");
        assertEquals("", editText.getText().toString());
    }

    @Test
    public void passportIsAvailableOnlyWhenAnAppHandlesItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.setContext(app);
        assertFalse(new PassportChecker().isAvailable());

        ComponentName handler = new ComponentName("org.telegram.messenger", "org.telegram.PassportActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter("org.telegram.passport.AUTHORIZE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
        assertTrue(new PassportChecker().isAvailable());
    }
}
