/*
 * Updates the view model pushes to the screen, each replacing the text of one field. Unlike the
 * actions, their values are non-null.
 */
package com.zenleza.mockup.transfer.freelancer.extcard.linking

import com.zenleza.mockup.mvp.arch.MvpContract

sealed class ExtCardLinkingUpdate : MvpContract.Stateful {
    class CardNumberUpdate(val value: String): ExtCardLinkingUpdate()
    class ExpDateUpdate(val value: String): ExtCardLinkingUpdate()
    class CvcUpdate(val value: String): ExtCardLinkingUpdate()
    class CardholderUpdate(val value: String): ExtCardLinkingUpdate()
}
