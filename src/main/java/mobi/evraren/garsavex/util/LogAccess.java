package mobi.evraren.garsavex.util;

/** Takes log messages by level, with a tag and an optional throwable. */
public interface LogAccess {
    void d(String tag, String description, Throwable throwable);

    void e(String tag, String description, Throwable throwable);

    void i(String tag, String description, Throwable throwable);

    void w(String tag, String description, Throwable throwable);
}
