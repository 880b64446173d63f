/*
 * An input field that starts filled with a string resource and keeps that string as a prefix. A
 * watcher saves the text and caret before each change. After a change, if the text no longer
 * starts with the prefix, the watcher puts back the saved text and caret.
 */
package com.zenleza.mockup.widget.edittext

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.StringResources

class PartnerLinkInputEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    private val affiliateUrl: String = context.getString(StringResources.affiliate_epa_url)

    private inner class AffiliateTextWatcher : NoOpTextWatcher() {

        private var updating = false
        private var previousText = ""
        private var selectionStart = 0

        override fun afterTextChanged(editable: Editable) {
            // The updating flag makes the restoring replace skip this check and stops
            // beforeTextChanged from overwriting the snapshot during it.
            if (!updating && !editable.startsWith(affiliateUrl)) {
                updating = true
                editable.replace(0, editable.length, previousText)
                Selection.setSelection(editable, selectionStart)
                updating = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (!updating) {
                // The snapshot is taken only outside a restore, so it holds the last text that
                // passed the check. For example, deleting one character of the prefix brings back
                // the text and caret from before the deletion.
                previousText = s.toString()
                selectionStart = Selection.getSelectionStart(s)
            }
        }
    }

    init {
        setText(affiliateUrl)
        addTextChangedListener(AffiliateTextWatcher())
    }

}
