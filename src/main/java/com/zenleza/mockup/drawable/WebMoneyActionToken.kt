/*
 * Gson type token for NavigationAction; its string form keys WebMoney tracking entries.
 */
package com.zenleza.mockup.drawable

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

class WebMoneyActionToken: TypeToken<NavigationAction>()
