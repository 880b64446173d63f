/*
 * Holds the rows of the delivery type list: title, description, optional cost.
 */
package com.zenleza.mockup.carddelivery.type

class DeliveryTypeViewModel(val items: List<DeliveryTypeItem>) {

    class DeliveryTypeItem(
            val title: String,
            val desc: String,
            val cost: String?)
}
