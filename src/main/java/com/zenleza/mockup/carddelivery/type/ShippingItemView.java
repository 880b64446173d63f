/*
 * View callback that displays an integer item count.
 */
package com.zenleza.mockup.carddelivery.type;

public interface ShippingItemView {
    void showItemCount(int i);
}
