/*
 * NavigationAction type token; keys the action that must be present at construction.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class ScreenDataTypeToken : TypeToken<NavigationAction>()
