/*
 * Maps screens, keyed by JVM class name, to the ServiceName whose recipient setting can switch
 * them off. UiAccessPolicy caches the map lazily. In applyRecipientFlag it picks the first
 * ServiceSetting whose serviceName equals the looked-up value, and a disabled setting clears bit0
 * while anything else sets it. Several screens share one service, so a single setting covers them
 * together. REFILL_EXTERNAL_CARD_FROM_PURSE drives six card screens, and BANK_WIRE_OUT drives four
 * bank wire screens.
 */
package com.zenleza.mockup.feature.access.rules

import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.receive.bank.ReceiveFromBankFragment
import com.zenleza.mockup.transfer.business.card.existingcard.TransferToExistingCardFragment
import com.zenleza.mockup.transfer.business.card.header.TransferToAnyCardHeaderFragment
import com.zenleza.mockup.transfer.business.card.newcard.TransferToNewCardFragment
import com.zenleza.mockup.transfer.business.bank.input.BankInfoBusinessFactory
import com.zenleza.mockup.transfer.business.bank.payment.ToBankPaymentBusinessInfoView
import com.zenleza.mockup.transfer.business.cardload.CardLoadFragment
import com.zenleza.mockup.transfer.business.friend.contacts.ContactsFragment
import com.zenleza.mockup.transfer.business.friend.friend.TransferFriendFragment
import com.zenleza.mockup.transfer.business.operations.CardBinFragment
import com.zenleza.mockup.transfer.freelancer.bank.FreelancerBankAccountFragment
import com.zenleza.mockup.transfer.freelancer.bank.linking.LinkBankAccountFragment
import com.zenleza.mockup.transfer.freelancer.extcard.TransferToLinkedCardFragment
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingFragment
import com.zenleza.mockup.transfer.freelancer.mobile.ToMobileFragment
import com.zenleza.mockup.transfer.freelancer.mobile.linking.MobileLinkingFragment
import com.zenleza.mockup.transfer.freelancer.qiwi.ToQiwiFragment
import com.zenleza.mockup.transfer.freelancer.qiwi.linking.QiwiLinkingFragment
import com.zenleza.mockup.transfer.freelancer.vk.ToVkFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.ToAnyWebMoneyFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.linking.WebMoneyLinkingFragment
import com.zenleza.mockup.transfer.freelancer.yandex.ToYandexFragment
import com.zenleza.mockup.payments.exchange.CurrencyExchangeFragment
import com.zenleza.mockup.payments.external.transfer.EmbeddedFromLinkedBankFragment as ExternalTransferFragment
import com.zenleza.mockup.receive.bankcard.FromBankCardFragment
import com.zenleza.mockup.receive.cardunload.CardUnloadFragment
import com.zenleza.mockup.linking.webview.ScreenStubFirst
import com.zenleza.mockup.linking.webview.ScreenStubSecond
import com.zenleza.mockup.card.order.steps.CardOrderHostFragment
import com.zenleza.mockup.card.reissue.terms.ReissueTermsFragment
import com.zenleza.mockup.settings.notification.push.PushNotificationFragment
import com.zenleza.mockup.notifications.settings.NotificationsScreen
import com.zenleza.mockup.receive.yandex.FromYandexFragment
import com.zenleza.mockup.affiliate.PaymentListPresenterModule

/**
 * For a screen with no entry here, the lookup returns null. Examples are
 * ExternalCardPaymentFragment, DeliveryTrackingActivity and the email and phone verify screens.
 * The filter in applyRecipientFlag then matches only a setting whose serviceName equals null, and
 * when none does, the setting counts as absent and bit0 is set. PushNotificationFragment and
 * NotificationsScreen appear only in this map and in neither rule map, so their bit4 and bit6 are
 * always granted. Their only screen-specific gate is the recipient setting chosen through this
 * entry.
 */
