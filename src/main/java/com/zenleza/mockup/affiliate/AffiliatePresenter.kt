/*
 * Drives the affiliate payout screen. It first checks whether the partnership terms are accepted,
 * then loads the partner links and their finance data for a fixed date range. It passes the active
 * links, the deleted links and the balance visibility to the view. The terms state and the last
 * loaded payout pair are kept in fields, so a repeat load skips the network until an action forces
 * a reload. Pay, delete, payout and LinksChangedEvent all refresh that pair on success. Load
 * failures offer a retry dialog, action failures show a snackbar, and every subscription is tied
 * to the presenter's lifecycle.
 */
package com.zenleza.mockup.affiliate

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.affiliate.R
import com.zenleza.mockup.affiliate.link.model.AffiliateLink
import com.zenleza.mockup.affiliate.partner.list.event.LinksChangedEvent
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.require
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.partner.finance.ProviderIdentity as AffiliatePayoutRequest
import com.zenleza.mockup.partner.finance.LinksResponse
import com.zenleza.mockup.partner.finance.PartnerLink
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.partner.finance.TermsState
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.kotlin.addTo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The implementation of [PaymentListView]
 *
 * @property interactor [PaymentRepository]
 * @property view [PaymentDetailsView]
 * @property navigator [PartnerLinkNavigator]
 * @property userRepository [ProfileSource]
 * @constructor Instantiates a new [AffiliatePresenter] instance
 *
 */
