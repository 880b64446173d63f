package com.pelvenia.psa.dex;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.dex.auth.tan.TanAuthController;
import com.pelvenia.psa.dex.common.push.PushListener;
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.bank.PssEndpoints;

/**
 * Authorisation by PIN and TAN when the host hands the SDK a push receiver: after the PIN is
 * committed the TAN wait asks the host for the bank's push instead of watching for the bank's call.
 */
@RunWith(RobolectricTestRunner.class)
public class TanPushWaitTest {

    /** The host's waits: the time it was given and the SDK's listener. */
    private final List<Long> timeOuts = new ArrayList<>();
    private final List<PushListener> listeners = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        CodeBlockControllersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CodeBlockControllersTest.stopServer();
    }

    @After
    public void dropPushReceiver() {
        PsaManager.getInstance().setPushReceiver(null);
    }

    /** The host hands on the bank's push: the TAN authorisation ends with it. */
    @Test
    public void pushFromTheHostEndsTheTanWait() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(41L, "AUTH_PIN_TAN");

        assertEquals("[success SUCCESS_CONSUMED_PUSH]", authorise("enr-h", 41L, () -> listeners.get(0).onSuccess()));
        assertEquals("authorised", operation.status);
        assertEquals(List.of(45000L), timeOuts);
    }

    /** No push comes: after 45 s the TAN wait gives up with the timeout. */
    @Test
    public void noPushEndsTheTanWaitAfter45Seconds() throws Exception {
        CodeBlockControllersTest.pending(42L, "AUTH_PIN_TAN");

        assertEquals("[failed FAILED_TAN_TIMEOUT]", authorise("enr-n", 42L,
                () -> Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45))));
    }

    /**
     * The host sets its push receiver on the SDK and the authorisation runs to the TAN wait: the
     * PIN is typed, and once the SDK waits for the push {@code then} runs.
     */
    private String authorise(String enrollmentId, long sessionId, Runnable then) throws Exception {
        PsaManager.init(RuntimeEnvironment.getApplication(), new ExceptionLogger() {
            @Override
            public void exception(String message, Exception e) {
            }

            @Override
            public void setUserIdentificator(String userId) {
            }
        }).setPushReceiver((timeOut, listener) -> {
            timeOuts.add(timeOut);
            listeners.add(listener);
        });
        Consumer<View> answer = page -> {
            CodeBlockControllersTest.typing("1234").accept(page);
            try {
                CodeBlockControllersTest.await(() -> !listeners.isEmpty());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            then.run();
        };
        return CodeBlockControllersTest.authorise(enrollmentId, sessionId, new TanAuthController(CodeBlockControllersTest.Config.class),
                "1", answer, new ArrayList<>()).toString();
    }
}
