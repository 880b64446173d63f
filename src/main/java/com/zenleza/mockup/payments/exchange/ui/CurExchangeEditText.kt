/*
 * Amount input view whose stored text holds digits, one '.' and symbol characters; grouping, the
 * locale decimal separator and the currency spacing are drawn through spans. A user edit passes
 * through beforeTextChanged, which records the sanitized previous text and caret, and then
 * onTextChanged, which classifies the edit, has a handler build the new amount and caret, and has
 * the decorator rewrite the Editable while updating is set. afterTextChanged then reports the
 * parsed amount to the single value listener. setAmount, direction and currency rewrite the text
 * through the same decorator with updating set, so that path never reaches the listener.
 */
package com.zenleza.mockup.payments.exchange.ui

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.payments.exchange.ui.amountinput.AmountFormatter
import com.zenleza.mockup.payments.exchange.ui.amountinput.AmountParser
import com.zenleza.mockup.payments.exchange.ui.amountinput.DecimalInputFormatter
import com.zenleza.mockup.payments.exchange.ui.amountinput.DeleteInputHandler
import com.zenleza.mockup.payments.exchange.ui.amountinput.SeparatorInputCorrector
import java.text.DecimalFormatSymbols

class CurExchangeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * The direction and currency setters update the decorator before reformatText, so the
     * rewritten text already shows the new symbol; assigning the current value does nothing.
     */
    var direction: Direction = Direction.OUT
        set(value) {
            if (field == value) return
            field = value
            decorator.setInputListener(value)
            reformatText()
        }
    var currency = CurrencyCode.USD
        set(value) {
            if (field == value) return
            field = value
            decorator.onCurrencyChanged(value)
            reformatText()
        }
    @Suppress("DEPRECATION")
    private val decimalSymbols = DecimalFormatSymbols(LocaleUtils2.currentLocale)
    private val decimalSeparator
        get() = decimalSymbols.decimalSeparator
    private val thousandSeparator
        get() = decimalSymbols.groupingSeparator
    private val amountFormatter = AmountFormatter()
    private val amountParser = AmountParser()
    /**
     * Must stay below direction, currency and decimalSymbols, because property initializers run in
     * order and getExchangeDecorator reads all three.
     */
    private val decorator: ExchangeInputListener = getExchangeDecorator()
    private val sanitizer = AmountSanitizer()
    private val textWatcher = CurExchangeTextWatcher()

    private var valueChangedListener: ((Double?, CurrencyCode) -> Unit)? = null

    /**
     * init blocks and property initializers run in textual order, so setup sees textWatcher
     * already built only because this block comes after it.
     */
    init {
        setup()
    }

    private fun setup() {
        // Calls super directly, because this class's own addTextChangedListener always throws.
        super.addTextChangedListener(textWatcher)
        keyListener = DecimalKeyListener(decimalSeparator)
    }

    private fun reformatText() {
        textWatcher.reformatText(text!!)
    }

    private fun getExchangeDecorator(): ExchangeInputListener {
        // A Russian locale puts the currency after the amount; any other locale puts it before.
        return if (LocaleUtils2.isRussian) {
            SuffixExchangeDecorator(direction, currency, decimalSeparator.toString(), thousandSeparator.toString())
        } else {
            PrefixExchangeDecorator(direction, currency, decimalSeparator.toString(), thousandSeparator.toString())
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        throw IllegalStateException("Use setOnValueChangedListener method")
    }

    /**
     * Writes the formatted amount with the caret at its end without the watcher reacting; when
     * silent is false, the listener gets the given amount rather than a re-parse of the text.
     */
    fun setAmount(amount: Double, silent: Boolean) {
        val string = amountFormatter.formatAmount(amount)
        textWatcher.replaceText(text!!, string)
        if (!silent) {
            valueChangedListener?.invoke(amount, currency)
        }
    }

    /**
     * Sanitizing drops the direction and currency characters, and grouping and the locale
     * separator exist only as spans, so the parser sees text like "1234.5". The selection only
     * affects the cursor half of the pair, which is unused here.
     */
    fun getAmount(): Double? {
        val sanitizedData = sanitizer.sanitize(text.toString(), Selection.getSelectionStart(text))
        return amountParser.parseAmount(sanitizedData.first)
    }

    /**
     * Assumes the state came from onSaveInstanceState. The amount is set silently first, then
     * direction and currency, whose setters reformat that text when the values differ from the
     * current ones.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        savedState.getAmount2()?.also {
            setAmount(it, true)
        }
        savedState.getDirection2()?.also {
            direction = it
        }
        savedState.getCurrency2()?.also {
            currency = it
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Inside apply, the one-argument setAmount is SavedState's, while getAmount resolves to
        // this view's parsed amount because SavedState only has getAmount2; an unparsable amount
        // is saved as null.
        return SavedState(superState).apply {
            setAmount(getAmount())
            setDirection2(this@CurExchangeEditText.direction)
            setCurrency2(this@CurExchangeEditText.currency)
        }
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        throw IllegalStateException("Use setOnValueChangedListener method")
    }

    fun setOnValueChangedListener(listener: ((Double?, CurrencyCode) -> Unit)?) {
        valueChangedListener = listener
    }

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }


    enum class Direction(val symbol: String) {
        IN("+"), OUT("-")
    }

    inner class CurExchangeTextWatcher : TextWatcher {
        private val tag = CurExchangeTextWatcher::class.java.simpleName

        /**
         * Set while the decorator rewrites the Editable, so the nested callbacks triggered by that
         * rewrite return at once and the rewrite is neither treated as input nor reported.
         */
        private var updating: Boolean = false
        private var selectionStart: Int = 0
        private var previousText: String = ""
        /**
         * The input, delete and paste handlers work on sanitized text, whose only separator is
         * '.', so none of them is given the locale separator.
         */
        private val inputHandler = SeparatorInputCorrector('.')
        private val deleteHandler = DeleteInputHandler()
        private val pasteHandler = DecimalInputFormatter(separator = '.', deviceBrand = Build.MANUFACTURER)

        override fun afterTextChanged(s: Editable) {
            if (updating) {
                return
            }

            Log.d(tag, "afterTextChanged = $s")

            // For a user edit, this outer call runs after the handler's rewrite has finished and
            // updating is false again, so the listener sees the final amount.
            valueChangedListener?.invoke(getAmount(), currency)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (updating) {
                return
            }

            // The previous sanitized text and caret are the baseline that the input, delete and
            // paste handlers compare the new text against.
            val sanitizedData = sanitizer.sanitize(s.toString(), Selection.getSelectionStart(s))
            previousText = sanitizedData.first
            selectionStart = sanitizedData.second

            Log.d(tag, "beforeTextChanged: s = $previousText, selection = $selectionStart")
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (updating) {
                return
            }

            Log.d(tag, "onTextChanged: s = $s, start = $start, before = $before, count = $count")
            Log.d(tag, "onTextChanged: selection = ${Selection.getSelectionStart(s)}")

            val operation = resolveOperation(start, before, count)
            Log.d(tag, "operation = ${operation.name}")

            if (operation == EditOperation.INPUT) {
                handleInput(s, start, before, count)
            }

            if (operation == EditOperation.DELETE) {
                handleDelete(s)
            }

            if (operation == EditOperation.PASTE) {
                handlePaste(s)
            }
        }

        // Classifies the edit by how many characters were added or removed.
        private fun resolveOperation(start: Int, before: Int, count: Int): EditOperation {
            // count is the number of inserted characters and before the number removed, so typing
            // one character over a selection still counts as INPUT. With nothing inserted or
            // removed the edit is UNKNOWN, and the text is left as the edit made it.
            val operation: EditOperation
            if (count == 1) {
                operation = EditOperation.INPUT
            } else if (count > 1) {
                operation = EditOperation.PASTE
            } else if (before >= 1) {
                operation = EditOperation.DELETE
            } else {
                operation = EditOperation.UNKNOWN
            }
            return operation
        }

        private fun handleDelete(s: CharSequence) {
            val sanitizedData = sanitizer.sanitize(s.toString(), Selection.getSelectionStart(s))

            // filterDotInput gets the raw text and both sanitized states, and returns the text and
            // caret to display.
            val result = deleteHandler.filterDotInput(s, previousText, selectionStart, sanitizedData.first, sanitizedData.second)
            updating = true
            (s as? Editable)?.also {
                decorator.onInputChanged(it, result.first, result.second)
            }
            updating = false
        }

        private fun handleInput(s: CharSequence, start: Int, before: Int, count: Int) {
            val sanitizedData = sanitizer.sanitize(s.toString(), Selection.getSelectionStart(s))
            val newInput = inputHandler.correct(sanitizedData.first, sanitizedData.second, previousText, selectionStart, s, start, count)

            updating = true
            (s as? Editable)?.also {
                decorator.onInputChanged(it, newInput.first, newInput.second)
            }
            updating = false
        }

        private fun handlePaste(s: CharSequence) {
            updating = true

            // Unlike input and delete, the new text goes in unsanitized, together with the
            // previous sanitized state.
            val newInput = pasteHandler.format(previousText, selectionStart, s.toString(), Selection.getSelectionStart(s))
            (s as? Editable)?.also {
                decorator.onInputChanged(it, newInput.first, newInput.second)
            }
            updating = false
        }

        fun replaceText(editable: Editable, text: String) {
            updating = true
            // The caret goes to the end of the amount; the decorator then shifts it past any
            // prefix.
            decorator.onInputChanged(editable, text, text.length)
            updating = false
        }

        fun reformatText(editable: Editable) {
            updating = true
            // Re-runs the current text through sanitize and the decorator, so the caret keeps its
            // place in the amount after a direction or currency change.
            val sanitizedData = sanitizer.sanitize(editable.toString(), Selection.getSelectionStart(editable))
            decorator.onInputChanged(editable, sanitizedData.first, sanitizedData.second)
            updating = false
        }

    }

    private enum class EditOperation {
        INPUT, DELETE, PASTE, UNKNOWN
    }

    /**
     * Reading from a Parcel takes the fields in the same order that writeToParcel writes them.
     */
    class SavedState : View.BaseSavedState {
        private var amount: Double? = null
        private var direction: Direction? = null
        private var currency: CurrencyCode? = null

        constructor(parcelable: Parcelable?) : super(parcelable)

        constructor(parcel: Parcel?) : super(parcel) {
            amount = parcel?.readValue(Double::class.java.classLoader) as? Double
            direction = parcel?.readSerializable() as? Direction
            currency = parcel?.readSerializable() as? CurrencyCode
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeValue(amount)
            // direction and currency are written only when non-null; onSaveInstanceState always
            // sets both from the view's non-null properties.
            direction?.also { parcel.writeSerializable(it) }
            currency?.also { parcel.writeSerializable(it) }
        }

        fun getAmount2(): Double? = amount

        fun getDirection2(): Direction? = direction

        fun getCurrency2(): CurrencyCode? = currency

        fun setAmount(amount: Double?) {
            this.amount = amount
        }

        fun setDirection2(direction: Direction?) {
            this.direction = direction
        }

        fun setCurrency2(currency: CurrencyCode?) {
            this.currency = currency
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }

        }

    }
}
