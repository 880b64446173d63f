/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch.
 */
package mobi.evraren.garsavex.util;

public class SystemClock implements Clock {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
