/*
 * Type token; its string form is the scope key for the payment description of a submitted
 * transfer.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.antifraud.DetailRow
import com.google.gson.reflect.TypeToken

internal class TransferOperationTypeToken : TypeToken<DetailRow>()
