package com.lorrorex.platform;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.lorrorex.platform.recurringwork.DownloadWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import clientapp.swiftcom.org.R;
import stubs.bank.BankServer;
import stubs.bank.TranslationEndpoints;

/** OTA translations: DownloadWorker fetches the stored distribution, whose strings the platform's wrapped contexts show. */
@RunWith(RobolectricTestRunner.class)
public class TranslationDownloadTest {

    private BankServer server;
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        server = BankServer.start();
        // Distribution h1 holds German and French strings, h2 French only.
        TranslationEndpoints.distributions(server.state()).put("h1", Map.of(
                "de", "<resources><string name=\"app_name\">Mockup DE</string></resources>",
                "fr", "<resources><string name=\"app_name\">Mockup FR</string></resources>"));
        TranslationEndpoints.distributions(server.state()).put("h2", Map.of(
                "fr", "<resources><string name=\"app_name\">Mockup FR</string></resources>"));
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    private ListenableWorker.Result download(String hash, String baseUrl) {
        context.getSharedPreferences("com.lorrorex.platform.config", Context.MODE_PRIVATE).edit()
                .putString("crowdin_config", new Gson().toJson(new SyncConfig(hash, baseUrl))).commit();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new DownloadWorker(context, params).doWork();
    }

    @Test
    public void downloadedStringsAreStoredForTheWrappedContexts() {
        assertEquals(ListenableWorker.Result.success(), download("h1", server.baseUrl()));

        // The stored strings back the contexts the platform wraps (BaseAppCompatActivity's, when the app's config turns localization on).
        assertEquals("Mockup DE", Translations.wrapContext(context).getResources().getString(R.string.app_name));
        assertEquals("Mockup", context.getString(R.string.app_name));
    }

    /** A distribution without the device's language, or a server that is gone, leaves the stored strings. */
    @Test
    public void otherLanguagesAndFailuresKeepTheStoredStrings() {
        Translations.store(context).putString("app_name", "kept");

        assertEquals(ListenableWorker.Result.success(), download("h2", server.baseUrl()));
        server.stop();
        assertEquals(ListenableWorker.Result.success(), download("h1", server.baseUrl()));

        assertEquals("kept", Translations.wrapContext(context).getResources().getString(R.string.app_name));
        assertEquals("Mockup", context.getString(R.string.app_name));
    }

    /** After the device's language changed to one the distribution lacks, a sync drops the earlier language's strings. */
    @Test
    public void aLanguageChangeDropsTheEarlierLanguagesStrings() {
        assertEquals(ListenableWorker.Result.success(), download("h1", server.baseUrl()));
        Locale.setDefault(Locale.ITALIAN);
        assertEquals(ListenableWorker.Result.success(), download("h1", server.baseUrl()));

        assertEquals("Mockup", Translations.wrapContext(context).getResources().getString(R.string.app_name));
    }
}
