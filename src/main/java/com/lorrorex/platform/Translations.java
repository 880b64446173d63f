package com.lorrorex.platform;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorrorex.platform.model.DistributionManifest;
import com.lorrorex.platform.m.f.TranslationFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The platform helper's entry: {@link #wrapContext} wraps a context so that its string resources
 * come from the downloaded translations where one is stored, and {@link #downloadTranslations} (run
 * by DownloadWorker through {@link #INSTANCE}) downloads the translations of the stored
 * distribution for the device's language.
 */
public final class Translations {

    public static final Translations INSTANCE = new Translations();

    private static final String STRINGS = "com.lorrorex.platform.strings";
    private static final String ETAGS = "com.lorrorex.platform.etags";

    private Translations() {
    }

    /** The translations kept on the device, by resource entry name. */
    public static StringStore store(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(STRINGS, Context.MODE_PRIVATE);
        return new StringStore() {
            @Override
            public void putString(String key, String value) {
                prefs.edit().putString(key, value).apply();
            }

            @Override
            public String getString(String key) {
                return prefs.getString(key, null);
            }
        };
    }

    public static Context wrapContext(Context base) {
        StringStore store = store(base);
        return new ContextWrapper(base) {
            private Resources resources;

            @Override
            public Resources getResources() {
                if (resources == null) {
                    Resources res = super.getResources();
                    resources = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                        @Override
                        public CharSequence getText(int id) throws NotFoundException {
                            String value = store.getString(getResourceEntryName(id));
                            return value != null ? value : super.getText(id);
                        }
                    };
                }
                return resources;
            }
        };
    }

    /**
     * Reads the distribution's manifest ({"files": [...], "languages": [...]}) and, when it has the
     * device's language, each of its files at /{language}{file}, XML string resources or a JSON
     * object of name to text, into the store. A file the server answers unchanged (its ETag) or
     * not at all is skipped. Strings stored for another language are dropped first.
     */
    public final void downloadTranslations(Context context) {
        SyncConfig config = com.lorrorex.platform.recurringwork.SyncConfigReader.INSTANCE.read(context);
        if (config == null || config.getDistributionHash() == null || config.getBaseUrl() == null) {
            return;
        }
        com.lorrorex.platform.m.g.i.DistributionApi api = new Retrofit.Builder().baseUrl(config.getBaseUrl()).build()
                .create(com.lorrorex.platform.m.g.i.DistributionApi.class);
        String hash = config.getDistributionHash();
        String language = Locale.getDefault().getLanguage();
        StringStore store = store(context);
        SharedPreferences etags = context.getSharedPreferences(ETAGS, Context.MODE_PRIVATE);
        // The stored strings are of the language kept with the ETags: another device language drops them and the ETags.
        if (!language.equals(etags.getString("language", language))) {
            context.getSharedPreferences(STRINGS, Context.MODE_PRIVATE).edit().clear().apply();
            etags.edit().clear().apply();
        }
        etags.edit().putString("language", language).apply();
        try {
            Response<ResponseBody> manifest = api.getManifest(hash).execute();
            if (!manifest.isSuccessful() || manifest.body() == null) {
                return;
            }
            DistributionManifest json = new Gson().fromJson(manifest.body().string(), DistributionManifest.class);
            if (json == null || json.getLanguages() == null || !json.getLanguages().contains(language)
                    || json.getFiles() == null) {
                return;
            }
            for (String file : json.getFiles()) {
                String path = "/" + language + file;
                Response<ResponseBody> content = api.getFile(etags.getString(path, ""), hash, path,
                        System.currentTimeMillis()).execute();
                if (content.code() != 200 || content.body() == null) {
                    continue;
                }
                TranslationFile.Format format = path.endsWith(".json") ? TranslationFile.Format.JSON : TranslationFile.Format.XML;
                String text = content.body().string();
                switch (com.lorrorex.platform.m.f.FormatSwitchMap.$SwitchMap$com$crowdin$platform$m$f$f_2$b[format.ordinal()]) {
                    case 1:
                        readXml(text, store);
                        break;
                    case 2:
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                            store.putString(entry.getKey(), entry.getValue().getAsString());
                        }
                        break;
                    default:
                        break;
                }
                String etag = content.headers().get("ETag");
                if (etag != null) {
                    etags.edit().putString(path, etag).apply();
                }
            }
        } catch (Exception e) {
            // No network or a malformed answer: the stored translations stay as they are.
        }
    }

    private static void readXml(String text, StringStore store) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(text));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                String value = parser.nextText();
                if (name != null) {
                    store.putString(name, value);
                }
            }
        }
    }
}
