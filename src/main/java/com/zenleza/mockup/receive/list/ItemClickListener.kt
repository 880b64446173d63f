/*
 * Passes its fixed TransferOutOption to the optional callback on each click, doing nothing when
 * the callback is null.
 */
package com.zenleza.mockup.receive.list

import android.view.View

internal class ItemClickListener(
    private val function: ((TransferOutOption) -> Unit)?,
    private val type: TransferOutOption
) : View.OnClickListener {

    override fun onClick(view: View?) {
        function?.invoke(type)
    }
}
