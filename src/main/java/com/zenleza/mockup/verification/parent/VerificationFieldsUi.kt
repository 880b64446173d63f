/*
 * Binds server-described verification fields to existing Android views. For each field it sets
 * visibility, label, hint and enabled state, fills in a saved or server value, attaches validation
 * rules to one shared ViewRuleManager, and records a FieldView that knows how to read the value
 * back. A caller starts with bind, which resets all state and then runs a block of bind*Field
 * calls on this object; afterwards validate runs every attached rule, and collectValues reads the
 * visible registered fields into a name-to-value map. Field errors and notifications are added as
 * InfoView rows to the bottom and top info containers, and adding a row also reveals rootView.
 */
package com.zenleza.mockup.verification.parent

import android.content.res.ColorStateList
import android.os.Build
import android.text.Html
import android.text.InputType
import android.text.Spanned
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.zenleza.mockup.core.adapter.UtcDateTypeAdapter
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleOnlyItem
import com.zenleza.mockup.format.PlainUrlSpan
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.verification.DrawableRes as DrawableIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.LocalizedDateTextInputEditText
import com.zenleza.mockup.widget.edittext.SimpleCountryTextInputEditText
import com.zenleza.mockup.widget.info.InfoView
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.MaxLengthValidator
import com.zenleza.mockup.widget.validation.MinLengthValidator
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredDateValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.validation.TermsCheckBoxValidator
import java.text.ParsePosition
import java.util.Date

/**
 * All views are optional and nullable. The info methods require the two containers and rootView to
 * be set before they add rows. rootView is hidden on every reset and shown again only when at
 * least one info row is added. changeListener receives every country change from a bound country
 * field.
 */
