package com.pelvenia.psa.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.dynamiccode.storage.BaseCodeStorageManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.PrivateSourceCodeStorage;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;
import com.pelvenia.psa.sourcechecker.DexChecker;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.codeblock.CodeBlockDataType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.bank.BankServer;
import stubs.bank.PssEndpoints;

/**
 * The SDK's jobs that talk to its server (the stand-in, PssEndpoints): background enrolment and the code-block
 * update, each through the SDK's own classes and the protocol's encryption (the authorisation's wake-up runs from
 * the app's home in PsaScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PssServerJobsTest {

    private static BankServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BankServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PsaManager psa = PsaManager.init(app, new ExceptionLogger() {
            @Override
            public void exception(String message, Exception e) {
            }

            @Override
            public void setUserIdentificator(String userId) {
            }
        });
        psa.setPssAddress(server.baseUrl() + "sca/");
        psa.resetEnroll();
    }

    /**
     * Background enrolment: the server opens the prepare request and answers the enrolment code
     * block, which the SDK takes after checking the server's signature. Code blocks are built as DEX,
     * which the JVM can't load, so the enrolment ends cancelled and the device stays not enrolled.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void backgroundEnrolmentTakesTheServersCodeBlockAndStaysUnenrolledWhenItCannotRun() {
        Object[] result = new Object[2];
        PsaManager.getInstance().startBackgroundEnroll(
                new SpaEnrollData("pns-1", PssEndpoints.publicKey(), "7", null, PsaType.BASE),
                (code, intent) -> {
                    result[0] = code;
                    result[1] = intent;
                }, app);

        waitFor(() -> result[0] != null);
        Map<String, String> enrollments = (Map<String, String>) server.state().get("pssEnrollments");
        assertTrue(enrollments.containsValue("prepared"));
        assertEquals(Activity.RESULT_CANCELED, result[0]);
        assertEquals(PsaErrorStatus.PSA_ERROR, PsaIntentUtils.psaErrorDataFromIntent((Intent) result[1]).getStatus());
        assertFalse(PsaManager.getInstance().isEnrolled());
    }

    /**
     * Code-block update: with a block past its lifetime the scheduled check queues the update; the
     * update fetches the published blocks one per round, drops the block the server no longer
     * publishes, and then the checker sees nothing more to fetch.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void codeBlockUpdateFetchesPublishedBlocksAndDropsStaleOnes() {
        ((Map<String, String>) server.state().get("pssEnrollments")).put("enr-9", "enrolled");
        SecureStorage storage = SecureStorage.getInstance();
        RegistrationData registration = new RegistrationData(PssEndpoints.publicKey(), "7", "enr-9");
        storage.putRegistrationData(registration);
        storage.setEnrolled(SecureStorage.ENROLL_STATE_ENROLLED);
        BaseCodeStorageManager blocks = new BaseCodeStorageManager(new PrivateSourceCodeStorage(
                new File(app.getFilesDir(), SourceUpdateService.DEX_STORAGE_DIRECTORY_NAME)));
        // A block past its lifetime (one day) makes the checker ask for an update.
        blocks.saveCodeBlock(new ClientActionCodeBlock("stale", "{}".getBytes(), CodeBlockDataType.JSON, 1));
        blocks.getCodePath("stale").setLastModified(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        DexChecker checker = DexChecker.createFromContext(app, storage);
        assertTrue(checker.isSourcesShouldUpdate());

        Robolectric.buildService(SourcesCheckJobService.class).create().get().onStartJob(null);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(SourceUpdateService.JOB_ID));

        Robolectric.buildService(SourceUpdateService.class).create().get()
                .onHandleWork(new Intent().putExtra("registrationData", registration));
        waitFor(() -> !storage.isCodeBlocksUpdating());

        List<ClientActionCodeBlock> held = blocks.getAllCodeBlocks();
        assertEquals(((Map<String, ClientActionCodeBlock>) server.state().get("pssCodeBlocks")).size(), held.size());
        for (ClientActionCodeBlock block : held) {
            assertFalse("stale".equals(block.getId()));
        }
        assertFalse(checker.isSourcesShouldUpdate());
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
