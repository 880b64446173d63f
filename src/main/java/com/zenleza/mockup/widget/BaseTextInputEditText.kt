/*
 * An EditText for use inside a TextInputLayout. Each text change clears the nearest
 * TextInputLayout's error through a watcher attached in init. Below Android M, each side with no
 * compound drawable gets a fixed 16dp horizontal or 21dp vertical padding. The hint is read by
 * reflection on Meizu devices before P. Exceptions thrown during clicks are swallowed.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenleza.mockup.core.utils.dpToPx
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

open class BaseTextInputEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputEditText(context, attrs, if (defStyleAttr == 0) com.google.android.material.R.attr.editTextStyle else defStyleAttr) {

    /**
     * It runs after every edit, including edits made in code, until detachErrorWatcher removes it.
     */
    private val errorWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            setErrorToInputLayout(null)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private fun attachErrorWatcher() {
        addTextChangedListener(errorWatcher)
    }

    private fun isPreMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    // Reads TextView's own hint field directly, bypassing the overridden getter
    private fun getSuperHintHack(): CharSequence? {
        // Reflection on TextView's private field throws if the field is missing; getHint catches
        // that and falls back.
        val mHintF = TextView::class.java.getDeclaredField("mHint")
        mHintF.isAccessible = true
        return mHintF.get(this) as? CharSequence?
    }

    fun detachErrorWatcher() {
        removeTextChangedListener(errorWatcher)
    }

    override fun getCompoundPaddingBottom(): Int {
        // compoundDrawables is ordered left, top, right, bottom, so index 3 is the bottom
        // drawable.
        return if (isPreMarshmallow() && compoundDrawables[3] == null) {
            bVerticalPadding
        } else {
            super.getCompoundPaddingBottom()
        }
    }

    override fun getCompoundPaddingLeft(): Int {
        return if (isPreMarshmallow() && compoundDrawables[0] == null) {
            bHorizontalPadding
        } else {
            super.getCompoundPaddingLeft()
        }
    }

    override fun getCompoundPaddingRight(): Int {
        return if (isPreMarshmallow() && compoundDrawables[2] == null) {
            bHorizontalPadding
        } else {
            super.getCompoundPaddingRight()
        }
    }

    override fun getCompoundPaddingTop(): Int {
        return if (isPreMarshmallow() && compoundDrawables[1] == null) {
            bVerticalPadding
        } else {
            super.getCompoundPaddingTop()
        }
    }

    // Temporarily clears the layout's hint-providing flag so the view's own hint is returned
    fun getEditTextHint(): CharSequence? {
        return try {
            // Any failure here falls back to the plain hint, such as a missing field or a null
            // textInputLayout making get() throw.
            val tilField = TextInputLayout::class.java.getDeclaredField("A")
            tilField.isAccessible = true
            val originalFlag = tilField.get(textInputLayout)
            tilField.set(textInputLayout, false)
            val hint = super.getHint()
            // The flag is put back before returning, so the layout keeps supplying the hint
            // afterwards.
            tilField.set(textInputLayout, originalFlag)
            hint
        } catch (e: Throwable) {
            super.getHint()
        }
    }

    override fun getHint(): CharSequence? {
        // Only Meizu builds below P read the raw field; every other device uses the normal lookup.
        return if (Build.MANUFACTURER.toUpperCase().contains("MEIZU") && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                getSuperHintHack()
            } catch (e: Throwable) {
                super.getHint()
            }
        } else {
            super.getHint()
        }
    }

    val textInputLayout: TextInputLayout?
        get() {
            // The walk climbs until the parent is no longer a View, so it finds the nearest
            // TextInputLayout ancestor at any depth. It returns null when the view is detached.
            var parent = parent
            while (parent is View) {
                if (parent is TextInputLayout) {
                    return parent
                }
                parent = parent.getParent()
            }
            return null
        }

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    override fun performClick(): Boolean {
        // A thrown exception is reported as a handled click (true) instead of crashing.
        return try {
            super.performClick()
        } catch (ignore: Exception) {
            true
        }
    }

    override fun performLongClick(): Boolean {
        return try {
            super.performLongClick()
        } catch (ignore: Exception) {
            true
        }
    }

    fun setErrorToInputLayout(error: CharSequence?) {
        // Clearing the error also turns the layout's error state off
        val til = textInputLayout
        // With no TextInputLayout ancestor this does nothing; the watcher calls it with null on
        // every edit.
        if (til is TextInputLayout) {
            if (error == null) {
                til.isErrorEnabled = false
            }
            til.error = error
        }
    }

    companion object {
        /**
         * Computed once, when the companion is first initialised, and shared by all instances.
         */
        private val bHorizontalPadding = dpToPx(16)
        private val bVerticalPadding = dpToPx(21)
    }

    init {
        attachErrorWatcher()
    }
}
