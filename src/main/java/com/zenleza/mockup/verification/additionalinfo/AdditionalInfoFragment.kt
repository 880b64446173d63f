/*
 * Shows a form of dropdowns and free-text fields that gathers extra verification details, either
 * inside VerificationParentFragment or on its own. onViewCreated looks up the views, picks a
 * continue button, wires the support link and retry, and subscribes to the view model through
 * render. Updates then come back through onStateChanged, onMessage and onCleared. A FormState is
 * drawn by binding each field through a VerificationFieldsUi helper, which later validates and
 * collects the values when continue is tapped. Dropdown picks push the current values to the view
 * model and ask for dependent fields. onDestroyView saves the values before releasing the helper.
 */
package com.zenleza.mockup.verification.additionalinfo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.exceptions2.ErrorDetailException
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.format.PlainUrlSpan
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFieldsUi
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ProgressView

/**
 * The fragment passes itself to the view model's render call, so it receives state changes, error
 * messages and clears through the overrides below.
 */
class AdditionalInfoFragment : RoutedFragment(), StateChangeListener<AdditionalInfoViewState> {

    override fun getLayoutId(): Int =
            LayoutIds.verification_fragment_additional_info

    /**
     * Built in onViewCreated from the three containers. Binding, validation, value collection and
     * dependency lookup all go through it, so it must exist before render is called and before any
     * dropdown callback or onDestroyView runs.
     */
    private lateinit var fieldsUi: VerificationFieldsUi

    /**
     * Each edit text and input layout pair is looked up in onViewCreated. Each pair is bound to
     * exactly one numbered field of FormState, in renderLoaded or in bindFieldValues.
     */
    private lateinit var lastPurposeEditText: BaseTextInputEditText
    private lateinit var lastPurposeInputLayout: BaseTextInputLayout
    private lateinit var employerEditText: BaseTextInputEditText
    private lateinit var employerInputLayout: BaseTextInputLayout

    private lateinit var soldGoodsTypeEditText: BaseTextInputEditText
    private lateinit var soldGoodsTypeInputLayout: BaseTextInputLayout

    private lateinit var platformEditText: BaseTextInputEditText
    private lateinit var platformInputLayout: BaseTextInputLayout

    private lateinit var otherPurposeEditText: BaseTextInputEditText
    private lateinit var otherPurposeInputLayout: BaseTextInputLayout

    private lateinit var currentPurposeEditText: BaseTextInputEditText
    private lateinit var currentPurposeInputLayout: BaseTextInputLayout
    private lateinit var currentPurposeEmployerEditText: BaseTextInputEditText
    private lateinit var currentPurposeEmployerInputLayout: BaseTextInputLayout

    private lateinit var incomeEditText: BaseTextInputEditText
    private lateinit var incomeInputLayout: BaseTextInputLayout

    private lateinit var industryTypeEditText: BaseTextInputEditText
    private lateinit var industryInputLayout: BaseTextInputLayout

    private lateinit var occupationEditText: BaseTextInputEditText
    private lateinit var occupationInputLayout: BaseTextInputLayout

    private lateinit var otherIndustryTypeEditText: BaseTextInputEditText
    private lateinit var otherIndustryInputLayout: BaseTextInputLayout

    private lateinit var otherOccupationEditText: BaseTextInputEditText
    private lateinit var otherOccupationInputLayout: BaseTextInputLayout

    /**
     * Its visibility is derived, not bound: updateDividerVisibility sets it from the sold goods
     * and platform layouts.
     */
    private lateinit var divider: View
    private lateinit var infoContainer: LinearLayout
    private lateinit var errorContainer: LinearLayout
    private lateinit var notificationsContainer: View
    private lateinit var progressView: ProgressView

    private lateinit var businessSupportTextView: TextView

    /**
     * When embedded, this is the parent's button, so the visibility and click listener set here
     * change a view this fragment does not own.
     */
    private lateinit var continueButton: View
    private lateinit var subtitle: TextView
    /**
     * Resolved from the parent on first use. Its flow is handed to this screen's view model at
     * construction.
     */
    private val verificationViewModel: VerificationFlowViewModel by lazy {
        findParentViewModel(this, VerificationFlowViewModel::class.java)
    }

