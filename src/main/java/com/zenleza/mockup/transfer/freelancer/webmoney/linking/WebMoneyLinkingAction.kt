/*
 * Actions the WebMoney linking view model handles; linking a wallet number is the only one.
 */
package com.zenleza.mockup.transfer.freelancer.webmoney.linking

sealed class WebMoneyLinkingAction {
    class LinkAccount(val wmWalletNumber: String) : WebMoneyLinkingAction()
}
