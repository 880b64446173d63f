/*
 * Removes the owner's document from its parent DocumentsView on click, and ignores clicks
 * otherwise.
 */
package com.zenleza.mockup.widget

import android.view.View

internal class DocumentClickListener(private val owner: AffiliateView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (owner.parent is DocumentsView) {
            (owner.parent as DocumentsView).removeDocument(owner.documentModel!!)
        }
    }
}
