/*
 * Gives Gson a runtime type description for NavigationAction.
 */
package com.zenleza.mockup.dashboard.tabs

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

/**
 * Subclassing lets TypeToken read its type argument at runtime.
 */
class ActionTypeToken: TypeToken<NavigationAction>()
