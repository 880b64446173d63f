/*
 * Its toString() is the scope key for the Card being activated.
 */
package com.zenleza.mockup.card.redesign.activation

import com.zenleza.mockup.core.domain.model.common.Card
import com.google.gson.reflect.TypeToken

class CardActivationTypeToken : TypeToken<Card>()
