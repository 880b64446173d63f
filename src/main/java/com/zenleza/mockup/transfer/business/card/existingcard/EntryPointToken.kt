/*
 * Type token; its string form is the scope key for the entry action checked on first creation.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class EntryPointToken : TypeToken<NavigationAction>()