class AffiliatePresenter(
        private val interactor: PaymentRepository,
        private val view: PaymentDetailsView,
        private val navigator: PartnerLinkNavigator,
        private val userRepository: ProfileSource,
        private val dataRepository: ServiceLocator) : BasePresenter(), PaymentListView {

    override fun getLinkClickHandler(): ((PartnerLink) -> Unit)? = linkClickListener

    private val walletType = "ewallet"

    private val dateFormatPattern = "dd.MM.yyyy"

    /**
     * Locale.US keeps the day, month and year as ASCII digits whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.US)

    /**
     * Captured once when the presenter is built, so every later load uses the construction time as
     * the range end.
     */
    private val currentTimeMillis = System.currentTimeMillis()

    /**
     * Calendar months are zero-based, so 0 is the first month; set() leaves milliseconds
     * untouched, but the day-level format ignores them.
     */
    private val rangeStartMillis = Calendar.getInstance().apply {
        set(2012, 0, 1, 0, 0, 0)
    }.time.time

    /**
     * Stored only once it reads ACCEPTED, so later checks go straight to loadPayout without a
     * terms request.
     */
    private var acceptanceStatus: TermsState? = null

    /**
     * Holds the last successful load; loadPayout reuses it unless reload is true.
     */
    private var cachedPayout: Pair<LinksResponse, PartnerLinkFinanceResponse>? = null

    /**
     * Returns (start, end) in that order, and callers pass them as the first and second range
     * arguments.
     */
    private fun formatDateRange(): Pair<String, String> {
        val end = dateFormat.format(currentTimeMillis)
        val start = dateFormat.format(rangeStartMillis)

        return Pair(start, end)
    }

    /**
     * Checks current state of partnership terms
     */
    private fun checkAcceptanceStatus() {
        if (acceptanceStatus == TermsState.ACCEPTED) {
            loadPayout()
            return
        }

        view.showProgress(false)

        // If the terms are not accepted, the presenter requests access itself under the
        // confirmation navigation action and otherwise opens the confirmation screen.
        interactor.loadPaymentList()
                .subscribeMaybe({
                    if (it == TermsState.ACCEPTED) {
                        acceptanceStatus = it
                        loadPayout()
                    } else if (navigateAction == NavigationAction.OPEN_AFFILIATE_PROGRAM_WITH_CONFIRMATION) {
                        requestAffiliateAccess()
                    } else {
                        navigator.openAffiliateConfirm()
                    }
                }, { throwable ->
                    view.showDialog(throwable.message) {
                        // Retry shows progress again and reruns the whole check, including the
                        // cached-state shortcut.
                        view.showProgress(true)
                        checkAcceptanceStatus()
                    }
                }

                ).addTo(lifecycleDisposables)
    }

    /**
     * Shows payment details
     * @param item links together with their finance info.
     */
    private fun showPayoutData(item: Pair<LinksResponse, PartnerLinkFinanceResponse>) {
        // Links are split by comparing their integer state to PaymentFilter ordinals, so a state
        // matching neither ordinal appears in neither list, and reordering PaymentFilter changes
        // the mapping.
        val activeLinks = item.first.links.filter { it.state == PaymentFilter.ACTIVE.ordinal }
        val deletedLinks = item.first.links.filter { it.state == PaymentFilter.DELETED.ordinal }
        val linkFinanceInfo = item.second
        val userCurrencies = CurrencyHelper.currenciesFor(NavigationType.AFFILIATE, userRepository.limit)

        // Balances are hidden only when every currency has a zero balance
        val isEmpty = userCurrencies.none { code ->
            linkFinanceInfo.balances.total[code]?.balance != 0.0
        }

        // A missing balance entry gives null != 0.0, which is true, so it counts as non-zero. With
        // A at 0.0 and B absent, isEmpty is false and balances stay VISIBLE. An empty currency
        // list makes none() true and hides them.
        view.showPaymentSummary(activeLinks, deletedLinks, linkFinanceInfo, if (isEmpty) View.GONE else View.VISIBLE)
    }

    /**
     * Loads payout data
     */
    private fun loadPayout(reload: Boolean = false) {
        val payout = cachedPayout
        if (payout != null && !reload) {
            payout.require()
            showPayoutData(payout)
            return
        }

        val dataRange = formatDateRange()

        interactor.loadPaymentDetails(dataRange.first, dataRange.second)
                .subscribeMaybe({
                    // The cache is replaced only on success; a failed load keeps the old pair, and
                    // its retry passes the same reload flag.
                    cachedPayout = it

                    view.hideProgress(true)
                    showPayoutData(it)
                }, { throwable ->
                    view.showDialog(throwable.message) { loadPayout(reload) }
                }

                ).addTo(lifecycleDisposables)
    }

    private fun requestAffiliateAccess() {
        // On success payout data is loaded, while acceptanceStatus keeps its earlier value, so a
        // later check asks the server again.
        interactor.refreshPayments()
                .subscribeMaybe({
                    loadPayout()
                }, { throwable ->
                    view.showDialog(throwable.message) {
                        view.showProgress(true)
                        requestAffiliateAccess()
                    }
                }

                ).addTo(lifecycleDisposables)
    }

    /**
     * Opens link details
     */
    private fun openLinkDetails(item: PartnerLink) {
        navigator.openLinkDetails(SingleBundle(item).toBundle())
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)

        // Subscribed before checkAcceptanceStatus, so a value emitted on subscription is already
        // in navigateAction when that check branches on it.
        dataRepository
                .provider<NavigationAction>(10010)
                .subscribe { navigateAction = it }
                .bindToLifecycle()

        checkAcceptanceStatus()
    }

    override fun onLinkStats(item: PartnerLink) {
        // Copies the domain string resource followed by partnerLink, then confirms with a message.
        ClipboardHelper.copyToClipboard(appContext(), getString(R.string.affiliate_links_domain) + item.partnerLink)
        view.showMessage(getString(R.string.affiliate_link_copy_to_clipboard))
    }

    override fun onLinkShare(item: PartnerLink) {
        navigator.openLink(getString(R.string.affiliate_links_domain) + item.partnerLink)
    }

    override fun onLinkDelete(item: PartnerLink) {
        view.showPaymentUpdated(item)
    }

    override fun showPaymentDetails(item: PartnerLink) {
        view.showProgress(false)

        // On success the list reloads with reload=true to bypass cachedPayout; on failure progress
        // is hidden and the error goes to a snackbar.
        interactor.payPayment(item.id)
                .subscribeMaybe({
                    loadPayout(true)
                }, { throwable ->
                    view.hideProgress()
                    view.showSnackbar(throwable.message, 1)
                }

                ).addTo(lifecycleDisposables)
    }

    override fun showPaymentActions(item: PartnerLink) {
        view.showProgress(false)

        // Same flow as paying, but deletes the link before reloading.
        interactor.deletePayment(item.id)
                .subscribeMaybe({
                    loadPayout(true)
                }, { throwable ->
                    view.hideProgress()
                    view.showSnackbar(throwable.message, 1)
                }

                ).addTo(lifecycleDisposables)
    }

    fun onAddPartnerLinkClick() {
        navigator.openManagePartnerLink()
    }

    override fun hideList() {
        navigator.close()
    }

    override fun onLinkEdit(item: PartnerLink) {
        // Only id, partnerLink and redirectUrl are carried into the edit screen's bundle.
        val affiliateLink = AffiliateLink(item.id, item.partnerLink, item.redirectUrl)

        navigator.openManagePartnerLink(SingleBundle(affiliateLink).toBundle())
    }

    override fun onAddLinkClick() {
        // Throws IllegalStateException before any request if limit or its ePid is null.
        val ePid = checkNotNull(userRepository.limit?.ePid)
        val dateRange = formatDateRange()

        // The payout request runs first, then flatMap fetches fresh details for the same range.
        // showEmpty and hideEmpty wrap the whole chain, and doFinally runs on success, error or
        // disposal.
        val single = interactor.cancelPayment(AffiliatePayoutRequest(walletType, ePid))
                .doOnSubscribe { view.showEmpty() }
                .doFinally { view.hideEmpty() }
                .flatMap { interactor.loadPaymentDetails(dateRange.first, dateRange.second) }

        single.subscribeMaybe({
            // Replacing the cache lets later non-reload loads show the post-payout balances.
            cachedPayout = it
            view.showSnackbar(getString(R.string.bonus_partner_payout_success), 2)
            showPayoutData(it)
        }, { throwable ->
            view.showSnackbar(throwable.message, 1)

        }).addTo(lifecycleDisposables)
    }

    override fun showEmptyList() {
        val user = userRepository.profile.require()
        // Comparing to true means a null or false isBusinessClient both pick the individual help
        // page.
        val helpUrl = when {
            user.isBusinessClient == true -> getString(R.string.affiliate_business_help)
            else -> getString(R.string.affiliate_individual_help)
        }

        navigator.openWebView(helpUrl)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no LinksChangedEvent reaches the presenter once
        // teardown begins.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: LinksChangedEvent) {
        view.showProgress(false)
        loadPayout(true)
    }

    override fun onLinkRestore(item: PartnerLink) {
        view.showPayment(item)
    }

    /**
     * Read only through getLinkClickHandler after construction, so its place after the other
     * initializers does not matter.
     */
    private var linkClickListener: ((PartnerLink) -> Unit)? = { item ->
        openLinkDetails(item)
    }
}
