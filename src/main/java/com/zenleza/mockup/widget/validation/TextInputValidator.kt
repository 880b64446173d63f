/*
 * Base for text-field validators that can check a field when it loses focus, after typing pauses,
 * or both, as chosen by the two constructor flags. onDetach installs the chosen triggers, and
 * onShow drops the text-change subscriptions held in disposables. Both triggers call the
 * subclass's validate and, on failure, call showError only while the field shows no error, so an
 * error already shown is not set again.
 */
package com.zenleza.mockup.widget.validation

import android.widget.EditText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.textobservable.TextChangeEvents
import com.zenleza.mockup.widget.textobservable.TextViewChange
import java.util.concurrent.TimeUnit

/**
 * TextInput validator can validate when focus lost and TextChange or both.
 */
abstract class TextInputValidator<V : EditText>(
        private val validateOnFocusLost: Boolean,
        private val validateOnTextChange: Boolean
) : DefaultViewValidator<V>() {

    private val disposables = CompositeDisposable()

    private fun attachFocusValidation(view: V) {
        // The listener set before this call is kept and invoked after validation, so existing
        // focus handling still runs.
        val listener = view.onFocusChangeListener
        view.setOnFocusChangeListener { v, hasFocus ->
            // We only do validation when focus is gone
            if (!hasFocus && !validate(view)) {
                val error = view.error
                if (error.isNullOrEmpty()) {
                    showError(view)
                }
            }
            listener?.onFocusChange(view, hasFocus)
        }
    }

    private fun attachTextChangeValidation(view: V) {
        // Typing is debounced by 500 ms so that validation runs once a pause ends. Debounce emits
        // on a background scheduler, so observeOn moves results to the main thread before the view
        // is touched.
        disposables.add(TextChangeEvents.textChanges(view)
                .debounce(500L, TimeUnit.MILLISECONDS)
                // Ignore intermediate text change
                .filter(NonNullResultFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<TextViewChange> {
                    // Don't validate when error is still visible
                    val error = view.error
                    if (error.isNullOrEmpty() && !validate(view)) {
                        showError(view)
                    }

                }, ErrorLogger))
    }

    override fun onShow(view: V) {
        // clear, not dispose, so later subscriptions can still be added. Only text-change
        // validation stops; focus listeners stay installed.
        disposables.clear()
    }

    override fun onDetach(view: V) {
        if (validateOnFocusLost) {
            attachFocusValidation(view)
        }

        if (validateOnTextChange) {
            attachTextChangeValidation(view)
        }
    }

    private object NonNullResultFilter : Predicate<TextViewChange> {
        override fun test(change: TextViewChange): Boolean {
            return change.editable != null
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Stream errors are logged here instead of reaching RxJava's global error handler.
            LogDispatcher.instance.logMessage(t)
        }
    }
}
