/*
 * A StateSource of OrderStatus that adds no members of its own.
 */
package com.zenleza.mockup.entity.webmoney;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.model.OrderStatus;

public interface WidgetSync extends StateSource<OrderStatus> {
}
