/*
 * Maps screens, keyed by JVM class name, to the PermissionRule that the user's permissions must
 * match before the screen is allowed. UiAccessPolicy caches the map lazily. In applyRuleAccess it
 * sets bit4 when the rule matches, clears it when the rule does not match, and sets it
 * unconditionally for a screen with no entry. The values come from SiteOperation, aliased as
 * Permission, which is a separate enum from the OperationKind values in ActionRuleByClass. A
 * screen's permission and restriction names therefore need not line up: ReissueTermsFragment uses
 * SiteSetCardReissue here and CardReissue there.
 */
package com.zenleza.mockup.feature.access.rules

import com.zenleza.mockup.core.domain.model.common.SiteOperation as Permission
import com.zenleza.mockup.navigation.rules.PermissionRule
import com.zenleza.mockup.receive.bank.ReceiveFromBankFragment
import com.zenleza.mockup.transfer.freelancer.extcard.TransferToLinkedCardFragment
import com.zenleza.mockup.transfer.business.card.newcard.TransferToNewCardFragment
import com.zenleza.mockup.transfer.business.card.existingcard.TransferToExistingCardFragment
import com.zenleza.mockup.transfer.business.operations.CardBinFragment
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.ToAnyWebMoneyFragment
import com.zenleza.mockup.linking.webview.ScreenStubFirst
import com.zenleza.mockup.linking.webview.ScreenStubSecond
import com.zenleza.mockup.transfer.business.friend.friend.TransferFriendFragment
import com.zenleza.mockup.transfer.business.friend.contacts.ContactsFragment
import com.zenleza.mockup.receive.cardunload.CardUnloadFragment
import com.zenleza.mockup.transfer.business.cardload.CardLoadFragment
import com.zenleza.mockup.transfer.business.bank.payment.ToBankPaymentBusinessInfoView
import com.zenleza.mockup.transfer.freelancer.bank.FreelancerBankAccountFragment
import com.zenleza.mockup.transfer.business.bank.input.BankInfoBusinessFactory
import com.zenleza.mockup.transfer.freelancer.bank.linking.LinkBankAccountFragment
import com.zenleza.mockup.receive.bankcard.FromBankCardFragment
import com.zenleza.mockup.transfer.freelancer.yandex.ToYandexFragment
import com.zenleza.mockup.transfer.business.card.header.TransferToAnyCardHeaderFragment
import com.zenleza.mockup.card.order.steps.CardOrderHostFragment
import com.zenleza.mockup.card.reissue.terms.ReissueTermsFragment
import com.zenleza.mockup.delivery.tracking.DeliveryTrackingActivity
import com.zenleza.mockup.email.change.view.PhoneVerifyScreen
import com.zenleza.mockup.feature.verify.email.EmailVerifyScreen
import com.zenleza.mockup.transfer.freelancer.qiwi.ToQiwiFragment
import com.zenleza.mockup.transfer.freelancer.qiwi.linking.QiwiLinkingFragment
import com.zenleza.mockup.receive.yandex.FromYandexFragment
import com.zenleza.mockup.affiliate.PaymentListPresenterModule
import com.zenleza.mockup.transfer.freelancer.mobile.ToMobileFragment
import com.zenleza.mockup.transfer.freelancer.mobile.linking.MobileLinkingFragment
import com.zenleza.mockup.transfer.freelancer.vk.ToVkFragment
import com.zenleza.mockup.payments.exchange.CurrencyExchangeFragment
import com.zenleza.mockup.payments.external.transfer.EmbeddedFromLinkedBankFragment as ExternalTransferFragment
import com.zenleza.mockup.cardselection.ExternalCardPaymentFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.linking.WebMoneyLinkingFragment

/**
 * Most screens need one permission through Single, while CardBinFragment and
 * ExternalCardPaymentFragment use Multi over two external card permissions. Among the screens that
 * OperationTypeByClass maps to REFILL_EXTERNAL_CARD_FROM_PURSE, only TransferToNewCardFragment
 * names SiteRefillExternalCardByPanFromPurse in a Single rule. The others name
 * SiteRefilExternalCardFromPurse. PushNotificationFragment and NotificationsScreen have no entry,
 * so their bit4 is always granted.
 */
