/*
 * Type token; its string form is the scope key for the transfer-list follow-up action stored
 * before confirmation.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

internal class TransferListEntryToken : TypeToken<NavigationAction>()
