/*
 * Builds Material outlined text fields for bank-transfer details from FieldSpec entries and
 * validates them as a group. A caller first picks the specs for one screen section with
 * filterFields, then calls createField for each of them. Each call makes a new layout with its own
 * edit text, sets the hint, the helper text shown on focus and the length limit, and adds required
 * and regex rules to the one ViewRuleManager this factory keeps. Fields that have a value list,
 * and the beneficiary country code field, become tap-only pickers that hand off to the caller's
 * callbacks. validate checks every rule added so far, and clearErrors detaches them.
 */
package com.zenleza.mockup.bankfield.help

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.zenleza.mockup.bank.beneficiary.DropDownValue
import com.zenleza.mockup.bank.beneficiary.FieldSpec
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.drawable.ColorResources
import com.zenleza.mockup.drawable.DrawableIds
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.bankfield.ui.StyleResources
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.getColorInt
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

internal class BankFieldFactory(private val context: Context) {

    /**
     * Each of the four lists is the set of TransferField values that belongs to one FieldBlock.
     * filterFields uses them to split a spec list by screen section.
     */
    private val bankRecipientFields = listOf(TransferField.BENEFICIARY_ABA,
        TransferField.BENEFICIARY_CNAPS, TransferField.BENEFICIARY_SORT_CODE,
        TransferField.BENEFICIARY_ACCOUNT_ACCOUNT, TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY,
        TransferField.BENEFICIARY_ACCOUNT_BIC_RUSSIA, TransferField.BENEFICIARY_ACCOUNT_BANK_COUNTRY_CODE,
        TransferField.BENEFICIARY_BANK_CODE, TransferField.BENEFICIARY_BRANCH_CODE,
        TransferField.BENEFICIARY_ACCOUNT_TYPE, TransferField.BENEFICIARY_ACCOUNT_NUMBER_SUFFIX)

    private val recipientFields = listOf(TransferField.BENEFICIARY_NAME, TransferField.BENEFICIARY_FIRST_NAME,
        TransferField.BENEFICIARY_LAST_NAME, TransferField.BENEFICIARY_PATRONYMIC,
        TransferField.BENEFICIARY_COUNTRY_CODE, TransferField.BENEFICIARY_CITY,
        TransferField.BENEFICIARY_ADDRESS, TransferField.BENEFICIARY_POST_CODE,
        TransferField.BENEFICIARY_STATE_OR_PROVINCE, TransferField.BENEFICIARY_TYPE,
        TransferField.BENEFICIARY_REGISTRATION_NUMBER, TransferField.BENEFICIARY_INN,
        TransferField.BENEFICIARY_KPP, TransferField.BENEFICIARY_CPF,
        TransferField.BENEFICIARY_CNPJ, TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT)

    private val bankCorrespondentFields = listOf(TransferField.INTERMEDIARY_ACCOUNT_BIC_RUSSIA,
        TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT, TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY)

    private val otherFields = listOf(TransferField.BENEFICIARY_VO_CODE)

    /**
     * One manager is shared by every field this factory creates, so validate and clearErrors act
     * on all of those fields together.
     */
    private val validator = ViewRuleManager()
    private val hints = BankFieldHelpers()

    enum class FieldBlock {
        BANK_RECIPIENT,
        BANK_CORRESPONDENT,
        RECIPIENT,
        OTHER
    }