internal object UiRuleByClass : () -> Map<String, PermissionRule> {
    /**
     * CardBinFragment is listed twice. mapOf keeps the later pair, so its Single rule has no
     * effect and the Multi rule is the one applied. Each call builds a new map, and UiAccessPolicy
     * makes that call once per instance through lazy.
     */
    override fun invoke() = mapOf(
        CurrencyExchangeFragment::class.java.name to PermissionRule.Single(Permission.SiteSetCurrencyExchange),
        ExternalTransferFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilPurseFromExternalCard),
        TransferToNewCardFragment::class.java.name to PermissionRule.Single(Permission.SiteRefillExternalCardByPanFromPurse),
        TransferToExistingCardFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilExternalCardFromPurse),
        TransferToLinkedCardFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilExternalCardFromPurse),
        ReceiveFromBankFragment::class.java.name to PermissionRule.Single(Permission.SiteSetIncomingBankWIREWC),
        CardBinFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilExternalCardFromPurse),
        ExtCardLinkingFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilExternalCardFromPurse),
        ToAnyWebMoneyFragment::class.java.name to PermissionRule.Single(Permission.SiteWebmoneyMassPayments),
        ScreenStubFirst::class.java.name to PermissionRule.Single(Permission.SiteWebmoneyMassPayments),
        TransferFriendFragment::class.java.name to PermissionRule.Single(Permission.SiteSetInternalPayment),
        ContactsFragment::class.java.name to PermissionRule.Single(Permission.SiteSetInternalPayment),
        CardUnloadFragment::class.java.name to PermissionRule.Single(Permission.SiteSetCardUnload),
        CardLoadFragment::class.java.name to PermissionRule.Single(Permission.SiteSetCardLoad),
        ToBankPaymentBusinessInfoView::class.java.name to PermissionRule.Single(Permission.SiteOutgoingBankWire),
        FreelancerBankAccountFragment::class.java.name to PermissionRule.Single(Permission.SiteOutgoingBankWire),
        BankInfoBusinessFactory::class.java.name to PermissionRule.Single(Permission.SiteOutgoingBankWire),
        LinkBankAccountFragment::class.java.name to PermissionRule.Single(Permission.SiteOutgoingBankWire),
        FromBankCardFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilPurseFromExternalCard),
        ToYandexFragment::class.java.name to PermissionRule.Single(Permission.SiteYandexMoneyMassPayments),
        ScreenStubSecond::class.java.name to PermissionRule.Single(Permission.SiteYandexMoneyMassPayments),
        TransferToAnyCardHeaderFragment::class.java.name to PermissionRule.Single(Permission.SiteRefilExternalCardFromPurse),
        DeliveryTrackingActivity::class.java.name to PermissionRule.Single(Permission.SiteNPcardActivation),
        CardOrderHostFragment::class.java.name to PermissionRule.Single(Permission.CardCreating),
        ReissueTermsFragment::class.java.name to PermissionRule.Single(Permission.SiteSetCardReissue),
        EmailVerifyScreen::class.java.name to PermissionRule.Single(Permission.ApiChangeContacts),
        PhoneVerifyScreen::class.java.name to PermissionRule.Single(Permission.ApiChangeContacts),
        ToQiwiFragment::class.java.name to PermissionRule.Single(Permission.SiteQiwiMassPayments),
        QiwiLinkingFragment::class.java.name to PermissionRule.Single(Permission.SiteQiwiMassPayments),
        FromYandexFragment::class.java.name to PermissionRule.Single(Permission.SiteRefillPurseFromYandexMoney),
        PaymentListPresenterModule::class.java.name to PermissionRule.Single(Permission.SitePartnerProgram),
        ToMobileFragment::class.java.name to PermissionRule.Single(Permission.SiteRefillMobileFromPurse),
        MobileLinkingFragment::class.java.name to PermissionRule.Single(Permission.SiteRefillMobileFromPurse),
        ToVkFragment::class.java.name to PermissionRule.Single(Permission.SiteVKontakteAdPayments),
        CardBinFragment::class.java.name to PermissionRule.Multi(
            Permission.SiteRefillExternalCardByPanFromPurse,
            Permission.SiteRefilExternalCardFromPurse,
        ),
        ExternalCardPaymentFragment::class.java.name to PermissionRule.Multi(
            Permission.SiteRefilPurseFromExternalCard,
            Permission.SiteRefilExternalCardFromPurse,
        ),
        WebMoneyLinkingFragment::class.java.name to PermissionRule.Single(Permission.SiteWebmoneyMassPayments),
    )
}