    /**
     * The factory ignores the requested class and always builds an AdditionalInfoViewModel. The
     * unchecked cast holds only because get below asks for that class. The store is this
     * fragment's own, so the view model lives as long as the fragment, not its view.
     */
    private val viewModel: AdditionalInfoViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return AdditionalInfoViewModel(
                    verificationViewModel.flow,
                    activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    DependencyLocator.resolve(ProfileSource::class.java, null, null)
                ) as T
            }
        }

        ViewModelProvider(viewModelStore, factory).get(AdditionalInfoViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)
        lastPurposeEditText = view.findViewById(ViewIdResources.last_purpose_edit_text)
        lastPurposeInputLayout = view.findViewById(ViewIdResources.last_purpose_input_layout)
        employerEditText = view.findViewById(ViewIdResources.employer_edit_text)
        employerInputLayout = view.findViewById(ViewIdResources.employer_input_layout)
        soldGoodsTypeEditText = view.findViewById(ViewIdResources.sold_goods_type_edit_text)
        soldGoodsTypeInputLayout = view.findViewById(ViewIdResources.sold_goods_type_input_layout)
        platformEditText = view.findViewById(ViewIdResources.platform_edit_text)
        platformInputLayout = view.findViewById(ViewIdResources.platform_input_layout)
        otherPurposeEditText = view.findViewById(ViewIdResources.other_purpose_edit_text)
        otherPurposeInputLayout = view.findViewById(ViewIdResources.other_purpose_input_layout)
        currentPurposeEditText = view.findViewById(ViewIdResources.current_purpose_edit_text)
        currentPurposeInputLayout = view.findViewById(ViewIdResources.current_purpose_input_layout)
        currentPurposeEmployerEditText = view.findViewById(ViewIdResources.current_purpose_employer_edit_text)
        currentPurposeEmployerInputLayout = view.findViewById(ViewIdResources.current_purpose_employer_input_layout)
        incomeEditText = view.findViewById(ViewIdResources.income_edit_text)
        incomeInputLayout = view.findViewById(ViewIdResources.income_input_layout)
        businessSupportTextView = view.findViewById(ViewIdResources.business_support)
        industryTypeEditText = view.findViewById(ViewIdResources.industry_type_edit_text)
        industryInputLayout = view.findViewById(ViewIdResources.industry_type_input_layout)
        otherIndustryTypeEditText = view.findViewById(ViewIdResources.other_industry_type_edit_text)
        otherIndustryInputLayout = view.findViewById(ViewIdResources.other_industry_type_input_layout)
        occupationEditText = view.findViewById(ViewIdResources.occupation_edit_text)
        occupationInputLayout = view.findViewById(ViewIdResources.occupation_input_layout)
        otherOccupationEditText = view.findViewById(ViewIdResources.other_occupation_edit_text)
        otherOccupationInputLayout = view.findViewById(ViewIdResources.other_occupation_input_layout)
        divider = view.findViewById(ViewIdResources.divider)
        infoContainer = view.findViewById(ViewIdResources.info_container)
        errorContainer = view.findViewById(ViewIdResources.error_container)
        notificationsContainer = view.findViewById(ViewIdResources.notifications_container)
        progressView = view.findViewById(ViewIdResources.progress)

        // Embedded case: reuse the parent's continue button and relabel it. Standalone case: use
        // the button from this fragment's layout.
        continueButton = if (parentFragment is VerificationParentFragment) {
            val button = (parentFragment as VerificationParentFragment).continueButton
            button.text = getString(StringResources.btn_dialog_common_continue)
            button
        } else {
            view.findViewById<View>(ViewIdResources.continue_button)
        }

        subtitle = view.findViewById(ViewIdResources.subtitle_hint)

        // Must follow all the findViewById calls, since it is given the containers they return.
        fieldsUi = VerificationFieldsUi(notificationsContainer, infoContainer, errorContainer)

        setupBusinessSupportText()

        // First access of viewModel, which triggers its lazy creation. It comes after fieldsUi is
        // set because state callbacks and dropdown listeners use that helper.
        viewModel.render(viewLifecycleOwner, this, this)

        // Retry first clears the error shown by onMessage and then asks the view model to load
        // again.
        progressView.setOnRetryListener {
            progressView.dismissError()
            viewModel.handleAction(AdditionalInfoAction.Refresh)
        }

        // Forced visible here because onMessage may have hidden it, and the parent's button can
        // keep that state across screens.
        continueButton.visibility = View.VISIBLE
        continueButton.setOnClickListener {
            // Nothing is sent when validation fails. A submit carries a full snapshot of the
            // helper's values.
            if (fieldsUi.validate()) {
                viewModel.handleAction(AdditionalInfoAction.SubmitFields(fieldsUi.collectValues(true)))
            }
        }
    }

    /**
     * Idle shows the support text and the remediation subtitle without binding any field.
     * FormState draws the whole form.
     */
    override fun onStateChanged(update: AdditionalInfoViewState, animated: Boolean) {
        when (update) {
            AdditionalInfoViewState.Idle -> {
                businessSupportTextView.visibility = View.VISIBLE
                subtitle.text = getString(StringResources.verification_occupation_subtitle_remediation)
            }
            is AdditionalInfoViewState.FormState -> renderLoaded(update)
        }
    }

    /**
     * Undoes onMessage: shows continue again, calls the parent's setLoadingState with true, and
     * removes the error view.
     */
    override fun onCleared() {
        continueButton.visibility = View.VISIBLE
        setParentContinueEnabled(true)
        progressView.dismissError()
    }

    /**
     * Hides continue, calls the parent's setLoadingState with false, then shows the error sized to
     * the height from getParentHeightDifference.
     */
    override fun onMessage(message: String?) {
        continueButton.visibility = View.INVISIBLE
        setParentContinueEnabled(false)

        val heightDifference = getParentHeightDifference()
        progressView.showError(message, heightDifference)
    }

    /**
     * Dropdowns are bound inside the func lambda, which runs with the helper as receiver.
     * bindFieldValues is then given that same receiver as this. The purpose, usage, industry and
     * occupation dropdowns report picks under fixed field names, and those names are what the
     * dependency lookup keys on. The income dropdown has no callback, so changing it sends no
     * update.
     */
    private fun renderLoaded(state: AdditionalInfoViewState.FormState) {
        fieldsUi.bind(
            values = state.parentValues,
            sendOffset = false,
            func = {
                bindOptionDropdown(
                    field = state.firstField,
                    textInputLayout = lastPurposeInputLayout,
                    textInputEditText = lastPurposeEditText,
                    fragmentManager = childFragmentManager,
                    optionSelectedCallback = {
                        reportFieldChange(it, "freelancerPurposeOfUsing")
                    }
                )

                bindOptionDropdown(
                    field = state.sixthField,
                    textInputLayout = currentPurposeInputLayout,
                    textInputEditText = currentPurposeEditText,
                    fragmentManager = childFragmentManager,
                    optionSelectedCallback = {
                        reportFieldChange(it, "freelancerHowWillYouUseePayments")
                    }
                )

                bindOptionDropdown(
                    field = state.eighthField,
                    textInputLayout = incomeInputLayout,
                    textInputEditText = incomeEditText,
                    fragmentManager = childFragmentManager
                )

                bindOptionDropdown(
                    field = state.ninthField,
                    textInputLayout = industryInputLayout,
                    textInputEditText = industryTypeEditText,
                    fragmentManager = childFragmentManager,
                    optionSelectedCallback = {
                        reportFieldChange(it, "freelancerIndustryType")
                    }
                )

                bindGroupedDropdown(
                    field = state.eleventhField,
                    textInputLayout = occupationInputLayout,
                    textInputEditText = occupationEditText,
                    fragmentManager = childFragmentManager,
                    optionSelectedCallback = {
                        reportFieldChange(it, "occupation")
                    }
                )

                bindFieldValues(this, state)
            }
        )
        // Runs after bind because the divider rule reads the visibility that binding leaves on the
        // sold goods and platform layouts.
        updateDividerVisibility()
    }
    /**
     * Binds the seven free-text fields: second, third, fourth, fifth, seventh, tenth and twelfth.
     * The dropdowns take the other numbered fields.
     */
    private fun bindFieldValues(ui: VerificationFieldsUi, state: AdditionalInfoViewState.FormState) {
        ui.bindTextField(
            field = state.secondField,
            textInputLayout = employerInputLayout,
            textInputEditText = employerEditText
        )

        ui.bindTextField(
            field = state.thirdField,
            textInputLayout = soldGoodsTypeInputLayout,
            textInputEditText = soldGoodsTypeEditText
        )

        ui.bindTextField(
            field = state.fourthField,
            textInputLayout = platformInputLayout,
            textInputEditText = platformEditText
        )

        ui.bindTextField(
            field = state.fifthField,
            textInputLayout = otherPurposeInputLayout,
            textInputEditText = otherPurposeEditText
        )

        ui.bindTextField(
            field = state.seventhField,
            textInputLayout = currentPurposeEmployerInputLayout,
            textInputEditText = currentPurposeEmployerEditText
        )

        ui.bindTextField(
            field = state.tenthField,
            textInputLayout = otherIndustryInputLayout,
            textInputEditText = otherIndustryTypeEditText
        )

        ui.bindTextField(
            field = state.twelfthField,
            textInputLayout = otherOccupationInputLayout,
            textInputEditText = otherOccupationEditText
        )
    }

    // Height available to the progress view below the parent's toolbar or this fragment's top.
    private fun getParentHeightDifference(): Int {
        // Both branches measure the parent fragment's view. requireParentFragment and
        // requireNotNull throw if there is no parent or the views are gone. Example: a parent view
        // 1920 px tall with a 168 px toolbar gives 1752. Standalone with this view's top at 200
        // gives 1720.
        val screenHeight: Int
        val contentTop: Int

        if (parentFragment is VerificationParentFragment) {
            screenHeight = Preconditions.requireNotNull(requireParentFragment().view).height

            contentTop =
                (parentFragment as VerificationParentFragment).toolbar.height
        } else {
            screenHeight = Preconditions.requireNotNull(requireParentFragment().view).height
            contentTop = Preconditions.requireNotNull(view).top
        }

        return screenHeight - contentTop
    }

    /**
     * Order matters. The full current values go to the view model first, then dependent fields are
     * requested with only the changed field's picked value as parent. Example: picking an industry
     * sends everything, then a request for each name grouped under "freelancerIndustryType" with
     * that single entry as parentValues.
     */
    private fun reportFieldChange(option: VerificationField.SelectOption, fieldName: String) {
        viewModel.handleAction(AdditionalInfoAction.ValuesChanged(fieldsUi.collectValues()))

        val dependableFieldNames = fieldsUi.getFieldNamesInGroup(fieldName)
        // An empty group means no dependents are configured for this field. That is logged rather
        // than sent as an empty request.
        if (dependableFieldNames.isNotEmpty()) {
            viewModel.handleAction(
                AdditionalInfoAction.FieldDependencyRequest(
                    dependentFieldNames = dependableFieldNames,
                    parentValues = mapOf(fieldName to option.value)
                )
            )
        } else {
            val message = "There are no fields dependent on a field $fieldName"
            LogDispatcher.instance.logThrowable(message)
            // Only a missing group for the industry field is also passed to the resolved
            // ErrorHandler. For the other fields the log entry is the only trace.
            if (fieldName == "freelancerIndustryType") {
                DependencyLocator.resolve(ErrorHandler::class.java, null, null).handleError(ErrorDetailException(message))
            }
        }
    }

    /**
     * The click handler sends ContactSupport without looking at which link in the text was tapped.
     */
    private fun setupBusinessSupportText() {
        businessSupportTextView.movementMethod = LinkClickMovementMethod {
            viewModel.handleAction(AdditionalInfoAction.ContactSupport)
        }

        // The support string is parsed as HTML so its links become clickable spans, coloured by
        // setLinkTextColor below.
        businessSupportTextView.text = HtmlFormatter.instance
            .fromHtmlCompat(getString(StringResources.verification_additional_info_support_text))
        businessSupportTextView.setLinkTextColor(
            ResourceUtils.getColor(ColorIds.blue_ribbon))

        PlainUrlSpan.helper.replaceUrlSpans(businessSupportTextView)
    }

    /**
     * Standalone, this does nothing. Embedded, the flag goes straight to the parent's
     * setLoadingState, so true and false here match the calls made in onCleared and onMessage.
     */
    private fun setParentContinueEnabled(enabled: Boolean) {
        val parent = parentFragment

        if (parent is VerificationParentFragment) {
            parent.setLoadingState(enabled)
        }
    }

    // The divider is shown only when both the sold goods and the platform fields are visible.
    private fun updateDividerVisibility() {
        divider.visibility = if ((soldGoodsTypeInputLayout.visibility == View.VISIBLE) && (platformInputLayout.visibility == View.VISIBLE)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The values are collected while the views still hold the user's input, before
     * fieldsUi.clear() and super.onDestroyView() tear them down. The view model outlives the view,
     * so it keeps this last snapshot.
     */
    override fun onDestroyView() {
        viewModel.handleAction(AdditionalInfoAction.ValuesChanged(fieldsUi.collectValues()))

        fieldsUi.clear()
        super.onDestroyView()
    }
}
