package com.zenleza.mockup.widget.validation

import android.widget.EditText
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.textobservable.TextChangeEvents
import com.zenleza.mockup.widget.textobservable.TextViewChange
import java.util.concurrent.TimeUnit

/**
 * TextInput validator can validate when focus lost and TextChange or both.
 */
abstract class TextInputValidator<in V : EditText>(
        private val validateOnFocusLost: Boolean,
        private val validateOnTextChange: Boolean
) : DefaultViewValidator<V>() {

    private val disposables = m.c.a.c.a()

    private fun attachFocusValidation(view: V) {
        // The previous listener is kept and called after validation, so listeners set earlier
        // still run; each call wraps the current listener again.
        val listener = view.onFocusChangeListener
        view.setOnFocusChangeListener { v, hasFocus ->
            // We only do validation when focus is gone
            if (!hasFocus && !validate(view)) {
                val error = view.error
                // An error already shown is left in place rather than replaced.
                if (error.isNullOrEmpty()) {
                    showError(view)
                }
            }
            listener?.onFocusChange(view, hasFocus)
        }
    }

    private fun attachTextChangeValidation(view: V) {
        disposables.b(TextChangeEvents.textChanges(view)
                .m(500L, TimeUnit.MILLISECONDS)
                // Ignore intermediate text change
                .D(NonNullResultFilter)
                .Y(m.c.a.a.d.b.b())
                .h0(m.c.a.e.f<TextViewChange> {
                    // Don't validate when error is still visible
                    val error = view.error
                    if (error.isNullOrEmpty() && !validate(view)) {
                        showError(view)
                    }

                }, ErrorLogger))
    }

    override fun onShow(view: V) {
        disposables.d()
    }

    override fun onDetach(view: V) {
        // Listeners are attached only for the triggers enabled in the constructor; with both
        // false, validation runs only when called directly.
        if (validateOnFocusLost) {
            attachFocusValidation(view)
        }

        if (validateOnTextChange) {
            attachTextChangeValidation(view)
        }
    }

    private object NonNullResultFilter : m.c.a.e.j<TextViewChange> {
        /**
         * Changes with a null editable are dropped before validation.
         */
        override fun a(change: TextViewChange): Boolean {
            return change.editable != null
        }
    }

    private object ErrorLogger : m.c.a.e.f<Throwable> {
        /**
         * Passed alongside the validation callback; a Throwable it receives is only logged.
         */
        override fun accept(t: Throwable) {
            LogDispatcher.instance.logMessage(t)
        }
    }
}
