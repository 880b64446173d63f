package com.pelvenia.psa.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.constants.PsaSettings;
import com.pelvenia.psa.dex.auth.biometric.BiometricAuthController;
import com.pelvenia.psa.dex.auth.core.AuthCodeBlockControllerBase;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthPageContentFactory;
import com.pelvenia.psa.dex.auth.ok.OkAuthController;
import com.pelvenia.psa.dex.auth.pinpad.PinAuthController;
import com.pelvenia.psa.dex.auth.tan.TanAuthController;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.PsaDebugOptions;
import com.pelvenia.psa.dex.common.PsaDexPresenter;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.screenshot.ImageType;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.FontUtils;
import com.pelvenia.psa.dex.design.ParamsFactory;
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerInterface;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerListener;
import com.pelvenia.psa.dex.core.AbstractCodeBlockController;
import com.pelvenia.psa.dex.creditcard.CreditCardController;
import com.pelvenia.psa.dex.enroll.EnrollController;
import com.pelvenia.psa.dex.wakeup.WakeUpController;
import com.pelvenia.psa.dex.ui.texts.TransactionResourceProvider;
import com.pelvenia.psa.runtime.generator.hash.ConfigClass;
import com.pelvenia.pss.dto.ClientActionCodeBlock;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.bank.BankServer;
import stubs.bank.PssEndpoints;

/**
 * The code blocks' entry controllers, run as a loaded code block runs them: built on the config
 * object the SDK makes from a JSON code block and handed the entry point, talking to the server
 * stand-in (PssEndpoints).
 */
@RunWith(RobolectricTestRunner.class)
public class CodeBlockControllersTest {

    /**
     * The config object the SDK builds from a JSON code block (the server's, in {@link #block}): a
     * value per key ("" for an unknown one), and the digest with the block's seed.
     */
    public static final class Config {
        static JSONObject block;

        public String value(String key) {
            return block.optString(key, "");
        }

        public byte[] digest(byte[] data) {
            return new ConfigClass().digest(data, block.optString("seed"));
        }
    }

    private static BankServer server;

    /** The activity the last {@link #authorise} shows its code block's page in. */
    static ActivityController<FragmentActivity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BankServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Enrolment code block: makes the device's keys, commits the enrolment to the server and reports success. */
    @Test
    @SuppressWarnings("unchecked")
    public void enrolmentCodeBlockCommitsTheEnrolment() throws Exception {
        assertEquals("[success SUCCESS]", enrol("enr-c").toString());
        assertEquals("enrolled", ((Map<String, String>) server.state().get("pssEnrollments")).get("enr-c"));
    }

    /**
     * Authorisation of the bank's pending operation by PIN: the wake-up code block hands on the block
     * the server prepared for the operation's session, which runs as the PIN controller; its page
     * shows the operation's details, the PIN typed on its pad goes as COMMIT_AUTH and the server
     * marks the operation authorised.
     */
    @Test
    public void pinAuthorisationCommitsThePendingOperation() throws Exception {
        PssEndpoints.Operation operation = pending(21L, "AUTH_PIN");
        List<String> shown = new ArrayList<>();

        assertEquals("[success SUCCESS]", authorise("enr-p", 21L, new PinAuthController(Config.class), "1", typing("1234"), shown).toString());
        assertEquals("authorised", operation.status);
        assertTrue(shown.toString(), shown.contains("Confirm the payment") && shown.contains("EUR 25.00"));
    }

    /** A wrong PIN: the server refuses the operation and the authorisation ends failed. */
    @Test
    public void wrongPinIsRefused() throws Exception {
        PssEndpoints.Operation operation = pending(22L, "AUTH_PIN");

        assertEquals("[failed FAILED_HTTP_UNSUCCESSFUL_RESPONSE]",
                authorise("enr-f", 22L, new PinAuthController(Config.class), "1", typing("5678"), new ArrayList<>()).toString());
        assertEquals("refused", operation.status);
    }