    /**
     * Makes the field tap-only, so the keyboard never opens and the callback can show a picker
     * instead. A null callback clears any click listener.
     */
    private fun bindDropdownClick(text: BaseTextInputEditText, clickCallback: ((View) -> Unit)?) {
        with(text) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_dropdown_arrow, 0)
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener(clickCallback?.let { View.OnClickListener(it) })
        }
    }

    /**
     * Every field gets the same outlined box with a 16dp top margin. The child
     * BaseTextInputEditText added here becomes the layout's editText, which createField relies on.
     */
    private fun createLayout(): TextInputLayout = BaseTextInputLayout(
        ContextThemeWrapper(context, StyleResources.Material_InputLayout),
        null, StyleResources.Activity_Base).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = DeviceUtils.dpToPx(context, 16)
        }
        setHintTextAppearance(StyleResources.Material_InputLayout_Hint)
        setHelperTextTextAppearance(StyleResources.Material_InputLayout_Helper)
        setErrorTextAppearance(StyleResources.Material_InputLayout_Error)
        setBoxStrokeColor(getColorInt(ColorResources.text_input_layout_box_activated))
        boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE

        addView(BaseTextInputEditText(ContextThemeWrapper(this@BankFieldFactory.context, StyleResources.Material_InputEditText),
            null, StyleResources.Activity_Base).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Turns off the view's own state saving, so the framework does not restore this text
            // when the view is recreated.
            isSaveEnabled = false
            isSingleLine = true
            // The keyboard's action key moves focus to the next field.
            imeOptions = EditorInfo.IME_ACTION_NEXT
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        })
    }


    fun clearErrors() {
        validator.detachAll()
    }

    /**
     * Keeps the input order and drops specs whose field is not in the block's list. For example,
     * specs for BENEFICIARY_NAME and INTERMEDIARY_ACCOUNT_ACCOUNT filtered with RECIPIENT return
     * only the first. A spec whose field is in none of the four lists is dropped by every block.
     */
    fun filterFields(additionalFields: List<FieldSpec>, fieldBlock: FieldBlock) = when (fieldBlock) {
        FieldBlock.BANK_RECIPIENT -> additionalFields.filter { bankRecipientFields.contains(it.field) }
        FieldBlock.BANK_CORRESPONDENT -> additionalFields.filter { bankCorrespondentFields.contains(it.field) }
        FieldBlock.RECIPIENT -> additionalFields.filter { recipientFields.contains(it.field) }
        FieldBlock.OTHER -> additionalFields.filter { otherFields.contains(it.field) }
    }

    fun createField(bankField: FieldSpec,
                    showHelp: Boolean,
                    showDropDown: ((filedHeader: String, values: List<DropDownValue>, target: BaseTextInputEditText) -> Unit)? = null,
                    showCountry: ((target: BaseTextInputEditText) -> Unit)? = null): TextInputLayout {

        val inputLayout = createLayout()
        // The cast holds because createLayout always adds a BaseTextInputEditText.
        val text = Preconditions.requireNotNull(inputLayout.editText) as BaseTextInputEditText
        // Stores the spec on the layout, so code that holds only the view can get back the field
        // it was built from.
        inputLayout.tag = bankField
        inputLayout.hint = hints.getHintText(bankField)
        text.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // The helper text is shown only while the field has focus and is removed when
                // focus leaves.
                inputLayout.helperText = if (hasFocus) hints.getHelpText(bankField, showHelp) else null
                if (inputLayout.error != null && hasFocus.not()) {
                    inputLayout.error = inputLayout.error
                }
            }
        }

        // When maxLength is null, the field has neither a counter nor a filter. With maxLength 34,
        // the counter shows the typed length out of 34 and the LengthFilter rejects input past 34
        // characters. The filter is added to the existing filters and does not replace them.
        bankField.maxLength?.also { fieldMaxLength ->
            inputLayout.isCounterEnabled = true
            inputLayout.counterMaxLength = fieldMaxLength
            text.filters += InputFilter.LengthFilter(fieldMaxLength)
        }

        // Rules add up on the shared manager with every call. After clearErrors, validate checks
        // nothing until fields are created again.
        with(validator) {
            apply {
                rulesFor(text) {
                    val errorEmpty = getString(StringResources.error_edittext_common_empty)
                    // isRequired is nullable, so null is treated the same as false here.
                    if (bankField.isRequired == true) {
                        addRule(RequiredTextValidator(errorEmpty))
                    }
                    // A null or empty regex adds no pattern rule.
                    if (bankField.regex.isNullOrEmpty().not()) {
                        // The last argument is true only when isRequired is explicitly false. Both
                        // null and true give false.
                        addRule(RegexValidator(Preconditions.requireNotNull(bankField.regex),
                                getString(StringResources.error_edittext_common_data_incorrect),
                                true,
                                false,
                                bankField.isRequired == false))
                    }
                }
            }
        }

        // Order matters here: a country code field that has values gets the dropdown, not the
        // country picker. Any other field without values stays a plain typed field.
        if (bankField.values.isNullOrEmpty().not()) {
            bindDropdownClick(text) {
                // Two fields take their header from fixed string resources. Every other field uses
                // its placeholder, or an empty string when the placeholder is null.
                val fieldHeader: String = when (bankField.field) {
                    TransferField.BENEFICIARY_ACCOUNT_TYPE -> getString(StringResources.edittext_hint_recipient_account_type)
                    TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT -> getString(StringResources.edittext_hint_transaction_code)
                    else -> bankField.placeholder ?: ""
                }
                val items = Preconditions.requireNotNull(bankField.values)
                        .filter { it.header.isNullOrEmpty().not() }
                // When no showDropDown callback was given, the tap does nothing.
                showDropDown?.invoke(fieldHeader, items, text)
            }
        } else if (bankField.field == TransferField.BENEFICIARY_COUNTRY_CODE) {
            bindDropdownClick(text) { showCountry?.invoke(text) }
        }

        return inputLayout
    }

    /**
     * Returns the manager's result over all rules added since the last clearErrors.
     */
    fun validate(): Boolean = validator.validate()
}
