// Stand-in for WebRTC's org.webrtc.Logging (the WebRTC library is not served on Maven Central):
// only the severity levels the project reads.
package org.webrtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_SENSITIVE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }
}
