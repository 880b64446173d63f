/*
 * Type token; its string form is the scope key for the constraint action in new scopes.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class ConstraintEntryToken : TypeToken<NavigationAction>()