    /**
     * The window shrinks and grows back (a keyboard shown and hidden) before the PIN page is drawn
     * again: it is drawn anew and the PIN typed then still commits the operation.
     */
    @Test
    public void pinPageResizedTwiceBeforeItIsRedrawnStillCommits() throws Exception {
        PssEndpoints.Operation operation = pending(26L, "AUTH_PIN");

        assertEquals("[success SUCCESS]", authorise("enr-pr", 26L, new PinAuthController(Config.class), "1", page -> {
            int bottom = page.getBottom();
            page.layout(page.getLeft(), page.getTop(), page.getRight(), page.getTop() + page.getHeight() / 2);
            page.layout(page.getLeft(), page.getTop(), page.getRight(), bottom);
            try {
                await(() -> find(page, "1") != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            typing("1234").accept(page);
        }, new ArrayList<>()).toString());
        assertEquals("authorised", operation.status);
    }

    /** Authorisation by OK: the page shows the operation, its authorise button commits it and the server marks it authorised. */
    @Test
    public void okAuthorisationCommitsThePendingOperation() throws Exception {
        PssEndpoints.Operation operation = pending(23L, "AUTH_OK");
        List<String> shown = new ArrayList<>();
        String authorise = PsaManager.getInstance().getResourceProvider().provideTextForConfirmButton();

        assertEquals("[success SUCCESS]", authorise("enr-o", 23L, new OkAuthController(Config.class), authorise, page -> {
            ViewGroup widget = page.findViewById(AuthPageContentFactory.ID_AUTHORIZATION_BUTTON);
            View button = widget.getChildAt(0);
            // The button takes X in its own layout's frame and Y in the page's.
            page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.getX() + button.getWidth() / 2f,
                    widget.getY() + button.getY() + button.getHeight() / 2f, 0));
        }, shown).toString());
        assertEquals("authorised", operation.status);
        assertTrue(shown.toString(), shown.contains("Confirm the payment") && shown.contains("EUR 25.00"));
    }

    /**
     * Authorisation by PIN and TAN: after the PIN is committed (the server authorises the operation)
     * the page tells that the bank will call and waits; the call's end completes the authorisation.
     */
    @Test
    public void tanAuthorisationEndsWithTheBanksCall() throws Exception {
        PssEndpoints.Operation operation = pending(24L, "AUTH_PIN_TAN");
        List<String> tanPage = new ArrayList<>();

        // The bank's call rings and the user answers it.
        assertEquals("[success SUCCESS_INCOMING_CALL]", authorise("enr-t", 24L, new TanAuthController(Config.class), "1",
                tanCall(tanPage, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE),
                new ArrayList<>()).toString());
        assertEquals("authorised", operation.status);
        assertTrue(tanPage.toString(), tanPage.contains("The bank will call you to confirm 25.00 EUR to Demo Bank"));
    }

