/*
 * Picker entry holding an external card, shown with its name and icon.
 */
package com.zenleza.mockup.dialog2

import com.zenleza.mockup.core.domain.model.common.ExternalCard

class CardItem(val card: ExternalCard) : PickerItem()
