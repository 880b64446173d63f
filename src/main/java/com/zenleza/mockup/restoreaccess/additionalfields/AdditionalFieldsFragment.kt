/*
 * Shows a password recovery form that asks either for a post code or for a card number with its
 * expiry date, depending on the server response the view model reports. The view model is built
 * lazily from the fragment's scope, router, screen factory and a repository, and it pushes
 * AdditionalFieldsUpdate values into onStateChanged once render is called. A ResponseUpdate picks
 * the mode, fills the visible fields from the response's RestoreField entries and installs
 * matching validation rules. The next button then validates and submits the answers for that mode.
 * Views are bound before render, and validators are detached in onDestroyView.
 */
package com.zenleza.mockup.restoreaccess.additionalfields

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.ensureNotNull
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.format.CardExpiryFormatter
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.cards.Answer
import com.zenleza.mockup.cards.CardField
import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.cards.RestoreField
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.signin.Drawables
import com.zenleza.mockup.signin.LayoutIds
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.signin.ViewIds
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.max

/**
 * Additional data form screen.
 */
class AdditionalFieldsFragment : RoutedFragment(), MvpContract.StateChangeListener<AdditionalFieldsUpdate> {
    private lateinit var toolbar: Toolbar
    private lateinit var hint: TextView
    private lateinit var zipCodeInputLayout: TextInputLayout
    private lateinit var zipCodeEditText: BaseTextInputEditText
    private lateinit var digitsInputLayout: TextInputLayout
    private lateinit var digitsEditText: BaseTextInputEditText
    private lateinit var validThruInputLayout: TextInputLayout
    private lateinit var validThruEditText: BaseTextInputEditText
    private lateinit var cardContainer: Group
    private lateinit var nextButton: ContainedButton
    /**
     * Set by applyResponse and read by buildFields, so the submitted answers match the visible
     * form; until a response arrives it stays false, which selects the card fields.
     */
    private var zipCodeMode: Boolean = false
    /**
     * Built on first access, which happens in onViewCreated through render. The factory ignores
     * the requested class and always builds AdditionalFieldsViewModel, so the unchecked cast holds
     * only for that class.
     */
    val viewModel: AdditionalFieldsViewModel by lazy {
        val fragment: Fragment = this
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                AdditionalFieldsViewModel(
                    this@AdditionalFieldsFragment.getScopeNotNull(),
                    activityRouter,
                    DependencyLocator.get(ScreenFactory::class.java, null, null),
                    RestoreAccessRequestRepository()
                ) as T
        }
        // Stored in this fragment's own viewModelStore, so the instance is scoped to the fragment
        // rather than to the activity.
        ViewModelProvider(fragment.viewModelStore, factory).get(AdditionalFieldsViewModel::class.java)
    }
    override fun getLayoutId(): Int = LayoutIds.sign_in_recovery_additional_fragment
    private val validator = ViewRuleManager()

    /**
     * Reads the raw, untrimmed text of the current mode's fields: one POST_CODE answer in post
     * code mode, otherwise CARD_NUMBER followed by CARD_DATA_EXPIRED.
     */
    private fun buildFields() =
        ArrayList<Answer>().apply {
            if (zipCodeMode) {
                add(Answer(CardField.POST_CODE, zipCodeEditText.text.toString()))
            } else {
                add(Answer(CardField.CARD_NUMBER, digitsEditText.text.toString()))
                add(Answer(CardField.CARD_DATA_EXPIRED, validThruEditText.text.toString()))
            }
        }

    /**
     * replaceAll discards earlier rules, so a switch from post code to card mode drops the post
     * code checks. Each field is checked for emptiness first and then against the regex from the
     * response. trimText = false matches the text exactly as entered.
     */
    private fun validateCardFields(cardNumber: String, validThru: String) {
        validator.replaceAll {
            rulesFor(digitsEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                addRule(RegexValidator(
                    cardNumber,
                    getString(StringResources.error_edittext_common_data_incorrect),
                    trimText = false
                ))
            }
            rulesFor(validThruEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                addRule(RegexValidator(
                    validThru,
                    getString(StringResources.error_edittext_common_data_incorrect),
                    trimText = false
                ))
            }
        }
    }

    /**
     * Same two rule steps for the single post code field, but the RegexValidator keeps its default
     * trimming setting here.
     */
    private fun validateZipCode(zipCode: String) {
        validator.replaceAll {
            rulesFor(zipCodeEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                addRule(RegexValidator(
                    zipCode,
                    getString(StringResources.error_edittext_common_data_incorrect)
                ))
            }
        }
    }

    @Suppress("ComplexMethod")
    private fun applyResponse(zipCode: Boolean, response: PasswordRestoreResponse) {
        zipCodeMode = zipCode

        // Exactly one input group is visible at a time: the post code layout or the card
        // container.
        zipCodeInputLayout.visibility = if (zipCode) View.VISIBLE else View.GONE
        cardContainer.visibility = if (!zipCode) View.VISIBLE else View.GONE

        // The post code branch uses additionalFields with !! and [0], so it throws if the list is
        // null or empty.
        if (zipCode) {
            // The post code form uses only the first additional field
            val field = response.additionalFields!![0]
            configureField(zipCodeEditText, zipCodeInputLayout, field)
            validateZipCode(field.regex)
            zipCodeEditText.requestFocus()

            DeviceUtils.instance.showKeyboard(requireActivity())
        } else {
            // Card fields are found by their CardField value, so the order of entries in the
            // response does not matter; each lookup goes through ensureNotNull before it is used.
            val cardNumberField = response.additionalFields?.firstOrNull {
                it.field == CardField.CARD_NUMBER
            }
            ensureNotNull(cardNumberField)
            val validThruField = response.additionalFields?.firstOrNull {
                it.field == CardField.CARD_DATA_EXPIRED
            }
            ensureNotNull(validThruField)
            configureField(digitsEditText, digitsInputLayout, cardNumberField)
            configureField(validThruEditText, validThruInputLayout, validThruField)
            // A CardExpiryFormatter is attached as a text watcher on the expiry field each time a
            // card-mode response is applied.
            val formatter = CardExpiryFormatter(validThruEditText)
            validThruEditText.addTextChangedListener(formatter)
            validateCardFields(cardNumberField.regex, validThruField.regex)
            digitsEditText.requestFocus()

            DeviceUtils.instance.showKeyboard(requireActivity())
        }
    }

    /**
     * Stores the RestoreField in the view's tag and shows its label as the layout hint. The
     * placeholder appears only while the field has focus, and it is applied through post, so the
     * change runs after the focus callback returns.
     */
    private fun configureField(text: BaseTextInputEditText, layout: TextInputLayout, field: RestoreField) {
        text.tag = field
        layout.hint = field.label
        text.setOnFocusChangeListener { _, hasFocus ->
            text.post {
                text.hint = if (hasFocus) field.placeholder else null
            }
        }
        // A length filter is appended only when maxLength is set, and existing filters are kept.
        // Its limit is the larger of maxLength and the mask length. For example, maxLength 16 with
        // a 19-character mask allows 19 characters.
        field.maxLength?.let {
            text.filters += InputFilter.LengthFilter(max(field.maxLength ?: 0, field.mask?.length ?: 0))
        }
    }

    /**
     * isInitialState is ignored, so a replayed update is handled like a new one. A HintUpdate only
     * changes the description text.
     */
    override fun onStateChanged(update: AdditionalFieldsUpdate, isInitialState: Boolean) {
        when (update) {
            is AdditionalFieldsUpdate.HintUpdate -> hint.text = update.description
            is AdditionalFieldsUpdate.ResponseUpdate -> applyResponse(update.zipCode, update.response)
        }
    }

    /**
     * validator is a fragment field that outlives the view, so its rules for this view's fields
     * are detached before the view is torn down.
     */
    override fun onDestroyView() {
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(ViewIds.toolbar)
        hint = view.findViewById(ViewIds.hint)
        zipCodeInputLayout = view.findViewById(ViewIds.zip_code_input_layout)
        zipCodeEditText = view.findViewById(ViewIds.zip_code_edit_text)
        digitsInputLayout = view.findViewById(ViewIds.digits_input_layout)
        digitsEditText = view.findViewById(ViewIds.digits_edit_text)
        validThruInputLayout = view.findViewById(ViewIds.valid_thru_input_layout)
        validThruEditText = view.findViewById(ViewIds.valid_thru_edit_text)
        cardContainer = view.findViewById(ViewIds.card_container)
        nextButton = view.findViewById(ViewIds.next)

        toolbar.apply {
            setImmersive(true)
            applyTopInsetAsPadding()
            setTitle(StringResources.sign_in_password_recovery_title)
            setNavigationIcon(Drawables.ic_back_black)
            // Back navigation leaves through the activity router rather than the fragment back
            // stack.
            setNavigationOnClickListener {
                activityRouter.exit()
            }
        }

        // Must run after every lateinit view is bound, because the updates delivered here reach
        // applyResponse, which writes to those fields.
        viewModel.render(viewLifecycleOwner, this, this)

        nextButton.setOnClickListener {
            // Answers are submitted only when every rule currently installed by validateZipCode or
            // validateCardFields passes.
            if (validator.validate()) {
                viewModel.onAction(AdditionalFieldsAction.SubmitAnswers(buildFields()))
            }
        }
    }
}
