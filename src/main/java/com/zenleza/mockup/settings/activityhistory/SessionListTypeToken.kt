/*
 * Gson type token for List<SessionWrapper>; its string form keys session lists in a scope.
 */
package com.zenleza.mockup.settings.activityhistory

import com.zenleza.mockup.settings.activityhistory.sessions.SessionWrapper
import com.google.gson.reflect.TypeToken

class SessionListTypeToken : TypeToken<List<SessionWrapper>>()
