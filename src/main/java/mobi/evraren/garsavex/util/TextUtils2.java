package mobi.evraren.garsavex.util;

/** Text checks that run without Android. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
