package com.zenleza.mockup.card.redesign.settings

/**
 * The floating banner of the card settings screen: a title and a subtitle resource, and the turn
 * of its icon in degrees.
 */
class CardStatusItem(val titleRes: Int, val subTitle: Int, val sortOrder: Int = 0)
