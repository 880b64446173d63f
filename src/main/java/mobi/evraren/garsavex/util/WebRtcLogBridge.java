/*
 * Forwards WebRTC log messages to a LogAccess at the matching level, without a throwable.
 */
package mobi.evraren.garsavex.util;

import org.webrtc.Loggable;
import org.webrtc.Logging;

public class WebRtcLogBridge implements Loggable {

    private final LogAccess logger;

    public WebRtcLogBridge(LogAccess logger) {
        this.logger = logger;
    }

    @Override
    public void onLogMessage(String message, Logging.Severity level, String tag) {
        switch (level) {
            // Verbose and sensitive messages both go to debug; any severity not listed here is
            // dropped.
            case LS_VERBOSE:
            case LS_SENSITIVE:
                logger.d(tag, message, null);
                break;
            case LS_INFO:
                logger.i(tag, message, null);
                break;
            case LS_WARNING:
                logger.w(tag, message, null);
                break;
            case LS_ERROR:
                logger.e(tag, message, null);
                break;
        }
    }
}
