/*
 * Maps each guarded screen, keyed by its JVM class name, to the restriction rule that decides
 * whether the screen's action flag is withheld. UiAccessPolicy wraps the object in lazy, looks the
 * screen up in applyActionAccess and tests the rule against the user's restrictions. A match
 * clears bit6, while a miss or a screen with no entry sets it. The polarity is the reverse of
 * UiRuleByClass, where a matching rule grants bit4: here a matching rule denies. Keys must be
 * exactly the Class.getName strings the caller passes, nested classes included, or the lookup
 * misses and bit6 is granted.
 */
package com.zenleza.mockup.feature.access.rules

import com.zenleza.mockup.core.domain.model.common.OperationKind as Restriction
import com.zenleza.mockup.navigation.rules.RestrictionRule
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
import com.zenleza.mockup.transfer.freelancer.list.TransferOutFreelancerFragment
import com.zenleza.mockup.transfer.business.TransferOutBusinessFragment
import com.zenleza.mockup.receive.list.TransferInFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.linking.WebMoneyLinkingFragment

/**
 * Implements a no-argument function so the object can be passed straight to lazy as its
 * initializer. Every invoke builds a new map, so UiAccessPolicy keeps the cost to one build per
 * policy instance. Restriction is an alias for OperationKind, which is a different enum from the
 * SiteOperation values that UiRuleByClass uses. applyActionAccess asserts user.restrictions
 * non-null only for screens that have an entry here. Screens missing from this map, such as
 * PushNotificationFragment and NotificationsScreen, always get bit6.
 */
