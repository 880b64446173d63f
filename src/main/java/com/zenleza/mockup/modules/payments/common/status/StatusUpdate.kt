/*
 * Closed set of text updates, each naming a string resource, for PaymentStatusFragment.
 */
package com.zenleza.mockup.modules.payments.common.status

import com.zenleza.mockup.mvp.arch.MvpContract

sealed class StatusUpdate : MvpContract.Stateful {

    class TitleUpdate(val resId: Int) : StatusUpdate()
    class SubtitleUpdate(val resId: Int) : StatusUpdate()
}
