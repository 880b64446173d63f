/*
 * Type token; its string form is the scope key for the action passed to biometric confirmation.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class ScaEntryPointToken : TypeToken<NavigationAction>()
