// Stand-in for WebRTC's org.webrtc.Loggable (the WebRTC library is not served on Maven Central):
// only the member the project calls.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
