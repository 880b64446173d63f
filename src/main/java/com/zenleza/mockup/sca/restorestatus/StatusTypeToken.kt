/*
 * Gson type token whose string form is the scope key for RestoreStatus.
 */
package com.zenleza.mockup.sca.restorestatus

import com.zenleza.mockup.enrollment.RestoreStatus
import com.google.gson.reflect.TypeToken

internal class StatusTypeToken : TypeToken<RestoreStatus>()
