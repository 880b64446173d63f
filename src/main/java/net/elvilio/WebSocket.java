/*
 * Declares a minimal socket contract: send a frame and get the peer's address, plus ready-state
 * and role enums.
 */
package net.elvilio;

import java.net.InetSocketAddress;

import org.java_websocket.framing.Framedata;

public interface WebSocket {
    public enum ReadyState {
        NOT_YET_CONNECTED, CONNECTING, OPEN, CLOSING, CLOSED
    }

    public enum Role {
        CLIENT, SERVER
    }

    void send(Framedata frame);

    InetSocketAddress getRemoteSocketAddress();
}
