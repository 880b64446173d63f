/*
 * NavigationAction type token; keys the action onBankSelect copies into its scope.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class ScreenDataResultTypeToken : TypeToken<NavigationAction>()
