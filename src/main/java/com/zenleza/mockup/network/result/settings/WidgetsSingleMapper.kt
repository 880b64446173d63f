/*
 * Unwraps the widgets of a WidgetsResponse into a Single of Widget2 items for the WIDGET branch of
 * fetch.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.screen.Widget2
import com.zenleza.mockup.model.WidgetsResponse

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object WidgetsSingleMapper : Function<WidgetsResponse, SingleSource<out List<Widget2>>> {
    /**
     * filterIsInstance keeps only Widget2 elements, in their order. For example, [w1, x, w2], with
     * x of another type, becomes [w1, w2].
     */
    override fun apply(response: WidgetsResponse): SingleSource<out List<Widget2>> = Single.just(response.widgets.filterIsInstance<Widget2>())

}