class VerificationFieldsUi(
    private var rootView: View? = null,
    private var topInfoContainer: LinearLayout? = null,
    private var bottomInfoContainer: LinearLayout? = null,
    private var changeListener: ((Country?) -> Unit)? = null
) {

    /**
     * Values keyed by field name, supplied to bind. When a field's name has a non-null entry here,
     * that entry is shown instead of the field's own value.
     */
    private var savedValues: Map<String, Any?>? = null
    /**
     * One manager holds the rules of every bound view. Rules are added by the bind helpers and
     * dropped by reset and clear.
     */
    private val validationManager = ViewRuleManager()
    /**
     * FieldView equality is by field name, so this set keeps at most one entry per name. The first
     * view bound under a name is the one whose value is collected.
     */
    private val registeredFields = mutableSetOf<FieldView<View>>()

    /**
     * Set on every bind call. It suppresses only the bottom error rows from showInfoMessage;
     * notification rows from showMatchingInfo are still shown.
     */
    private var hideInfo: Boolean = false

    /**
     * Looks through the groups in order and returns the first option whose value equals id, or
     * null when no group has one.
     */
    private fun findOptionById(groups: List<VerificationField.OptionGroup>, id: Int): VerificationField.SelectOption? {
        return groups.asSequence()
            .mapNotNull { group -> group.options.find { it.value == id } }
            .firstOrNull()
    }

    /**
     * Parses the string as HTML. API 24 and later use the legacy mode flag; older versions use the
     * single-argument overload. The only caller passes "" in place of a null description.
     */
    private fun String?.toSpanned(): Spanned {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY);
        } else{
            return Html.fromHtml(this);
        }
    }

    /**
     * Adds the field's errorMessage as a row in the bottom container. This happens only when the
     * field is invalid, info is not hidden, a message exists and the same text is not already
     * shown.
     */
    private fun showInfoMessage(field: VerificationField) {
        if (field.isValid || hideInfo) return

        val info = field.errorMessage ?: return

        // The bottom container is cleared only on reset, so this keeps two fields that carry the
        // same message within one bind from producing duplicate rows.
        if (hasInfoMessage(info)) return

        // reset hid the root, so any visible message has to show it again.
        rootView.requireNotNull().visibility = View.VISIBLE

        val container = bottomInfoContainer.requireNotNull()

        container.visibility = View.VISIBLE

        val infoView = InfoView(container.context)
        infoView.setText(field.errorMessage.requireNotNull())
        // same style as non-INFO notifications
        infoView.setType(2)

        val infoParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        infoParams.topMargin = ResourceUtils.dpToPx(24)
        container.addView(infoView, infoParams)
    }

    /**
     * Starts a fresh binding pass. It stores the new saved values, drops all rules and
     * registrations, empties both info containers and hides the root. The root stays hidden unless
     * a later bind adds an info row.
     */
    private fun reset(values: Map<String, Any?>?) {
        savedValues = values
        validationManager.detachAll()
        registeredFields.clear()
        bottomInfoContainer?.removeAllViews()
        topInfoContainer?.removeAllViews()

        rootView?.let { view -> view.isVisible = false }
    }

    /**
     * The picker takes a flat list, so each group becomes a TitleOnlyItem header followed by its
     * options. The picked index is mapped back by finding the nearest header above it and then
     * matching the option text inside that group. For example, groups A[x, y] and B[z] give the
     * items [A, x, y, B, z]; index 4 yields text z and header B, so option z of group B is chosen.
     * Because of this, equal texts in different groups stay distinct.
     */
    private fun showGroupedPicker(
        fragmentManager: FragmentManager,
        field: VerificationField,
        onSelected: ((VerificationField.SelectOption) -> Unit)?
    ) {
        val items = mutableListOf<PickerItem>()

        field.groupedOptions?.forEach { group: VerificationField.OptionGroup ->
            items.add(TitleOnlyItem(group.groupName.requireNotNull()))
            items.addAll(group.options.requireNotNull().map { PickerItem(it.text) })
        }

        CustomBottomSheetDialog.show(items, field.label, fragmentManager, true) { i ->
            val selectedText = items.requireNotNull()[i].title
            val text = findGroupHeader(items, i)
            // first throws when no group or option matches, so the header and option texts must
            // match the ones the items were built from.
            val selectOption = field
                .groupedOptions
                ?.first { it.groupName == text }
                ?.options
                ?.first { it.text == selectedText }

            val selectedOption = selectOption.requireNotNull()
            onSelected?.invoke(selectedOption)
        }
    }

    /**
     * The items are built from field.options in order, so the picked index maps straight back to
     * the same option.
     */
    private fun showOptionPicker(
        fragmentManager: FragmentManager,
        field: VerificationField,
        onSelected: ((VerificationField.SelectOption) -> Unit)?
    ) {
        CustomBottomSheetDialog.show(
            items = field.options.requireNotNull().map { PickerItem(it.text) },
            title = field.label,
            fragmentManager = fragmentManager
        ) { i ->
            val selectOption = field
                .options.requireNotNull()[i]

            onSelected?.invoke(selectOption)
        }
    }

    /**
     * Adds one top-container row for each notification that has a level and whose value equals the
     * given value. INFO notifications use type 1 and all other levels use type 2. Nothing is
     * removed or deduplicated here; the top container is emptied only by reset. The country binder
     * calls it with the country's numeric code.
     */
    private fun showMatchingInfo(field: VerificationField?, value: Int) {
        field ?: return

        val container = topInfoContainer.requireNotNull()
        val notifications = field.notifications
        notifications ?: return
        val notification = notifications
            .filter { (it.level != null) && (it.value == value) }

        if (notification.isEmpty()) {
            return
        }

        rootView.requireNotNull().visibility = View.VISIBLE

        notification.forEach {
            val infoView = InfoView(container.context)
            infoView.setText(it.text)
            infoView.setType(
                if (it.level == VerificationField.Notification2.NotificationLevel.INFO) 1 else 2)

            val infoParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            infoParams.topMargin = ResourceUtils.dpToPx(24)
            container.addView(infoView, infoParams)
        }
    }

    /**
     * Walks backwards from the given index until it reaches a TitleOnlyItem and returns that
     * item's title; a header index returns its own title. It needs a header at or before from.
     * showGroupedPicker always provides one, because every option follows its group's header.
     */
    private fun findGroupHeader(items: List<PickerItem>, from: Int): String? {
        if (items[from] is TitleOnlyItem) {
            return items[from].title
        }
        return findGroupHeader(items, from - 1)
    }

    /**
     * A required checkbox gets the terms rule only while the field is both visible and editable.
     * Otherwise the checkbox has no rule attached.
     */
    private fun bindCheckBox(field: VerificationField, checkbox: AppCompatCheckBox) {
        validationManager.apply {
            rulesFor(checkbox) {
                if (field.isRequired && field.isVisibleAndEditable) {
                    addRule(TermsCheckBoxValidator())
                }
            }
        }
    }

    /**
     * Holds the presentation shared by text-like fields. The layout shows the label and, only when
     * a description exists, the helper text. A non-editable field is disabled and drawn at 40%
     * opacity.
     */
    private fun bindTextInput(
        field: VerificationField,
        textInputLayout: BaseTextInputLayout,
        textInputEditText: BaseTextInputEditText,
        alwaysHint: Boolean = false
    ) {
        textInputLayout.isVisible = field.isVisible
        textInputEditText.isEnabled = field.isEditable

        if (field.isEditable) {
            textInputLayout.alpha = 1f
        } else {
            textInputLayout.alpha = 0.4f
        }

        textInputLayout.hint = field.label
        textInputLayout.isHelperTextEnabled = field.description != null
        textInputLayout.helperText = field.description
        // The placeholder appears as the edit text's own hint only while it has focus, so it does
        // not overlap the floating label. The change is posted to run after the current focus
        // handling. Date fields pass alwaysHint and skip this listener.
        if (!alwaysHint) {
            textInputEditText.setOnFocusChangeListener { view, hasFocus ->
                view.post {
                    (view as TextView).hint = if (hasFocus) {
                        field.placeholder
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * A required date gets three rules in order: the common empty-text error, the date check and
     * NoErrorValidator. An optional date gets no rules at all, unlike bindRequiredValidator, which
     * always adds NoErrorValidator.
     */
    private fun bindDate(field: VerificationField, textInputEditText: LocalizedDateTextInputEditText) {
        validationManager.apply {
            rulesFor(textInputEditText) {
                if (field.isRequired) {
                    addRule(
                        RequiredTextValidator(
                            errorText = ResourceUtils.getString(StringResources.error_edittext_common_empty)
                        )
                    )
                    addRule(RequiredDateValidator())
                    addRule(NoErrorValidator())
                }
            }
        }
    }

    /**
     * Used by the country and dropdown binders. The field's own validationError, or the common
     * empty message, is shown when a required field is empty. NoErrorValidator is added whether or
     * not the field is required.
     */
    private fun bindRequiredValidator(field: VerificationField, textInputEditText: BaseTextInputEditText) {
        validationManager.apply {
            val errorText = field.validationError
                ?: ResourceUtils.getString(StringResources.error_edittext_common_empty)

            rulesFor(textInputEditText) {
                if (field.isRequired) {
                    addRule(RequiredTextValidator(errorText = errorText))
                }
                addRule(NoErrorValidator())
            }
        }
    }

    /**
     * Rules are added in this order: required, regex, min length, max length, NoErrorValidator.
     * The field's validationError, or the generic incorrect-data text, is used only for the regex
     * rule; the required rule always uses the common empty message.
     */
    private fun bindFieldValidator(field: VerificationField, textInputEditText: BaseTextInputEditText) {
        val errorText = field.validationError
            ?: ResourceUtils.getString(StringResources.error_edittext_common_data_incorrect)

        validationManager.apply {
            rulesFor(textInputEditText) {
                if (field.isRequired) {
                    addRule(
                        RequiredTextValidator(
                            errorText = ResourceUtils.getString(StringResources.error_edittext_common_empty)
                        )
                    )
                }
                field.regex?.let { regex ->
                    addRule(
                        RegexValidator(
                            regex = regex,
                            errorText = errorText,
                            requireNonEmpty = true
                        )
                    )
                }
                // skipEmpty is the inverse of isRequired, so an empty optional field passes both
                // length rules. A filled one is still checked. For example, minLength 3 formats
                // the message with 3 and rejects "ab".
                field.minLength?.toInt()?.let { minLength ->
                    addRule(
                        MinLengthValidator(
                            minLength = minLength,
                            error = String.format(
                                ResourceUtils.getString(StringResources.verification_min_length_error),
                                minLength
                            ),
                            skipEmpty = !field.isRequired
                        )
                    )
                }
                field.maxLength?.toInt()?.let { maxLength ->
                    addRule(
                        MaxLengthValidator(
                            maxLength = maxLength,
                            error = String.format(
                                ResourceUtils.getString(StringResources.verification_max_length_error),
                                maxLength
                            ),
                            skipEmpty = !field.isRequired
                        )
                    )
                }
                addRule(NoErrorValidator())
            }
        }
    }

    /**
     * Linear scan of the bottom container's children, comparing the text of each InfoView with the
     * message.
     */
    private fun hasInfoMessage(message: String): Boolean {
        val container = bottomInfoContainer.requireNotNull()
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child is InfoView && child.getText() == message) {
                return true
            }
        }
        return false
    }

    /**
     * The cast lets views of different types share one set. collectValues only ever hands a
     * FieldView its own view, which matches the extractor's type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun registerField(fieldView: FieldView<out View>) = registeredFields.add(fieldView as FieldView<View>)

    /**
     * Reads only fields whose VerificationField is marked visible, keyed by field name. A text
     * field gives its text, a checkbox a Boolean, a dropdown the Int stored in its tag, and a date
     * field an API date string or null. Only nulls are removed, so an empty text field still sends
     * an empty string. A duplicate name cannot occur because registeredFields holds one entry per
     * name.
     */
    fun collectValues(forApi: Boolean = false) = registeredFields
        .filter { it.field.isVisible }
        .associate {
            it.field.name to it
                .valueExtractor
                .invoke(it.view)
                .let { value ->
                    // country values are sent as their numeric code
                    if (forApi && value is Country) value.numericCode else value
                }
        }
        // a field left empty has no value to send
        .filterValues { it != null } as Map<String, Any>

    /**
     * reset must run first: it replaces savedValues, which the bind*Field calls inside func read
     * to pick initial values, and it clears the previous pass's rules and rows. hideInfo is set
     * before func so that every showInfoMessage call in the block sees it.
     */
    fun bind(values: Map<String, Any?>?, sendOffset: Boolean, hideInfo: Boolean = false, func: VerificationFieldsUi.() -> Unit) {
        reset(values)
        this.hideInfo = hideInfo
        func()
    }

    /**
     * Runs every rule attached during the current bind pass.
     */
    fun validate() = validationManager.validate()

    /**
     * A null field hides both views and binds nothing. The description is parsed as HTML and its
     * link spans are replaced through PlainUrlSpan's helper. The checkbox is checked from a saved
     * value only when that value is a Boolean; field.value is never applied here.
     */
    fun bindCheckBoxField(
        field: VerificationField?,
        checkbox: AppCompatCheckBox,
        descriptionTextView: TextView,
        valueExtractor: (AppCompatCheckBox) -> Any? = { view -> view.isChecked }
    ) {
        field ?: run {
            checkbox.visibility = View.GONE
            descriptionTextView.visibility = View.GONE

            return
        }

        checkbox.isVisible = field.isVisible
        checkbox.text = field.label
        descriptionTextView.isVisible = field.isVisible
        descriptionTextView.setLinkTextColor(ResourceUtils.getColor(ColorIds.blue_ribbon))

        descriptionTextView.text = (field.description ?: "").toSpanned()

        PlainUrlSpan.helper.replaceUrlSpans(descriptionTextView)

        val savedValue = savedValues?.get(field.name)

        // Both branches attach the same rule. The elvis branch runs only when there is no saved
        // value, because the let block returns Unit and never null.
        savedValue?.let {
            bindCheckBox(field, checkbox)

            savedValue.let {
                if (it is Boolean) {
                    checkbox.isChecked = it
                }
            }
        } ?: bindCheckBox(field, checkbox)

        showInfoMessage(field)

        // The same name check appears in every binder, so binding a field name a second time
        // within one pass keeps the first view registered.
        if (registeredFields.firstOrNull { it.field.name == field.name } == null) {
            registerField(
                FieldView<AppCompatCheckBox>(
                    field = field,
                    view = checkbox,
                    valueExtractor = valueExtractor
                )
            )
        }
    }

    /**
     * A null field hides the layout. Input is disabled when readOnly is set or the field is not
     * editable, but the 40% dimming follows readOnly alone. Unlike the text binders, this one does
     * not apply the description or the placeholder.
     */
    fun bindCountryField(
        field: VerificationField?,
        defaultCountry: Country?,
        textInputLayout: BaseTextInputLayout,
        textInputEditText: SimpleCountryTextInputEditText,
        valueExtractor: (SimpleCountryTextInputEditText) -> Any? = { view -> view.country },
        readOnly: Boolean
    ) {
        field ?: run {
            textInputLayout.visibility = View.GONE

            return
        }
        textInputLayout.isVisible = field.isVisible
        textInputEditText.isEnabled = !readOnly && field.isEditable
        if (readOnly) {
            textInputLayout.alpha = 0.4f
        } else {
            textInputLayout.alpha = 1f
        }

        // A locked residence country shows a fixed explanatory helper text in a muted color in
        // place of a description.
        if (field.name == "residenceCountry" && (readOnly || !field.isEditable)) {
            textInputLayout.helperText = ResourceUtils.getString(StringResources.verification_address_can_not_change_country)
            val colorStateList =  ColorStateList.valueOf(ResourceUtils.getColor(ColorIds.spun_pearl))
            textInputLayout.setHelperTextColor(colorStateList)
        }

        textInputLayout.hint = field.label

        textInputEditText.changeListener = { country -> changeListener?.invoke(country) }

        // A saved value is applied only when it is a Country. Without one, defaultCountry is
        // applied when it is not null; otherwise the view keeps whatever country it already holds.
        val savedValue = savedValues?.get(field.name)
        savedValue?.also {
            bindRequiredValidator(field, textInputEditText)

            (savedValue as? Country)?.let { textInputEditText.country = it }
        } ?: run {
            defaultCountry?.let { textInputEditText.country = defaultCountry }

            bindRequiredValidator(field, textInputEditText)
        }
        // Notifications are matched against the numeric code of whichever country the view ends up
        // with after the steps above.
        textInputEditText.country?.let {
            showMatchingInfo(field, it.numericCode)
        }

        showInfoMessage(field)

        if (registeredFields.firstOrNull { it.field.name == field.name } == null) {
            registerField(
                FieldView<SimpleCountryTextInputEditText>(
                    field,
                    textInputEditText,
                    valueExtractor
                )
            )
        }
    }

    /**
     * A null field hides the layout. The input is forced to one line with the given IME action. A
     * saved value takes precedence over field.value, and both go through valueToString, which by
     * default yields null for anything that is not a String and so sets empty text.
     */
    fun bindTextField(
        field: VerificationField?,
        textInputLayout: BaseTextInputLayout,
        textInputEditText: BaseTextInputEditText,
        valueToString: (Any?) -> String? = { it as? String },
        valueExtractor: (BaseTextInputEditText) -> Any? = { view -> view.text.toString() },
        imeAction: Int = EditorInfo.IME_ACTION_NEXT
    ) {
        field ?: run {
            textInputLayout.visibility = View.GONE

            return
        }

        textInputEditText.isSingleLine = true
        textInputEditText.imeOptions = imeAction

        bindTextInput(field, textInputLayout, textInputEditText)

        val savedValue = savedValues?.get(field.name)
        savedValue?.let {
            bindFieldValidator(field, textInputEditText)

            textInputEditText.setText(valueToString(it))
        } ?: run {
            field.value?.let { textInputEditText.setText(valueToString(it)) }

            bindFieldValidator(field, textInputEditText)
        }

        showInfoMessage(field)

        if (registeredFields.firstOrNull { it.field.name == field.name } == null) {
            registerField(
                FieldView<BaseTextInputEditText>(field, textInputEditText, valueExtractor)
            )
        }
    }

    /**
     * A null field hides the layout. An error left on the layout from an earlier pass is cleared
     * first. minValue and maxValue must be Strings. Each is parsed as a UTC date and, on success,
     * bounds the picker; a value that cannot be parsed is logged and leaves that bound as it was.
     */
    fun bindDateField(
        field: VerificationField?,
        textInputLayout: BaseTextInputLayout,
        textInputEditText: LocalizedDateTextInputEditText,
        valueExtractor: (LocalizedDateTextInputEditText) -> Any? = {
            it.date?.let { DateFormatter.instance.formatApiDate(it) }
        },
        imeAction: Int = EditorInfo.IME_ACTION_NEXT
    ) {
        field ?: run {
            textInputLayout.visibility = View.GONE

            return
        }

        textInputLayout.error?.let {
            textInputLayout.error = null
        }

        textInputEditText.minMaxError = field.validationError
        textInputEditText.incorrectDateError =
            ResourceUtils.getString(StringResources.error_edittext_date_incorrect)

        textInputEditText.imeOptions = imeAction
        field.maxValue?.let { maxValue ->
            UtcDateTypeAdapter.parse(maxValue as String, ParsePosition(0))?.let { date ->
                textInputEditText.maxDate = date
            } ?: run {
                LogDispatcher.instance.logMessage("Failed to parse a date: $maxValue")
            }
        }
        field.minValue?.let { minValue ->
            UtcDateTypeAdapter.parse(minValue as String, ParsePosition(0))?.let { date ->
                textInputEditText.minDate = date
            } ?: run {
                LogDispatcher.instance.logMessage("Failed to parse a date: $minValue")
            }
        }

        // alwaysHint is true, so date fields keep their hint without the focus-dependent
        // placeholder.
        bindTextInput(field, textInputLayout, textInputEditText, true)

        val savedValue = savedValues?.get(field.name)
        // The saved value, or else field.value, must be a String. A string that cannot be parsed
        // sets the date to null.
        savedValue?.let {
            bindDate(field, textInputEditText)

            textInputEditText.date = parseDate(it as String)

        } ?: run {
            field.value?.let {
                textInputEditText.date = parseDate(it as String)
            }

            bindDate(field, textInputEditText)
        }

        showInfoMessage(field)

        if (registeredFields.firstOrNull { it.field.name == field.name } == null) {
            registerField(
                FieldView<LocalizedDateTextInputEditText>(
                    field,
                    textInputEditText,
                    valueExtractor
                )
            )
        }
    }

    /**
     * Parses from the start of the string; returns null when no date can be read.
     */
    private fun parseDate(value: String): Date? {
        return UtcDateTypeAdapter.parse(value, ParsePosition(0))
    }

    /**
     * Hides the layout when the field or its groupedOptions is null. The selected option's value
     * is kept in the edit text's tag, and the registered extractor reads it back as Int. The text
     * shown is only the option label.
     */
    fun bindGroupedDropdown(
        field: VerificationField?,
        textInputLayout: BaseTextInputLayout,
        textInputEditText: BaseTextInputEditText,
        fragmentManager: FragmentManager,
        optionSelectedCallback: ((VerificationField.SelectOption) -> Unit)?
    ) {
        val groups = field?.groupedOptions
        if (field == null || groups == null) {
            textInputLayout.visibility = View.GONE

            return
        }

        bindTextInput(field, textInputLayout, textInputEditText)

        textInputEditText.maxLines = 3
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        // A saved Int takes precedence. Without one, field.value must be an Int: it is stored in
        // the tag even when no option matches, though the text is set only on a match. A saved
        // value that matches no option leaves both the tag and the text unchanged.
        val selectedOptionValue = savedValues?.get(field.name) as? Int
        if (selectedOptionValue == null) {
            field.value?.let { value ->
                textInputEditText.tag = value
                findOptionById(groups, value as Int)?.let { matchingOption -> textInputEditText.setText(matchingOption.text)
                }
            }
        } else {
            findOptionById(
                groups,
                selectedOptionValue
            )?.let { selectedOption ->
                textInputEditText.tag = selectedOption.value
                textInputEditText.setText(selectedOption.text)
            }
        }

        if (registeredFields.firstOrNull { it.field.name == field.name } == null) {
            registerField(
                FieldView<BaseTextInputEditText>(
                    field,
                    textInputEditText
                ) { it.tag as? Int })
        }

        // A pick updates the tag and the text together, so collectValues returns the new value
        // before the callback runs.
        textInputEditText.setOnClickListener {
            showGroupedPicker(fragmentManager, field) { option ->
                textInputEditText.tag = option.value
                textInputEditText.setText(option.text)

                optionSelectedCallback?.invoke(option)
            }
        }

        textInputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            /* start= */null,
            /* top= */null,
            /* end= */ ResourceUtils.getDrawable(DrawableIds.ic_dropdown_arrow),
            /* bottom= */ null
        )

        // Making the view non-focusable keeps taps from opening the keyboard, so taps reach the
        // click listener and the field can change only through the picker.
        textInputEditText.isFocusableInTouchMode = false
        textInputEditText.isFocusable = false

        bindRequiredValidator(field, textInputEditText)
    }

    /**
     * Same flow as the grouped dropdown over a flat options list; the callback is optional here.
     */
    fun bindOptionDropdown(
        field: VerificationField?,
        textInputLayout: BaseTextInputLayout,
        textInputEditText: BaseTextInputEditText,
        fragmentManager: FragmentManager,
        optionSelectedCallback: ((VerificationField.SelectOption) -> Unit)? = null
    ) {
        val options = field?.options
        if (field == null || options == null) {
            textInputLayout.visibility = View.GONE

            return
        }

        bindTextInput(field, textInputLayout, textInputEditText)

        textInputEditText.maxLines = 3
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        val selectedOptionValue = savedValues?.get(field.name) as? Int

        // field.value is used only when there is no saved Int, and it is matched by equality, so
        // it must equal an option's value. When both are null, the else branch searches for a null
        // option value.
        if (selectedOptionValue == null && field.value != null) {
            options
                .find { it.value == field.value }?.let { matchingOption ->
                    textInputEditText.tag = field.value
                    textInputEditText.setText(matchingOption.text)
                }
        } else {
            field.options?.find { it.value == selectedOptionValue }?.let { matchingOption ->
                textInputEditText.tag = matchingOption.value
                textInputEditText.setText(matchingOption.text)
            }
        }

        if (registeredFields.firstOrNull { it.field.name == field.name } == null) {
            registerField(
                FieldView<BaseTextInputEditText>(
                    field,
                    textInputEditText
                ) { it.tag as? Int })
        }

        textInputEditText.setOnClickListener {
            showOptionPicker(fragmentManager, field) { option ->
                textInputEditText.tag = option.value
                textInputEditText.setText(option.text)

                optionSelectedCallback?.invoke(option)
            }
        }

        textInputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            /* start= */null,
            /* top= */null,
            /* end= */ ResourceUtils.getDrawable(DrawableIds.ic_dropdown_arrow),
            /* bottom= */ null
        )

        textInputEditText.isFocusableInTouchMode = false
        textInputEditText.isFocusable = false

        bindRequiredValidator(field, textInputEditText)
    }

    /**
     * Returns the names of registered fields whose dependencies contain parentName, in
     * registration order, since mutableSetOf keeps insertion order.
     */
    fun getFieldNamesInGroup(parentName: String) =
        registeredFields.asSequence()
            .filter { it.field.dependencies?.contains(parentName) == true }
            .map { it.field.name }.toList()

    /**
     * Unlike reset, this keeps savedValues, the bottomInfoContainer reference and all existing
     * info rows. It drops the rules, the registrations and the other view and listener references.
     */
    fun clear() {
        validationManager.detachAll()
        registeredFields.clear()

        rootView = null
        topInfoContainer = null
        changeListener = null
    }

    /**
     * Pairs a field with its view and the function that reads the value from that view. equals and
     * hashCode use only the field name, which gives registeredFields one entry per name.
     */
    private class FieldView<T : View>(
        val field: VerificationField,
        val view: T,
        val valueExtractor: (T) -> Any?
    ) {
        override fun equals(other: Any?): Boolean {
            if (other !is FieldView<*>) return false
            return field.name == other.field.name
        }

        override fun hashCode(): Int {
            return field.name.hashCode()
        }
    }
}
