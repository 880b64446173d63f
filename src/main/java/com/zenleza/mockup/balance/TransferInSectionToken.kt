/*
 * Gson type token whose string form keys the transfer-in section action.
 */
package com.zenleza.mockup.balance

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

class TransferInSectionToken: TypeToken<NavigationAction>()
