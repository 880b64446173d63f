/*
 * Validates a HeavyPhoneView's phone and shows or clears an error on the view itself. When
 * onDetach runs, the constructor flags decide whether a focus-loss listener, a text watcher or
 * both are attached. Each of them calls validate and then showError on failure.
 */
package com.zenleza.mockup.widget.validation

import android.text.Editable
import android.view.View
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView

class HeavyPhoneValidator @JvmOverloads constructor(
    private val errorText: String,
    private val checkOnFocusLoss: Boolean = false,
    private val checkOnTextChange: Boolean = false
) : DefaultViewValidator<HeavyPhoneView>() {

    private fun attachFocusListener(view: HeavyPhoneView) {
        // The current listener is captured before it is replaced, so the new one can call it and
        // existing focus handling keeps working.
        val listener: View.OnFocusChangeListener? = view.onFocusChangeListener
        view.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Validation runs only when focus is lost. A failure shows the error, and a
                // success leaves any error already shown in place.
                if (!hasFocus) {
                    if (!validate(view)) {
                        showError(view)
                    }
                }
                // The previous listener is called on every focus change, whether validation ran or
                // not.
                listener?.onFocusChange(view, hasFocus)
            }
        }
    }

    private fun attachTextWatcher(view: HeavyPhoneView) {
        view.addTextWatcher(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // This runs after every edit. It only ever shows the error and never clears it.
                if (!validate(view)) {
                    showError(view)
                }
            }
        })
    }

    override fun onDetach(v: HeavyPhoneView) {
        if (checkOnFocusLoss) attachFocusListener(v)
        if (checkOnTextChange) attachTextWatcher(v)
    }

    override fun validate(view: HeavyPhoneView): Boolean {
        // The digits from keepDigits get a "+" prefix, so isValidPhone always sees a leading plus
        // sign.
        val rawPhone = TextValidator.instance.keepDigits(view.phone)
        val validablePhone = "+$rawPhone"
        return PhoneValidator.isValidPhone(validablePhone)
    }

    override fun showError(view: HeavyPhoneView) {
        view.setError(errorText)
    }

    override fun clearError(view: HeavyPhoneView) {
        view.setError(null)
    }
}
