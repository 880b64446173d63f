/*
 * Drives a transfer-out screen. On its first show it lists a fixed set of transfer methods and
 * loads saved templates. After that it listens for refresh signals and template pushes from the
 * service locator. User actions come in through handleAction and either reload templates or
 * navigate through the router to a screen that screenFactory builds from a tracking-event id. The
 * initial load, refresh and pushed updates all share itemCount and latestData, so the flag states
 * change only when the template list turns empty or non-empty.
 */
package com.zenleza.mockup.transfer.business

import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.toNotNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.bankfield.help.TransferMethod
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

internal class TransferOutBusinessViewModel(
    private val router: ru.terrakok.cicerone.Router,
    private val screenFactory: ScreenFactory,
    private val allTemplatesInteractor: TemplateRepository,
    private val detailsToScreenIdMapper: TransferTypeMapper,
    private val dataRepository: ServiceLocator,
    private val shortcuts: Bindable
) : UpdatesViewModel<TransferOption, TransferViewState>() {

    /**
     * Resolved once when the view model is built. Its model and action seed the tracking-event
     * builder and are also forwarded to the all-templates screen.
     */
    private val transferInfo = dataRepository.resolve<NavigationCommand.Forward>(ServiceLocator.KeyConstants.firstKey).toNotNull()
    private val transferProviderFactory = TransferTrackingEventBuilder(transferInfo.model, transferInfo.action)
    /**
     * This subscription and dataSubscription are not bound to the lifecycle and are disposed only
     * in onCleared, so they can outlive individual shows of the screen.
     */
    private var refreshSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    private var dataSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Makes sure the initial template load and the method list happen once per view model
     * instance, not on every show.
     */
    private var firstLoad = true
    private var latestData: TemplateListPair? = null
    /**
     * Holds the number of templates plus summaries from the last result. Comparing it with a new
     * count detects when the list changes between empty and non-empty.
     */
    private var itemCount: Int = 0

    override fun onCleared() {
        super.onCleared()
        refreshSubscription?.dispose()
        dataSubscription?.dispose()
    }

    override fun onCreateShown() {
        if (firstLoad) {
            firstLoad = false
            loadTemplates()
            showTransferOptions()
        }
        // takeIf keeps the subscription only if it exists and is still live. Otherwise the run
        // block subscribes again, so repeated shows never stack duplicate listeners.
        refreshSubscription.takeIf { it?.isDisposed == false } ?: run {
            refreshSubscription = dataRepository.provider<Any>(ServiceLocator.refreshKey).subscribe {
                refresh()
            }
        }
        dataSubscription.takeIf { it?.isDisposed == false } ?: run {
            dataSubscription = dataRepository.provider<TemplateListPair>(ServiceLocator.templatesKey).subscribe {
                onTemplatesLoaded(it)
            }
        }
    }

    private fun showTransferOptions() {
        // The list order is the display order. TO_VK has a mapping in openTransferMethod but is
        // not offered here.
        showState(TransferViewState.ItemsState(listOf(
            TransferMethod.CURRENCY_EXCHANGE,
            TransferMethod.MY_EPA_CARD_IN,
            TransferMethod.ANOTHER_PERSON,
            TransferMethod.EXTERNAL_CARD_IN,
            TransferMethod.TO_WEBMONEY,
            TransferMethod.BANK_ACCOUNT_IN,
            TransferMethod.TO_YANDEX,
            TransferMethod.TO_QIWI,
            TransferMethod.TO_MOBILE_PHONE
        )))
    }

    private fun openTransferMethod(method: TransferMethod) {
        // Any TransferMethod without a branch here throws IllegalArgumentException instead of
        // navigating.
        val type = when (method) {
            TransferMethod.CURRENCY_EXCHANGE -> ScreenType.CURRENCY_EXCHANGE
            TransferMethod.MY_EPA_CARD_IN -> ScreenType.TRANSFER_TO_MY_EPA_CARD
            TransferMethod.ANOTHER_PERSON -> ScreenType.TRANSFER_TO_CONTACT
            TransferMethod.EXTERNAL_CARD_IN -> ScreenType.TRANSFER_TO_EXTERNAL_CARD
            TransferMethod.TO_WEBMONEY -> ScreenType.TRANSFER_TO_WEBMONEY
            TransferMethod.BANK_ACCOUNT_IN -> ScreenType.TRANSFER_TO_BANK_ACCOUNT
            TransferMethod.TO_YANDEX -> ScreenType.TRANSFER_TO_YANDEX
            TransferMethod.TO_QIWI -> ScreenType.TRANSFER_TO_QIWI
            TransferMethod.TO_MOBILE_PHONE -> ScreenType.TRANSFER_TO_MOBILE_PHONE
            TransferMethod.TO_VK -> ScreenType.TRANSFER_TO_VK
            else -> throw IllegalArgumentException("Unknown transfer type $method")
        }
        // A tracking event is created for the target screen type, and only its id value is handed
        // to the screen factory, which identifies the screen's arguments.
        navigate(screenFactory.getScreen(type, transferProviderFactory.createTrackingEvent(type).id.value))
    }

    /**
     * Fetches on the io scheduler, waits 500 ms and delivers on the main thread. doOnSubscribe
     * shows the loading state and flags (true, false). doFinally clears loading on success, error
     * or disposal.
     */
    private fun loadTemplates() {
        bindToLifecycle(allTemplatesInteractor.all
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showState(TransferViewState.LoadingState(true))
                    showState(TransferViewState.FlagsState(true, false))
                    showState(TransferViewState.VisibilityState(false, false))
                }
                .doFinally {
                    showState(TransferViewState.LoadingState(false))
                    showState(TransferViewState.VisibilityState(true, false))
                }
                .subscribeMaybe({
                    shortcuts.setOnEventListener(it)
                    latestData = it
                    showState(TransferViewState.TemplatesState(it))
                    // Null lists count as zero. For example, 2 templates and 3 summaries give 5.
                    itemCount = ((it.templates?.size ?: 0) + (it.summaries?.size ?: 0))
                    // An empty result leaves the flags that doOnSubscribe set.
                    if (itemCount > 0) {
                        showState(TransferViewState.FlagsState(false, true))
                    }
                }, {
                    showMessage(it.message)
                }))
    }

    /**
     * Shared by pushed updates and refresh. Flags change only on a transition: going from 0 to 3
     * emits (false, true), going from 3 to 0 emits (true, true), and going from 3 to 5 or from 0
     * to 0 emits nothing.
     */
    private fun onTemplatesLoaded(list: TemplateListPair) {
        shortcuts.setOnEventListener(list)
        latestData = list
        showState(TransferViewState.TemplatesState(list))
        val newItemCount = (list.templates?.size ?: 0) + (list.summaries?.size ?: 0)
        if (newItemCount > 0) {
            if (itemCount == 0) {
                showState(TransferViewState.FlagsState(false, true))
            }
        } else if (itemCount > 0) {
            showState(TransferViewState.FlagsState(true, true))
        }
        // Assigned last because the branches above need the previous count.
        itemCount = newItemCount
    }

    /**
     * Shows a progress dialog while the template's fields load. If the mapper returns null for the
     * fields, nothing happens and no navigation occurs.
     */
    private fun openPaymentTemplate(template: TemplateSummary) {
        bindToLifecycle(allTemplatesInteractor.getTemplateFields(template.templateId)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({
                    detailsToScreenIdMapper.mapTransferType(it)?.let { type ->
                        dataRepository.bind(ServiceLocator.paymentInfoKey, it)
                        val args = transferProviderFactory.createTrackingEvent(type)
                        // The fetched fields are available twice: bound in the locator under
                        // paymentInfoKey and stored in the event's arguments for the target
                        // screen.
                        args.put(object : TypeToken<PaymentTemplate2>() {}.toString(), it)
                        navigate(screenFactory.getScreen(type, args.id.value))
                    }
                }, {
                    showMessage(it.message)
                }))
    }

    private fun openTemplate(template: TransferTemplate) {
        bindToLifecycle(allTemplatesInteractor.getTemplate(template.templateId)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({ paymentTemplate ->
                    dataRepository.bind(ServiceLocator.paymentTemplateKey, paymentTemplate)
                    // Bank templates always open TRANSFER_TO_BANK, whatever the template contains.
                    val args = transferProviderFactory.createTrackingEvent(ScreenType.TRANSFER_TO_BANK)
                    args.put(object : TypeToken<PaymentTemplate>() {}.toString(), paymentTemplate)
                    navigate(screenFactory.getScreen(ScreenType.TRANSFER_TO_BANK, args.id.value))
                }, {
                    showMessage(it.message)
                }))
    }

    // Arguments are stored under the string form of their TypeToken
    private fun openAllTemplates() {
        // Each entry is added only when its value is non-null. Before any template load finishes,
        // latestData is null and the all-templates screen gets no preloaded list.
        navigate(screenFactory.getScreen(ScreenType.ALL_TEMPLATES, createScope {
            transferInfo.action?.let { put(object : TypeToken<NavigationAction>() {}.toString(), it) }
            transferInfo.model?.let { put(object : TypeToken<CurrencyCode>() {}.toString(), it) }
            latestData?.let { put(object : TypeToken<TemplateListPair>() {}.toString(), it) }
        }.id.value))
    }

    /**
     * EmptyOption only reloads templates. Every other option leads to navigation, either directly
     * or after a fetch.
     */
    override fun handleAction(action: TransferOption) = when (action) {
        is TransferOption.EmptyOption -> refresh()
        is TransferOption.TypeOption -> openTransferMethod(action.type)
        is TransferOption.PlaceholderOption -> openAllTemplates()
        is TransferOption.TemplateOption -> openPaymentTemplate(action.template)
        is TransferOption.BankOption -> openTemplate(action.bankTemplate)
    }

    /**
     * Unlike loadTemplates, this shows only the visibility refresh indicator and passes the result
     * through onTemplatesLoaded, so the flags follow the empty/non-empty transition rules.
     */
    private fun refresh() {
        bindToLifecycle(allTemplatesInteractor.all
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { showState(TransferViewState.VisibilityState(true, true)) }
                .doFinally { showState(TransferViewState.VisibilityState(true, false)) }
                .subscribeMaybe({
                    onTemplatesLoaded(it)
                }, { showMessage(it.message) }))
    }

    /**
     * Every forward navigation in this view model goes through router.navigateTo.
     */
    private fun navigate(command: ru.terrakok.cicerone.Screen) {
        router.navigateTo(command)
    }
}
