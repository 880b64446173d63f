package com.pelvenia.psa.dex;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.PsaDebugOptions;
import com.pelvenia.psa.dex.common.PsaDexPresenter;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.screenshot.ImageType;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerInterface;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerListener;
import com.pelvenia.psa.dex.core.AbstractCodeBlockController;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
     * Wake-up code block on an enrolled device: reopens its stored keys, runs the key handshake with
     * the server and prepares the authorisation, whose code block it hands on to be run.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void wakeUpCodeBlockHandsOnTheServersAuthorisationBlock() throws Exception {
        enrol("enr-w");
        List<ClientActionCodeBlock> handedOn = new ArrayList<>();
        CodeBlockManagerInterface blocks = new CodeBlockManagerInterface() {
            public boolean executeCodeBlock(ClientActionCodeBlock codeBlock, DependenciesEntryPoint data, CodeBlockManagerListener listener) {
                handedOn.add(codeBlock);
                return true;
            }

            public Class findClass(String name) {
                return null;
            }

            public Handler getHandler() {
                return null;
            }

            public void loadClasses(String blockPath) {
            }

            public void onUserCancel() {
            }

            public void release() {
            }
        };

        List<String> outcome = run(new WakeUpController(Config.class), "WAKEUP", "enr-w", blocks, handedOn);

        assertEquals("[]", outcome.toString());
        assertEquals(((Map<String, ClientActionCodeBlock>) server.state().get("pssCodeBlocks")).get("AUTH_OK").getId(),
                handedOn.get(0).getId());
    }

    private List<String> enrol(String enrollmentId) throws Exception {
        ((Map<String, String>) server.state().get("pssEnrollments")).put(enrollmentId, "prepared");
        return run(new EnrollController(Config.class), "ENROLLMENT", enrollmentId, null, new ArrayList<>());
    }

    /** Runs a controller on the server's code block of that name, as a loaded block runs, until it reports or hands on a block. */
    @SuppressWarnings("unchecked")
    private List<String> run(AbstractCodeBlockController<?> controller, String block, String enrollmentId,
                             CodeBlockManagerInterface blocks, List<?> handedOn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PsaManager psa = PsaManager.init(app, new ExceptionLogger() {
            @Override
            public void exception(String message, Exception e) {
            }

            @Override
            public void setUserIdentificator(String userId) {
            }
        }, new TransactionResourceProvider(app));
        Config.block = new JSONObject(new String(((Map<String, ClientActionCodeBlock>) server.state().get("pssCodeBlocks")).get(block).getBody()));
        PsaData data = new PsaData.PsaDataBuilder()
                .setPubPss(CryptUtils.Asymmetric.restorePublicKey(PssEndpoints.publicKey()))
                .setEnrollmentId(enrollmentId).setInstallationId("7").setExternalId("ext-c").setAppPNS("pns")
                .setSessionId(0L).setPssEndpoint(server.baseUrl() + "sca/pss-service/rest/actions")
                .setScreenshotImageType(ImageType.PNG).setScreenshotEnabled(false)
                .setDebugOptions(new PsaDebugOptions()).setPsaType(PsaType.BASE).createPsaData();
        List<String> outcome = new ArrayList<>();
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

        controller.execute(new DependenciesEntryPoint(app, null, data, psa.getLogger(), handler, null, null, blocks,
                psa.getResourceProvider()));
        long end = System.currentTimeMillis() + 10000;
        while (outcome.isEmpty() && handedOn.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }
}
