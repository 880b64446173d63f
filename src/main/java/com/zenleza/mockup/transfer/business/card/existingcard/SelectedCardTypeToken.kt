/*
 * Type token; its string form is the scope key for the single card used on home entry.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.google.gson.reflect.TypeToken

internal class SelectedCardTypeToken : TypeToken<ExternalCard>()