    /**
     * While the page waits for the bank's call, the user's own outgoing call ends (the phone goes
     * off the hook and idle again, nothing rang): that is no call from the bank, and the page waits
     * on until its time runs out.
     */
    @Test
    public void tanAuthorisationIgnoresAnOutgoingCall() throws Exception {
        pending(25L, "AUTH_PIN_TAN");

        assertEquals("[failed FAILED_TAN_TIMEOUT]", authorise("enr-to", 25L, new TanAuthController(Config.class), "1",
                tanCall(new ArrayList<>(), TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
                        .andThen(page -> Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46))),
                new ArrayList<>()).toString());
    }

    /** The bank's operation that waits under that session for the user's answer on that code block (PIN 1234). */
    @SuppressWarnings("unchecked")
    static PssEndpoints.Operation pending(long sessionId, String codeBlockType) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("argCreditorBank", "Demo Bank");
        details.put("argCreditorAccount", "DE89370400440532013000");
        details.put("argAmount", "25.00");
        details.put("argAmountCurrency", "EUR");
        details.put("argGuiData", "{\"operationType\":\"32\",\"payments\":[{\"amount\":25.0,\"currency\":\"EUR\",\"recipient\":\"Demo Bank\"}]}");
        PssEndpoints.Operation operation = new PssEndpoints.Operation(codeBlockType, "1234", details);
        ((Map<Long, PssEndpoints.Operation>) server.state().get("pssOperations")).put(sessionId, operation);
        return operation;
    }

    /**
     * Wakes an enrolled device for the session and runs the code block it hands on as the loaded
     * block runs (the controller its type names, on the same entry point), shown in an activity;
     * once the page shows {@code ready} answers on it and waits for the outcome. The page's texts go
     * to {@code shown}.
     */
    @SuppressWarnings("unchecked")
    static List<String> authorise(String enrollmentId, long sessionId, AuthCodeBlockControllerBase controller, String ready,
                                   Consumer<View> answer, List<String> shown) throws Exception {
        enrol(enrollmentId);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Activity activity = screen.get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ClientActionCodeBlock[] block = new ClientActionCodeBlock[1];
        DependenciesEntryPoint[] handedOn = new DependenciesEntryPoint[1];
        // The code block manager's thread, which the entry point hands on as its dex handler.
        Handler dex = new Handler(Looper.getMainLooper());
        CodeBlockManagerInterface blocks = new CodeBlockManagerInterface() {
            public boolean executeCodeBlock(ClientActionCodeBlock codeBlock, DependenciesEntryPoint data, CodeBlockManagerListener listener) {
                block[0] = codeBlock;
                handedOn[0] = data;
                return true;
            }

            public Class findClass(String name) {
                return null;
            }

            public Handler getHandler() {
                return dex;
            }

            public void loadClasses(String blockPath) {
            }

            public void onUserCancel() {
            }

            public void release() {
            }
        };
        // The SDK's screen has woken the server for the session (PssServerJobsTest).
        ((Map<String, Long>) server.state().get("pssSessions")).put(enrollmentId, sessionId);
        List<String> outcome = new ArrayList<>();
        DependenciesEntryPoint data = entryPoint(enrollmentId, sessionId, activity, container, blocks, outcome);
        data.appendParams(Map.of("key_auth_ui_param", ParamsFactory.createAuthUIParams(activity, PsaManager.getInstance().getResourceProvider())));
        run(new WakeUpController(Config.class), published("WAKEUP"), data, () -> block[0] != null || !outcome.isEmpty());
        assertEquals(outcome.toString(), controller instanceof PinAuthController ? "AUTH_PIN"
                        : controller instanceof TanAuthController ? "AUTH_PIN_TAN"
                        : controller instanceof BiometricAuthController ? "AUTH_BIOMETRIC_OK"
                        : controller instanceof CreditCardController ? "PAYMENT_CARD" : "AUTH_OK",
                new JSONObject(new String(block[0].getBody())).getString("codeBlockType"));

        run(controller, block[0], handedOn[0], () -> find(container, ready) != null || !outcome.isEmpty());
        assertTrue(outcome.toString(), outcome.isEmpty());
        texts(container, shown);
        answer.accept(container.getChildAt(0));
        await(() -> !outcome.isEmpty());
        return outcome;
    }

    /** Types a PIN on the page's pad: a key is touched at the middle of its cell, each row split into three equal cells. */
    static Consumer<View> typing(String pin) {
        return page -> {
            View firstRow = (View) find(page, "1").getParent();
            for (char digit : pin.toCharArray()) {
                int column = (digit - '1') % 3;
                View row = (View) find(page, String.valueOf(digit)).getParent();
                page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                        UiUtils.getXinWindow(firstRow) + (column + 0.5f) * firstRow.getWidth() / 3,
                        UiUtils.getYinWindow(row) + row.getHeight() / 2f, 0));
            }
        };
    }

    /**
     * Types the PIN, waits for the page that tells the bank will call (its texts into tanPage), then
     * broadcasts those phone states in turn.
     */
    static Consumer<View> tanCall(List<String> tanPage, String... phoneStates) {
        return page -> {
            ViewGroup container = (ViewGroup) page.getParent();
            typing("1234").accept(page);
            try {
                // The info page's widgets are added once it is laid out.
                await(() -> {
                    tanPage.clear();
                    texts(container, tanPage);
                    return container.getChildAt(0) != page && tanPage.stream().anyMatch(text -> text.startsWith("The bank will call"));
                });
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            for (String state : phoneStates) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                        .putExtra(TelephonyManager.EXTRA_STATE, state));
            }
        };
    }

    /** The page's text view with that text once the page is laid out, else null. */
    static TextView find(View view, String digit) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof TextView && digit.contentEquals(((TextView) view).getText())
                && view.isAttachedToWindow() && view.getWidth() > 0 ? (TextView) view : null;
    }

    static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> enrol(String enrollmentId) throws Exception {
        ((Map<String, String>) server.state().get("pssEnrollments")).put(enrollmentId, "prepared");
        List<String> outcome = new ArrayList<>();
        run(new EnrollController(Config.class), published("ENROLLMENT"), entryPoint(enrollmentId, 0L, null, null, null, outcome),
                () -> !outcome.isEmpty());
        return outcome;
    }

    @SuppressWarnings("unchecked")
    private static ClientActionCodeBlock published(String name) {
        return ((Map<String, ClientActionCodeBlock>) server.state().get("pssCodeBlocks")).get(name);
    }

    /** What the SDK hands a code block: the device's data for the session, and its outcome reported to {@code outcome}. */
    private static DependenciesEntryPoint entryPoint(String enrollmentId, long sessionId, Activity activity, ViewGroup container,
                                                     CodeBlockManagerInterface blocks, List<String> outcome) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PsaManager psa = PsaManager.init(app, new ExceptionLogger() {
            @Override
            public void exception(String message, Exception e) {
            }

            @Override
            public void setUserIdentificator(String userId) {
            }
        }, new TransactionResourceProvider(app));
        PsaData data = new PsaData.PsaDataBuilder()
                .setPubPss(CryptUtils.Asymmetric.restorePublicKey(PssEndpoints.publicKey()))
                .setEnrollmentId(enrollmentId).setInstallationId("7").setExternalId("ext-c").setAppPNS("pns")
                .setSessionId(sessionId).setPssEndpoint(server.baseUrl() + "sca/pss-service/rest/actions")
                .setScreenshotImageType(ImageType.PNG).setScreenshotEnabled(false)
                .setPageTheme(PsaSettings.getDefaultPageTheme(app)).setFontFamily(activity == null ? null : FontUtils.getFontFamily(activity))
                .setDebugOptions(new PsaDebugOptions()).setPsaType(PsaType.BASE).createPsaData();
        data.setPushReceiver(psa.getPushReceiver());
        HandlerPsa handler = new HandlerPsa(new PsaDexPresenter() {
            public void showProgress(String message) {
            }

            public void hideProgress() {
            }

            public void onDexSuccess(DexMessage message) {
                outcome.add("success " + message);
            }

            public void onDexFailed(DexMessage message, boolean isCancelled) {
                outcome.add("failed " + message);
            }
        });
        return new DependenciesEntryPoint(app, activity, data, psa.getLogger(), handler, container,
                blocks != null ? blocks.getHandler() : null, blocks,
                psa.getResourceProvider());
    }

    /** Runs a controller on a code block of the server's, as a loaded block runs, until {@code done}. */
    private static void run(AbstractCodeBlockController<?> controller, ClientActionCodeBlock block, DependenciesEntryPoint data,
                            BooleanSupplier done) throws Exception {
        Config.block = new JSONObject(new String(block.getBody()));
        controller.execute(data);
        await(done);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