internal object ActionRuleByClass : () -> Map<String, RestrictionRule> {
    /**
     * Most entries pair the screen's own restriction with FinancialOperations, so a user under
     * FinancialOperations loses bit6 on every such screen at once. Some screens list no
     * FinancialOperations: the card delivery, order and reissue screens, the email and phone
     * verify screens, and PaymentListPresenterModule. TransferOutFreelancerFragment,
     * TransferOutBusinessFragment and TransferInFragment list only FinancialOperations. These
     * three have no entry in UiRuleByClass, so their bit4 is always granted. FromYandexFragment
     * appears twice with equal rules, and mapOf keeps the last pair, so the repeat has no effect.
     * ExternalCardPaymentFragment alone uses Combined, with FinancialOperations mandatory and the
     * two card restrictions all required.
     */
    override fun invoke() = mapOf(
        DeliveryTrackingActivity::class.java.name to RestrictionRule.Any(Restriction.NPcardActivation),
        CardOrderHostFragment::class.java.name to RestrictionRule.Any(Restriction.CardCreating),
        ReissueTermsFragment::class.java.name to RestrictionRule.Any(Restriction.CardReissue),
        EmailVerifyScreen::class.java.name to RestrictionRule.Any(Restriction.ApiChangeContacts),
        PhoneVerifyScreen::class.java.name to RestrictionRule.Any(Restriction.ApiChangeContacts),
        FromYandexFragment::class.java.name to RestrictionRule.Any(
            Restriction.SiteRefillPurseFromYandexMoney,
            Restriction.FinancialOperations,
        ),
        CurrencyExchangeFragment::class.java.name to RestrictionRule.Any(
            Restriction.CurrencyExchange,
            Restriction.FinancialOperations,
        ),
        ExternalTransferFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilPurseFromExternalCard,
            Restriction.FinancialOperations,
        ),
        TransferToNewCardFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilExternalCardFromPurse,
            Restriction.FinancialOperations,
        ),
        TransferToExistingCardFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilExternalCardFromPurse,
            Restriction.FinancialOperations,
        ),
        TransferToLinkedCardFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilExternalCardFromPurse,
            Restriction.FinancialOperations,
        ),
        ReceiveFromBankFragment::class.java.name to RestrictionRule.Any(
            Restriction.IncomingBankWIREWC,
            Restriction.FinancialOperations,
        ),
        ToAnyWebMoneyFragment::class.java.name to RestrictionRule.Any(
            Restriction.WebmoneyMassPayments,
            Restriction.FinancialOperations,
        ),
        ScreenStubFirst::class.java.name to RestrictionRule.Any(
            Restriction.WebmoneyMassPayments,
            Restriction.FinancialOperations,
        ),
        TransferFriendFragment::class.java.name to RestrictionRule.Any(
            Restriction.InternalPayment,
            Restriction.FinancialOperations,
        ),
        ContactsFragment::class.java.name to RestrictionRule.Any(
            Restriction.InternalPayment,
            Restriction.FinancialOperations,
        ),
        CardUnloadFragment::class.java.name to RestrictionRule.Any(
            Restriction.CardUnload,
            Restriction.FinancialOperations,
        ),
        CardLoadFragment::class.java.name to RestrictionRule.Any(
            Restriction.CardLoad,
            Restriction.FinancialOperations,
        ),
        ToBankPaymentBusinessInfoView::class.java.name to RestrictionRule.Any(
            Restriction.SiteOutgoingBankWire,
            Restriction.FinancialOperations,
        ),
        FreelancerBankAccountFragment::class.java.name to RestrictionRule.Any(
            Restriction.SiteOutgoingBankWire,
            Restriction.FinancialOperations,
        ),
        BankInfoBusinessFactory::class.java.name to RestrictionRule.Any(
            Restriction.SiteOutgoingBankWire,
            Restriction.FinancialOperations,
        ),
        LinkBankAccountFragment::class.java.name to RestrictionRule.Any(
            Restriction.SiteOutgoingBankWire,
            Restriction.FinancialOperations,
        ),
        FromBankCardFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilPurseFromExternalCard,
            Restriction.FinancialOperations,
        ),
        ToYandexFragment::class.java.name to RestrictionRule.Any(
            Restriction.YandexMoneyMassPayment,
            Restriction.FinancialOperations,
        ),
        ScreenStubSecond::class.java.name to RestrictionRule.Any(
            Restriction.YandexMoneyMassPayment,
            Restriction.FinancialOperations,
        ),
        TransferToAnyCardHeaderFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilExternalCardFromPurse,
            Restriction.FinancialOperations,
        ),
        ToQiwiFragment::class.java.name to RestrictionRule.Any(
            Restriction.QiwiMassPayments,
            Restriction.FinancialOperations,
        ),
        QiwiLinkingFragment::class.java.name to RestrictionRule.Any(
            Restriction.QiwiMassPayments,
            Restriction.FinancialOperations,
        ),
        FromYandexFragment::class.java.name to RestrictionRule.Any(
            Restriction.SiteRefillPurseFromYandexMoney,
            Restriction.FinancialOperations,
        ),
        PaymentListPresenterModule::class.java.name to RestrictionRule.Any(
            Restriction.SitePartnerProgram,
        ),
        ToMobileFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefillMobileFromPurse,
            Restriction.FinancialOperations,
        ),
        MobileLinkingFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefillMobileFromPurse,
            Restriction.FinancialOperations,
        ),
        ToVkFragment::class.java.name to RestrictionRule.Any(
            Restriction.VKontakteAdPayments,
            Restriction.FinancialOperations,
        ),
        CardBinFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilExternalCardFromPurse,
            Restriction.FinancialOperations,
        ),
        ExtCardLinkingFragment::class.java.name to RestrictionRule.Any(
            Restriction.RefilExternalCardFromPurse,
            Restriction.FinancialOperations,
        ),
        ExternalCardPaymentFragment::class.java.name to RestrictionRule.Combined(
            mandatoryRestriction = listOf(Restriction.FinancialOperations),
            anyRestriction = listOf(
                Restriction.RefilPurseFromExternalCard,
                Restriction.RefilExternalCardFromPurse,
            ),
        ),
        WebMoneyLinkingFragment::class.java.name to RestrictionRule.Any(
            Restriction.WebmoneyMassPayments,
            Restriction.FinancialOperations,
        ),
        TransferOutFreelancerFragment::class.java.name to RestrictionRule.Any(
            Restriction.FinancialOperations,
        ),
        TransferOutBusinessFragment::class.java.name to RestrictionRule.Any(
            Restriction.FinancialOperations,
        ),
        TransferInFragment::class.java.name to RestrictionRule.Any(
            Restriction.FinancialOperations,
        ),
    )
}
