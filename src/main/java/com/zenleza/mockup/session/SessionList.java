/*
 * Unwraps the sessions array of a JSON reply into a list of SessionInfo entries, one per session.
 */
package com.zenleza.mockup.session;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SessionList {

    @SerializedName("sessions")
    @NotNull
    private List<SessionInfo> sessions;

    @NotNull
    public final List<SessionInfo> getSessions() {
        return this.sessions;
    }
}
