package stubs.bank;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the translation distribution server the platform helper (com.lorrorex.platform)
 * downloads its over-the-air strings from, which can't be had here: a distribution's manifest
 * (GET /{hash}/manifest.json: its one file, /strings.xml, and the languages it holds) and each
 * language's file (GET /{hash}/content/{language}/strings.xml), from the distributions kept under
 * {@link #DISTRIBUTIONS}. An unknown distribution or language is answered 404.
 */
public final class TranslationEndpoints {

    /** State key: the distributions by their hash, each a map of language to its strings.xml text. */
    public static final String DISTRIBUTIONS = "translations.distributions";

    private static final Pattern MANIFEST = Pattern.compile("/([^/]+)/manifest\\.json");
    private static final Pattern CONTENT = Pattern.compile("/([^/]+)/content/([^/]+)/strings\\.xml");

    private TranslationEndpoints() {
    }

    static void register(BankServer server) {
        server.state().put(DISTRIBUTIONS, new ConcurrentHashMap<String, Map<String, String>>());
        server.on("GET", MANIFEST.pattern(), (request, state) -> {
            Matcher path = MANIFEST.matcher(request.path);
            Map<String, String> distribution = path.matches() ? distributions(state).get(path.group(1)) : null;
            if (distribution == null) {
                return new BankServer.Response(404, "");
            }
            List<String> languages = new ArrayList<>(distribution.keySet());
            return BankServer.Response.ok(Map.of("files", List.of("/strings.xml"), "languages", languages));
        });
        server.on("GET", CONTENT.pattern(), (request, state) -> {
            Matcher path = CONTENT.matcher(request.path);
            Map<String, String> distribution = path.matches() ? distributions(state).get(path.group(1)) : null;
            String strings = distribution == null ? null : distribution.get(path.group(2));
            return strings == null ? new BankServer.Response(404, "") : BankServer.Response.ok(strings);
        });
    }

    /** The distributions the stand-in serves: a test adds one under its hash (language to strings.xml text). */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, String>> distributions(Map<String, Object> state) {
        return (Map<String, Map<String, String>>) state.get(DISTRIBUTIONS);
    }
}
