/*
 * Drives the detail screen for one partner link: it loads that link's search results for a
 * selected date range, lets the user delete the link and opens a follow-up screen for a result.
 * onRestoreState takes the link from the arguments, shows progress, starts the first load and then
 * subscribes to the shared selected-dates provider, so every new selection reloads the data. The
 * range is kept as two millisecond fields, formatted as dd.MM.yyyy strings for each fetch, and
 * refresh hands it back to the navigator. onRestoreState has to run before the other methods,
 * because loadData, showToast and refresh read fields it sets up.
 */
package com.zenleza.mockup.affiliate.link.router

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.affiliate.link.model.AffiliateLink
import com.zenleza.mockup.affiliate.partner.list.event.LinksChangedEvent
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.partner.finance.PartnerLink
import com.zenleza.mockup.partner.finance.PartnerResponse
import com.zenleza.mockup.transactionfiltercalendar.DateRangeFormatter
import com.shuhart.materialcalendarview.CalendarDay
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class AffiliateLinkDetailFragment : BasePresenter(), LookupListener {
    lateinit var view: LookupResultView
    lateinit var progressAnimationUi: ProgressView2
    lateinit var interactor: LookupRepository
    lateinit var navigator: LookupDialogView
    lateinit var dataRepository: ServiceLocator
    private lateinit var link: PartnerLink

    // Request code of the screen opened for a result from onItemRemoved
    private val requestCode = 5
    /**
     * Read once at construction, it is both the default end of the range and the value refresh
     * checks to report that no end is set.
     */
    private val nowMillis = System.currentTimeMillis()
    // Start of the range used while no dates are selected
    private val minDateMillis = Calendar.getInstance().apply {
        set(2012, 0, 1, 0, 0, 0)
    }.timeInMillis
    private val datePattern = "dd.MM.yyyy"
    /**
     * Locale.US keeps the formatted day and month digits the same on every device locale.
     */
    private val dateFormat = SimpleDateFormat(datePattern, Locale.US)
    private var fromMillis = minDateMillis
    private var toMillis = nowMillis

    /**
     * With the default start, the first string is "01.01.2012".
     */
    private fun formatSelectedDates(): Pair<String, String> {
        val from = dateFormat.format(fromMillis)
        val to = dateFormat.format(toMillis)
        return from to to
    }

    @SuppressLint("SimpleDateFormat")
    private fun loadData() {
        val (from, to) = formatSelectedDates()
        // onSuccess splits the result pair into a status and the response that buildLinkUrl turns
        // into the link URL.
        bindToLifecycle(interactor.fetchSearchResults(from, to, link)
                .subscribeMaybe(
                        onSuccess = { (status, data) ->
                            progressAnimationUi.hideProgress(true)
                            view.updateStatus(status, data, buildLinkUrl(data))
                        },
                        onError = {
                            progressAnimationUi.hideProgress(true)
                            view.confirmAction(it.message) {
                                // The retry reads the range fields again, so it uses whatever
                                // dates are selected at that moment.
                                loadData()
                            }
                        }
                ))
    }

    private fun applySelectedDates(list: List<CalendarDay>) {
        // The list size picks the case: none resets to the defaults, one is a single day and two
        // are the first and last days; any other size throws.
        when (list.size) {
            0 -> {
                fromMillis = minDateMillis
                toMillis = nowMillis
                view.showEmail(ResourceUtils.getString(StringResources.affiliate_link_detail_filter))
            }
            1 -> {
                fromMillis = list.first().calendar.timeInMillis
                // For a single day the range starts and ends at the same instant.
                toMillis = fromMillis
                view.showEmail(DateRangeFormatter.format(list.first()))
            }
            2 -> {
                val from = list.first().calendar
                val to = list.last().calendar
                fromMillis = from.timeInMillis
                toMillis = to.timeInMillis
                view.showEmail(DateRangeFormatter.format(list.first(), list.last()))
            }
            else -> throw IllegalArgumentException()
        }
        // Every case that does not throw reloads with the new range.
        loadData()
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        args?.let {
            link = SingleBundle.fromBundle(it, PartnerLink::class.java) ?: error("Invalid extras")
        }
        progressAnimationUi.showProgress(false)
        loadData()
        // Each emission from the provider replaces the range and starts another load.
        bindToLifecycle(dataRepository.provider<List<CalendarDay>>(ServiceLocator.DataKey.selectedDates())
                .subscribe {
                    applySelectedDates(it)
                })
    }

    override fun onItemSelected(link: PartnerResponse) {
        navigator.showTitle(ResourceUtils.getString(StringResources.affiliate_links_domain) + link.info.code)
    }

    override fun showToast(id: String) {
        // uiContext.dialog has to be non-null here.
        val dialog = MaterialDialog(uiContext.dialog!!)
        // The title names the link held by this screen, not the id passed in.
        val title = String.format(ResourceUtils.getString(StringResources.bonus_partner_popup_title_delete_link), link.partnerLink)
        dialog.title(text = title)
        dialog.message(StringResources.bonus_partner_popup_content_delete_link)
        dialog.positiveButton(StringResources.toolbar_menu_delete) {
            progressAnimationUi.showProgress(false)
            // On success the screen posts LinksChangedEvent and closes without hiding progress. On
            // error it hides progress and shows the message instead.
            bindToLifecycle(interactor.fetchDetails(id)
                    .subscribeMaybe(
                            onSuccess = {
                                EventBus.getDefault().post(LinksChangedEvent())
                                navigator.close()
                            },
                            onError = {
                                progressAnimationUi.hideProgress(true)
                                view.showSnackbar(it.message, 1)
                            }
                    ))
        }
        dialog.negativeButton(StringResources.btn_dialog_common_cancel)
        dialog.show()
    }

    override fun onItemRemoved(link: PartnerResponse) {
        // The link's id, code and URL are bundled under request code 5, which onActivityResult
        // matches.
        val affiliateLink = AffiliateLink(link.id, link.info.code, link.info.url)
        navigator.handleResult(requestCode, SingleBundle(affiliateLink).toBundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            this.requestCode -> {
                // Any result other than RESULT_OK leaves the screen as it is, with no reload.
                if (resultCode != Activity.RESULT_OK) return
                progressAnimationUi.showProgress(false)
                loadData()
            }
        }
    }

    override fun refresh() {
        // A field still equal to its default becomes null. For example, after one selected day
        // both min and max are Calendars at that day's time, while with no selection both are
        // null.
        val min = if (fromMillis == minDateMillis) null else Calendar.getInstance().apply {
            timeInMillis = fromMillis
        }
        val max = if (toMillis == nowMillis) null else Calendar.getInstance().apply {
            timeInMillis = toMillis
        }
        navigator.setDateRange(min, max)
    }

    /**
     * The result is the domain string with the response's code appended.
     */
    fun buildLinkUrl(link: PartnerResponse): String =
            ResourceUtils.getString(StringResources.affiliate_links_domain) + link.info.code
}
