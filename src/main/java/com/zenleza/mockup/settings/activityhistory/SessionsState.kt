/*
 * Sealed states a Stateful consumer can handle exhaustively: a first load or an update, each with
 * both session lists, or one single session.
 */
package com.zenleza.mockup.settings.activityhistory

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.settings.activityhistory.sessions.SessionWrapper

sealed class SessionsState: Stateful{
    class LoadedSessions(val activeSessions: List<SessionWrapper>, val lastSessions: List<SessionWrapper>): SessionsState()
    class UpdatedSessions(val activeSessions: List<SessionWrapper>, val lastSessions: List<SessionWrapper>): SessionsState()
    class SingleSession(val session: SessionWrapper): SessionsState()
}
