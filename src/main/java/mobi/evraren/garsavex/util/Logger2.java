/*
 * Wraps a fixed tag so callers can log with just a message and an optional throwable. Factory
 * methods set the tag from a class's simple name or a given string. The short forms pass that tag
 * to the three-argument LogAccess methods, which forward to one static delegate shared by all
 * instances. While the delegate is null, each log call returns without output.
 */
package mobi.evraren.garsavex.util;

public class Logger2 implements LogAccess {

    private final String tag;
    /**
     * Static, so installing one delegate affects every logger; volatile, so a delegate set on one
     * thread is seen by loggers running on other threads.
     */
    private static volatile LogAccess delegate;

    private Logger2(String tag) {
        this.tag = tag;
    }

    /**
     * Uses the runtime class, so a subclass instance is tagged with the subclass's simple name,
     * not the declaring class's.
     */
    public static Logger2 forObject(Object object) {
        return forClass(object.getClass());
    }

    public void d(String message) {
        d(message, null);
    }

    public void e(String message) {
        e(message, null);
    }

    public void i(String message) {
        i(message, null);
    }

    public void w(String message) {
        w(message, null);
    }

    /** forClass under the name the Kotlin loggers use. */
    public static Logger2 get(Class clazz) {
        return forClass(clazz);
    }

    /**
     * The tag is the simple name only, without the package prefix.
     */
    public static Logger2 forClass(Class clazz) {
        return forTag(clazz.getSimpleName());
    }

    public void d(String description, Throwable throwable) {
        d(tag, description, throwable);
    }

    public void e(String description, Throwable throwable) {
        e(tag, description, throwable);
    }

    public void i(String description, Throwable throwable) {
        i(tag, description, throwable);
    }

    public void w(String description, Throwable throwable) {
        w(tag, description, throwable);
    }

    /**
     * Each call builds a new instance; loggers are not cached per tag.
     */
    public static Logger2 forTag(String tag) {
        return new Logger2(tag);
    }

    /**
     * The three-argument methods log under the tag passed in, not this instance's own tag.
     */
    @Override
    public void d(String tag, String description, Throwable throwable) {
        if (delegate == null) {
            return;
        }
        delegate.d(tag, description, throwable);
    }

    @Override
    public void e(String tag, String description, Throwable throwable) {
        if (delegate == null) {
            return;
        }
        delegate.e(tag, description, throwable);
    }

    @Override
    public void i(String tag, String description, Throwable throwable) {
        if (delegate == null) {
            return;
        }
        delegate.i(tag, description, throwable);
    }

    @Override
    public void w(String tag, String description, Throwable throwable) {
        if (delegate == null) {
            return;
        }
        delegate.w(tag, description, throwable);
    }

    /**
     * debug and warn are aliases for d and w with the same forwarding and null-delegate behaviour.
     */
    public void debug(String message) {
        d(message, null);
    }

    public void debug(String message, Throwable throwable) {
        d(message, throwable);
    }

    public void warn(String message) {
        w(message, null);
    }
}
