/*
 * NavigationAction type token; keys the action read from tracking event data.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class ScreenDataRequestTypeToken : TypeToken<NavigationAction>()