internal object OperationTypeByClass : () -> Map<String, ServiceName> {
    /**
     * Each key appears once, so no pair is shadowed. Putting a screen here does not by itself gate
     * bit4 or bit6; those bits come only from UiRuleByClass and ActionRuleByClass.
     */
    override fun invoke() = mapOf(
        CurrencyExchangeFragment::class.java.name to ServiceName.CURRENCY_EXCHANGE,
        ExternalTransferFragment::class.java.name to ServiceName.REFILL_PURSE_FROM_EXTERNAL_CARD,
        TransferToNewCardFragment::class.java.name to ServiceName.REFILL_EXTERNAL_CARD_FROM_PURSE,
        TransferToExistingCardFragment::class.java.name to ServiceName.REFILL_EXTERNAL_CARD_FROM_PURSE,
        TransferToLinkedCardFragment::class.java.name to ServiceName.REFILL_EXTERNAL_CARD_FROM_PURSE,
        ReceiveFromBankFragment::class.java.name to ServiceName.BANK_WIRE_IN,
        CardBinFragment::class.java.name to ServiceName.REFILL_EXTERNAL_CARD_FROM_PURSE,
        ExtCardLinkingFragment::class.java.name to ServiceName.REFILL_EXTERNAL_CARD_FROM_PURSE,
        ToAnyWebMoneyFragment::class.java.name to ServiceName.WEB_MONEY_MASS_PAYMENTS,
        ScreenStubFirst::class.java.name to ServiceName.WEB_MONEY_MASS_PAYMENTS,
        TransferFriendFragment::class.java.name to ServiceName.INTERNAL_PAYMENT_V2,
        ContactsFragment::class.java.name to ServiceName.INTERNAL_PAYMENT_V2,
        CardUnloadFragment::class.java.name to ServiceName.CARD_UNLOAD,
        CardLoadFragment::class.java.name to ServiceName.CARD_LOAD,
        ToBankPaymentBusinessInfoView::class.java.name to ServiceName.BANK_WIRE_OUT,
        FreelancerBankAccountFragment::class.java.name to ServiceName.BANK_WIRE_OUT,
        BankInfoBusinessFactory::class.java.name to ServiceName.BANK_WIRE_OUT,
        LinkBankAccountFragment::class.java.name to ServiceName.BANK_WIRE_OUT,
        FromBankCardFragment::class.java.name to ServiceName.REFILL_PURSE_FROM_EXTERNAL_CARD,
        ToYandexFragment::class.java.name to ServiceName.YANDEX_MONEY_MASS_PAYMENTS,
        ScreenStubSecond::class.java.name to ServiceName.YANDEX_MONEY_MASS_PAYMENTS,
        TransferToAnyCardHeaderFragment::class.java.name to ServiceName.REFILL_EXTERNAL_CARD_FROM_PURSE,
        CardOrderHostFragment::class.java.name to ServiceName.CARD_CREATE,
        ReissueTermsFragment::class.java.name to ServiceName.CARD_REISSUE,
        PushNotificationFragment::class.java.name to ServiceName.USER_NOTIFICATION_GROUP_SETTINGS,
        NotificationsScreen::class.java.name to ServiceName.USER_NOTIFICATION_GROUP_SETTINGS,
        ToQiwiFragment::class.java.name to ServiceName.QIWI_MASS_PAYMENTS,
        QiwiLinkingFragment::class.java.name to ServiceName.QIWI_MASS_PAYMENTS,
        FromYandexFragment::class.java.name to ServiceName.REFILL_PURSE_FROM_YANDEX_MONEY,
        PaymentListPresenterModule::class.java.name to ServiceName.SITE_PARTNER_PROGRAM,
        ToMobileFragment::class.java.name to ServiceName.TO_MOBILE_PHONE,
        MobileLinkingFragment::class.java.name to ServiceName.TO_MOBILE_PHONE,
        ToVkFragment::class.java.name to ServiceName.AD_VKONTAKTE_PAYMENTS,
        WebMoneyLinkingFragment::class.java.name to ServiceName.WEB_MONEY_MASS_PAYMENTS,
    )
}
