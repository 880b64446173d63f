package com.pelvenia.psa.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvenia.psa.dex.auth.biometric.BiometricAuthController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthPageContentFactory;
import com.pelvenia.psa.dex.ui.texts.TransactionResourceProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.bank.PssEndpoints;

/**
 * Authorisation by biometrics, run as a loaded code block runs it (CodeBlockControllersTest): the
 * page's button opens the device's biometric prompt, whose outcome is committed to the server
 * stand-in (PssEndpoints).
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricAuthTest {

    @BeforeClass
    public static void startServer() throws Exception {
        CodeBlockControllersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CodeBlockControllersTest.stopServer();
    }

    /** The page the code block shows (set once it is ready). */
    private static View page;

    @Before
    public void biometricsAvailable() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
    }

    /**
     * The page shows the operation; its button opens the prompt, the recognised finger goes as the
     * biometric result and the server marks the operation authorised.
     */
    @Test
    public void biometricAuthorisationCommitsThePendingOperation() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(31L, "AUTH_BIOMETRIC_OK");
        List<String> shown = new ArrayList<>();

        assertEquals("[success SUCCESS]", authorise("enr-b", 31L, ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully, shown).toString());
        assertEquals("authorised", operation.status);
        assertTrue(shown.toString(), shown.contains("Confirm the payment") && shown.contains("EUR 25.00"));
    }

    /** The prompt cancelled by the user: the cancel is committed and the authorisation ends cancelled. */
    @Test
    public void cancelledPromptCancelsTheOperation() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(32L, "AUTH_BIOMETRIC_OK");

        assertEquals("[failed FAILED_USER_CANCELED]", authorise("enr-bc", 32L, () -> ShadowBiometricPrompt
                .authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled"), new ArrayList<>()).toString());
        assertEquals("cancelled", operation.status);
    }

    /**
     * A temporary lockout only shows the prompt's message and leaves the page open: a new touch opens the prompt
     * again, and a permanent lockout then ends the authorisation cancelled.
     */
    @Test
    public void lockoutShowsItsMessageAndAPermanentLockoutCancels() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(34L, "AUTH_BIOMETRIC_OK");
        String[] toast = new String[1];
        List<String> outcome = authorise("enr-bl", 34L, () -> {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
            await(() -> "Too many attempts".equals(ShadowToast.getTextOfLatestToast()));
            toast[0] = ShadowToast.getTextOfLatestToast();
            tapAndAwaitPrompt(page);
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT, "Locked");
        }, new ArrayList<>());

        assertEquals("Too many attempts", toast[0]);
        assertEquals("[failed FAILED_USER_CANCELED]", outcome.toString());
        assertEquals("cancelled", operation.status);
    }

    /**
     * The system cancels the prompt as the screen goes to the background: nothing is committed, and once the screen
     * is started again the prompt opens again (1.5 s later), whose recognised finger authorises the operation.
     */
    @Test
    public void systemCancelRetriesThePromptWhenTheScreenStartsAgain() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(35L, "AUTH_BIOMETRIC_OK");
        boolean[] promptWhileStopped = new boolean[1];
        List<String> outcome = authorise("enr-bs", 35L, () -> {
            CodeBlockControllersTest.screen.pause().stop();
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_CANCELED, "Cancelled");
            idle(Duration.ofSeconds(3));
            promptWhileStopped[0] = ShadowBiometricPrompt.getCurrentPrompt() != null;
            CodeBlockControllersTest.screen.restart().start().resume();
            await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        }, new ArrayList<>());

        assertEquals(false, promptWhileStopped[0]);
        assertEquals("[success SUCCESS]", outcome.toString());
        assertEquals("authorised", operation.status);
    }

    /** A device without biometrics: the page falls back to the PIN pad and the PIN typed goes as the biometric result. */
    @Test
    public void withoutBiometricsThePinPadAuthorises() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(false);
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(33L, "AUTH_BIOMETRIC_OK");

        assertEquals("[success SUCCESS]", CodeBlockControllersTest.authorise("enr-bp", 33L,
                new BiometricAuthController(CodeBlockControllersTest.Config.class), "1", CodeBlockControllersTest.typing("1234"),
                new ArrayList<>()).toString());
        assertEquals("authorised", operation.status);
    }

    /** Runs the biometric code block, touches its page's button and, once the prompt shows, answers it with {@code prompt}. */
    private static List<String> authorise(String enrollmentId, long sessionId, Runnable prompt, List<String> shown) throws Exception {
        String button = new TransactionResourceProvider(RuntimeEnvironment.getApplication()).provideTextForConfirmBiometricButton();
        Consumer<View> answer = ready -> {
            page = ready;
            tapAndAwaitPrompt(page);
            prompt.run();
        };
        return CodeBlockControllersTest.authorise(enrollmentId, sessionId, new BiometricAuthController(CodeBlockControllersTest.Config.class),
                button, answer, shown);
    }

    /** Touches the authorise button of {@code page} and waits for the prompt it opens. */
    private static void tapAndAwaitPrompt(View page) {
        ViewGroup widget = page.findViewById(AuthPageContentFactory.ID_AUTHORIZATION_BUTTON);
        View inner = widget.getChildAt(0);
        // The button takes X in its own layout's frame and Y in the page's.
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, inner.getX() + inner.getWidth() / 2f,
                widget.getY() + inner.getY() + inner.getHeight() / 2f, 0));
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
    }

    private static void await(BooleanSupplier done) {
        try {
            CodeBlockControllersTest.await(done);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(Duration time) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
