/*
 * An empty TextWatcher base, so subclasses override only the callbacks they need and the rest do
 * nothing.
 */
package com.zenleza.mockup.format

import android.text.Editable
import android.text.TextWatcher

open class NoOpTextWatcher : TextWatcher {

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

}
