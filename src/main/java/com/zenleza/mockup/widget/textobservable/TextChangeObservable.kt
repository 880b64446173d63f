package com.zenleza.mockup.widget.textobservable

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextChangeObservable(private val view: TextView) : InitialValueObservable<TextViewChange>() {

  /**
   * Cache current value
   */
  private val value = TextViewChange(view, view.editableText)

  override fun u0(observer: Observer<in TextViewChange>) {
    // The watcher goes to the observer first and is only added to the view afterwards; its onDispose()
    // removes it from the view again.
    val listener = TextWatcherDisposable(view, observer)
    observer.onSubscribe(listener)

    view.addTextChangedListener(listener)
  }

  override fun t0(): TextViewChange = value

  private class TextWatcherDisposable(private val view: TextView,
      private val observer: Observer<in TextViewChange>) : MainThreadDisposable(), TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
      // Each edit emits a new TextViewChange, and the cached value is never updated.
      observer.onNext(TextViewChange(view, s))
    }

    override fun onDispose() {
      // Remove current listener
      view.removeTextChangedListener(this)
    }
  }

}
