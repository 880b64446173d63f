/*
 * Drives a templates list screen: handleAction turns each TemplateAction from the view into a
 * reactive call on the template repository, and results come back as ScreenState updates,
 * progress-dialog flags, messages or router navigation. The last loaded list is cached in
 * templates, seeded from the scope, and each reload path publishes it via saveTemplates, passes it
 * to shortcuts and posts it as ContentState. Select and share paths fetch one template, put it
 * into a scope keyed by type-token strings and open a screen that screenFactory builds from that
 * scope's id. Each subscription is handed to bindToLifecycle.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TemplateValidationResult
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.util.concurrent.TimeUnit

/**
 * Of the dependencies, searchInteractor supplies the search stream and takes queries,
 * allTemplatesInteractor fetches, deletes, validates and reloads templates, dataRepository
 * publishes lists and fields and signals refreshes, and shortcuts receives each reloaded list.
 */
class TemplatesViewModel(
        private val scope: Scope,
        private val searchInteractor: TemplateListSource,
        private val allTemplatesInteractor: TemplateRepository,
        private val templateDetailsToScreenIdMapper: TransferTypeMapper,
        private val dataRepository: ServiceLocator,
        private val screenFactory: ScreenFactory,
        private val router: Router,
        private val shortcuts: Bindable
) : UpdatesViewModel<TemplateAction, ScreenState>() {

    /**
     * Guards onCreateShown so its initial post and its two subscriptions happen only once; without
     * it each new show would stack duplicate subscriptions.
     */
    private var firstLoad: Boolean = true

    // Values in a scope are looked up by the string form of a type token.
    private var templates: TemplateListPair? =
            scope.getValue(TemplateListTypeToken().toString()) as TemplateListPair?
    private val trackingEventBuilder: TransferTrackingEventBuilder =
            TransferTrackingEventBuilder(
                    scope.getValue(UserProfileTypeToken().toString()) as CurrencyCode?,
                    requireNotNull(scope.getValue(ScreenDataTypeToken().toString())) as NavigationAction)

    /**
     * On the first show this posts the cached list (null if the scope held none) with a false
     * flag, then keeps listening for search results and refresh signals.
     */
    override fun onCreateShown() {
        if (firstLoad) {
            firstLoad = false
            postViewUpdate(ScreenState.ContentState(false, templates))
            // Each list the search source emits is posted with a true flag and DeferringStrategy,
            // whereas reloads post with false.
            bindToLifecycle(searchInteractor.getTemplates()
                    .subscribe { postViewUpdate(ScreenState.ContentState(true, it), DeferringStrategy) })
            // The emitted value is ignored; any emission under the refreshTemplates key just
            // triggers a full reload.
            bindToLifecycle(dataRepository.provider<Any>(ServiceLocator.DataKey.refreshTemplates())
                    .subscribe { loadAllTemplates() })
        }
    }

    /**
     * Opens the bank transfer screen for a template: fetches its full data, writes it and a
     * navigation action into this view model's own scope, then passes that scope's id as a bundle.
     */
    private fun onBankSelect(template: TransferTemplate) {
        // doOnSubscribe shows the progress dialog and doFinally hides it on success, error or
        // disposal, so the dialog closes however the call ends.
        bindToLifecycle(allTemplatesInteractor.getTemplate(template.templateId)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { postProgressDialogVisible(true) }
                .doFinally { postProgressDialogVisible(false) }
                .subscribeMaybe({
                    // The fetched template may be null; then nothing is stored, but navigation
                    // still happens.
                    if (it != null) {
                        scope.setValue(TemplateTypeToken().toString(), it)
                    }
                    // Event data for TRANSFER_TO_BANK may carry a navigation action under the
                    // request key; if present, it is copied into this scope under the result key.
                    val screenData = trackingEventBuilder.createTrackingEvent(ScreenType.TRANSFER_TO_BANK)
                    val action = screenData.getValue(ScreenDataRequestTypeToken().toString()) as NavigationAction?
                    if (action != null) {
                        scope.setValue(ScreenDataResultTypeToken().toString(), action)
                    }
                    // Navigation runs whether or not the template or the action was found.
                    navigate(screenFactory.getScreen(ScreenType.TRANSFER_TO_BANK, scope.id.toBundle()))
                }, { showMessage(it.message) }))
    }

    /**
     * Publishes the list under the templates data key; callers invoke it from doOnSuccess, so it
     * runs before their success callback updates the cache and the view.
     */
    private fun saveTemplates(newTemplates: TemplateListPair) {
        dataRepository.bind(ServiceLocator.DataKey.templates(), newTemplates)
    }

    /**
     * Reloads the whole list, bracketing the call with LoadingState(true) and LoadingState(false)
     * rather than the progress dialog; on success the list goes to shortcuts, the cache and the
     * view.
     */
    private fun loadAllTemplates() {
        bindToLifecycle(allTemplatesInteractor.getAll()
                .doOnSubscribe { postViewUpdate(ScreenState.LoadingState(true)) }
                .doFinally { postViewUpdate(ScreenState.LoadingState(false)) }
                .doOnSuccess { saveTemplates(it) }
                .subscribeMaybe({
                    shortcuts.setOnEventListener(it)
                    templates = it
                    postViewUpdate(ScreenState.ContentState(false, it))
                }, { showMessage(it.message) }))
    }

    private fun navigate(command: Screen) {
        router.navigateTo(command)
    }

    /**
     * Only a false flag acts: it reposts the cached list with a true flag, e.g.
     * ToggleAction(false) yields ContentState(true, templates); a true flag posts nothing.
     */
    private fun toggleContent(flag: Boolean) {
        if (!flag) {
            postViewUpdate(ScreenState.ContentState(true, templates))
        }
    }

    /**
     * Deletes a payment template, then reloads: andThen subscribes to getAll only after
     * deleteTemplate completes, so a failed delete skips the reload and shows its error.
     */
    private fun deletePaymentTemplate(template: TemplateSummary) {
        bindToLifecycle(allTemplatesInteractor.deleteTemplate(template.templateId)
                .andThen(allTemplatesInteractor.getAll())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { postProgressDialogVisible(true) }
                .doFinally { postProgressDialogVisible(false) }
                .doOnSuccess { saveTemplates(it) }
                .subscribeMaybe({
                    shortcuts.setOnEventListener(it)
                    templates = it
                    // Fills the success resource's format string with the deleted summary's name.
                    postMessage(String.format(ResourceUtils.getString(StringResourceIds.templates_toast_delete_template_success), template.name))
                    postViewUpdate(ScreenState.ContentState(false, it))
                }, { showMessage(it.message) }))
    }

    /**
     * Same delete-then-reload flow as deletePaymentTemplate, but for bank templates through
     * removeTemplate, with templateName in the message.
     */
    private fun deleteBankTemplate(template: TransferTemplate) {
        bindToLifecycle(allTemplatesInteractor.removeTemplate(template.templateId)
                .andThen(allTemplatesInteractor.getAll())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { postProgressDialogVisible(true) }
                .doFinally { postProgressDialogVisible(false) }
                .doOnSuccess { saveTemplates(it) }
                .subscribeMaybe({
                    shortcuts.setOnEventListener(it)
                    templates = it
                    postMessage(String.format(ResourceUtils.getString(StringResourceIds.templates_toast_delete_template_success), template.templateName))
                    postViewUpdate(ScreenState.ContentState(false, it))
                }, { showMessage(it.message) }))
    }

    /**
     * Opens the bank account screen with its data in a fresh scope rather than this one: the
     * user's currency code and the fetched template, each copied only when non-null.
     */
    private fun onBankShare(template: TransferTemplate) {
        bindToLifecycle(allTemplatesInteractor.getTemplate(template.templateId)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { postProgressDialogVisible(true) }
                .doFinally { postProgressDialogVisible(false) }
                .subscribeMaybe({
                    val screenData = createScope {
                        // Read from this view model's scope under the request key, then stored in
                        // the new scope under a different key.
                        val user = scope.getValue<CurrencyCode>(BankAccountRequestUserTypeToken().toString())
                        if (user != null) {
                            setValue(BankAccountUserTypeToken().toString(), user)
                        }
                        if (it != null) {
                            setValue(BankAccountTemplateTypeToken().toString(), it)
                        }
                    }
                    // The new scope's raw id value is passed here, whereas onBankSelect passes
                    // scope.id.toBundle().
                    navigate(screenFactory.getScreen(
                            ScreenType.TRANSFER_TO_BANK_ACCOUNT,
                            screenData.id.value))
                }, { showMessage(it.message) }))
    }

    /**
     * Renames a bank template and validates it; names rejected by PhoneValidator.isValidName are
     * dropped without any message. A valid result reloads the list, and an invalid one is thrown
     * as TemplateValidationException and handled in the error callback.
     */
    private fun renameBankTemplate(template: TransferTemplate, newName: String) {
        if (PhoneValidator.isValidName(newName)) {
            bindToLifecycle(allTemplatesInteractor.getTemplate(template.templateId)
                    .map(object : io.reactivex.rxjava3.functions.Function<PaymentTemplate, PaymentTemplate> {
                        override fun apply(it: PaymentTemplate): PaymentTemplate {
                            // The fetched object is modified in place before validation.
                            it.templateName = newName
                            // Clears fields by beneficiary type: COMPANY and SELF_EMPLOYMENT lose
                            // first and last name, INDIVIDUAL loses patronymic, and other types
                            // are left unchanged.
                            when (it.type) {
                                BeneficiaryType.COMPANY, BeneficiaryType.SELF_EMPLOYMENT -> {
                                    it.firstName = null
                                    it.lastName = null
                                }
                                BeneficiaryType.INDIVIDUAL -> it.patronymic = null
                                else -> {
                                }
                            }
                            return it
                        }
                    })
                    .flatMap {
                        // Pairs the modified template with its validation result so the next step
                        // has both; if either source fails, the whole chain fails.
                        Single.zip(
                                Single.just(it),
                                allTemplatesInteractor.getTemplatesFor(it),
                                object : io.reactivex.rxjava3.functions.BiFunction<PaymentTemplate,
                                        TemplateValidationResult,
                                        Pair<PaymentTemplate, TemplateValidationResult>> {
                                    override fun apply(t: PaymentTemplate, u: TemplateValidationResult)
                                            : Pair<PaymentTemplate, TemplateValidationResult> {
                                        return Pair(t, u)
                                    }
                                })
                    }
                    .flatMap {
                        val currentTemplate = it.first
                        // As an expression this when must stay exhaustive, so a new
                        // TemplateValidationResult subtype needs its own branch. The throw inside
                        // flatMap reaches the error callback as an Rx error.
                        when (val result = it.second) {
                            is TemplateValidationResult.Valid ->
                                allTemplatesInteractor.getAll()
                            is TemplateValidationResult.Invalid ->
                                throw TemplateValidationException(
                                        result.message,
                                        currentTemplate,
                                        result.wrongFields)
                        }
                    }
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { postProgressDialogVisible(true) }
                    .doFinally { postProgressDialogVisible(false) }
                    .doOnSuccess { saveTemplates(it) }
                    .subscribeMaybe({
                        shortcuts.setOnEventListener(it)
                        this.templates = it
                        postMessage(ResourceUtils.getString(StringResourceIds.templates_edit_success))
                        postViewUpdate(ScreenState.ContentState(false, it))
                    }, {
                        // Validation failures show the message with the extra true flag, then open
                        // the bank account screen in a new scope holding the user, the renamed
                        // template and its wrong fields; other errors only show their message.
                        when (it) {
                            is TemplateValidationException -> {
                                showMessage(it.message, true)
                                val screenData = createScope {
                                    val user = scope.getValue<CurrencyCode>(ValidationRequestUserTypeToken().toString())
                                    if (user != null) {
                                        setValue(ValidationUserTypeToken().toString(), user)
                                    }
                                    setValue(ValidationTemplateTypeToken().toString(), it.template)
                                    setValue(ValidationWrongFieldsTypeToken().toString(), it.wrongFields)
                                }
                                navigate(screenFactory.getScreen(
                                        ScreenType.TRANSFER_TO_BANK_ACCOUNT,
                                        screenData.id.value))
                            }
                            else -> showMessage(it.message)
                        }
                    }))
        }
    }

    /**
     * Opens the screen that matches a payment template's fields: after a 500 ms delay the mapper
     * picks a screen id, and a null id ends the flow with no navigation or message.
     */
    private fun onPaymentSelect(template: TemplateSummary) {
        bindToLifecycle(allTemplatesInteractor.getTemplateFields(template.templateId)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({
                    templateDetailsToScreenIdMapper.mapTransferType(it)?.let { screenId ->
                        dataRepository.bind(ServiceLocator.DataKey.templateFields(), it)
                        val data = trackingEventBuilder.createTrackingEvent(screenId)
                        data.setValue(SelectedTemplateTypeToken().toString(), it)
                        navigate(screenFactory.getScreen(screenId, data.id.value))
                    }
                }, { showMessage(it.message) }))
    }

    /**
     * Saves the new name, waits 500 ms after the save completes, then reloads; the work is
     * subscribed on the io scheduler and results are observed on the main thread. Invalid names
     * are ignored without a message.
     */
    private fun renamePaymentTemplate(template: TemplateSummary, newName: String) {
        if (PhoneValidator.isValidName(newName)) {
            bindToLifecycle(allTemplatesInteractor.saveTemplate(template, newName)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .andThen(allTemplatesInteractor.getAll())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { postProgressDialogVisible(true) }
                    .doFinally { postProgressDialogVisible(false) }
                    .doOnSuccess { saveTemplates(it) }
                    .subscribeMaybe({
                        shortcuts.setOnEventListener(it)
                        templates = it
                        postMessage(ResourceUtils.getString(StringResourceIds.templates_edit_success))
                        postViewUpdate(ScreenState.ContentState(false, it))
                    }, { showMessage(it.message) }))
        }
    }

    /**
     * Routes each view action to one handler; SearchAction only hands the cached list and the
     * query to searchInteractor and posts nothing here. Any action type not listed throws
     * IllegalArgumentException.
     */
    override fun handleAction(action: TemplateAction) {
        when(action) {
            is TemplateAction.EmptyAction -> loadAllTemplates()
            is TemplateAction.ToggleAction -> toggleContent(action.flag)
            is TemplateAction.SearchAction -> searchInteractor.saveTemplate(templates, action.query)
            is TemplateAction.PaymentSelectAction -> onPaymentSelect(action.template)
            is TemplateAction.PaymentRenameAction ->
                renamePaymentTemplate(action.template, action.newName)
            is TemplateAction.PaymentShareAction -> deletePaymentTemplate(action.template)
            is TemplateAction.BankSelectAction -> onBankSelect(action.template)
            is TemplateAction.BankShareAction -> onBankShare(action.template)
            is TemplateAction.BankRenameAction -> renameBankTemplate(action.template, action.newName)
            is TemplateAction.BankDeleteAction -> deleteBankTemplate(action.template)
            else -> throw IllegalArgumentException("Unknown ViewAction ${action.javaClass.name}")
        }
    }

    /**
     * Carries the renamed template and the wrong field names from an Invalid result through the Rx
     * error path, which otherwise delivers only a Throwable.
     */
    private class TemplateValidationException(
            message: String?,
            val template: PaymentTemplate,
            val wrongFields: List<String>) : Exception(message)
}
