package com.zenleza.mockup.card.flow

/**
 * Callers that name the card bundle CardExtras reach CardBundle and its CardBundleMapper.
 */
typealias CardExtras = CardBundle
