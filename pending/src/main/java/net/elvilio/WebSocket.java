package net.elvilio;

import java.net.InetSocketAddress;

import lib.analytics.sdk.websocket.frames.Frame;

public interface WebSocket {
    /**
     * Connection states listed in lifecycle order, from not yet connected to closed.
     */
    public enum ReadyState {
        NOT_YET_CONNECTED, CONNECTING, OPEN, CLOSING, CLOSED
    }

    public enum Role {
        CLIENT, SERVER
    }

    void send(Frame frame);

    InetSocketAddress getRemoteSocketAddress();
}
