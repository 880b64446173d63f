/*
 * A StateSource over a List of Widget2 values, with no extra members.
 */
package com.zenleza.mockup.entity.widget;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.screen.Widget2;

import java.util.List;

public interface BalancesSync extends StateSource<List<Widget2>> {
}
