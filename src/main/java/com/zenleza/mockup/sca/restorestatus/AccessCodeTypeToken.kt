/*
 * Gson type token whose string form is used as the scope key for the access-code action.
 */
package com.zenleza.mockup.sca.restorestatus

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class AccessCodeTypeToken : TypeToken<NavigationAction>()
