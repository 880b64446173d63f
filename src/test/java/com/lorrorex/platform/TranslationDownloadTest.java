package com.lorrorex.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.k_2;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.lorrorex.platform.recurringwork.DownloadWorker;
import com.zenleza.mockup.base.BaseAppCompatActivity;
import com.zenleza.mockup.contracts.ConfigHolder;
import com.zenleza.mockup.core.domain.model.common.RemoteConfig;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import clientapp.swiftcom.org.R;
import kotlin.Unit;
import stubs.bank.BankServer;

/** OTA translations: DownloadWorker fetches the stored distribution, and activities show its strings. */
@RunWith(RobolectricTestRunner.class)
public class TranslationDownloadTest {

    public static class Screen extends BaseAppCompatActivity {
    }

    private BankServer server;
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        server = BankServer.start();
        server.on("GET", "/h1/manifest.json", (request, state) ->
                BankServer.Response.ok("{\"files\":[\"/strings.xml\"],\"languages\":[\"de\",\"fr\"]}"));
        server.on("GET", "/h1/content/de/strings.xml", (request, state) ->
                BankServer.Response.ok("<resources><string name=\"app_name\">Mockup DE</string></resources>"));
        server.on("GET", "/h2/manifest.json", (request, state) ->
                BankServer.Response.ok("{\"files\":[\"/strings.xml\"],\"languages\":[\"fr\"]}"));
        server.on("GET", "/h2/content/de/strings.xml", (request, state) ->
                BankServer.Response.ok("<resources><string name=\"app_name\">not listed</string></resources>"));
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    private ListenableWorker.Result download(String hash, String baseUrl) {
        context.getSharedPreferences("com.lorrorex.platform.config", Context.MODE_PRIVATE).edit()
                .putString("crowdin_config", new Gson().toJson(new b(hash, baseUrl))).commit();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new DownloadWorker(context, params).doWork();
    }

    @Test
    public void downloadedStringsReachActivitiesWhenLocalizationIsOn() {
        assertEquals(ListenableWorker.Result.success(), download("h1", server.baseUrl()));

        RemoteConfig config = new RemoteConfig(0L, 0L, 0L, false, false, false, false, true, false);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(m -> {
                m.bind(ConfigHolder.class, null, true, new Factory<>(p -> new ConfigHolder() {
                    public void reset() {
                    }

                    public RemoteConfig getConfig() {
                        return config;
                    }
                }));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(screen.getDelegate() instanceof k_2);
        assertEquals("Mockup DE", screen.getString(R.string.app_name));
    }

    /** A distribution without the device's language, or a server that is gone, leaves the stored strings. */
    @Test
    public void otherLanguagesAndFailuresKeepTheStoredStrings() {
        a.store(context).putString("app_name", "kept");

        assertEquals(ListenableWorker.Result.success(), download("h2", server.baseUrl()));
        server.stop();
        assertEquals(ListenableWorker.Result.success(), download("h1", server.baseUrl()));

        assertEquals("kept", a.k(context).getResources().getString(R.string.app_name));
        assertEquals("Mockup", context.getString(R.string.app_name));
    }
}
