/*
 * Shows the result of a card antifraud check. It switches between a success container and a
 * failure container and puts the card id into a subtitle. The `presenter` field is assigned from
 * outside and is used only by the action dialog. The view fields are set in onViewCreated, so
 * isCardSavable, onCardSaved and showMessage must not run before it; reading a lateinit field
 * earlier throws UninitializedPropertyAccessException. Click listeners are bound on view creation
 * and on every resume, and they are cleared on pause.
 */
package com.zenleza.mockup.receive.bankcard.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.getString2
import com.zenleza.mockup.drawables2.ArrayResources
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds

class AntifraudFragment : BaseScreen(), BankCardContentView {
    lateinit var presenter: BankCardView

    private lateinit var successContainer: View
    private lateinit var failContainer: View
    private lateinit var cardIdTextView: TextView
    private lateinit var actionTextView: TextView
    private lateinit var closeView: TextView

    /**
     * Reads the container's current visibility, so the result follows whatever onCardSaved or the
     * inflated layout last set.
     */
    override fun isCardSavable() = successContainer.visibility == View.VISIBLE

    override fun onPause() {
        super.onPause()
        // Clearing both listeners keeps taps from reaching the presenter or the dialog while
        // paused, and onResume binds them again.
        actionTextView.setOnClickListener(null)
        closeView.setOnClickListener(null)
    }

    override fun onCardSaved() {
        successContainer.visibility = View.VISIBLE
        failContainer.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.receive_fragment_antifrod, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWindowFlag(false)
        toolbar?.applyTopInsetAsPadding()

        successContainer = view.findViewById(ResourceIds.successContainer)
        failContainer = view.findViewById(ResourceIds.failContainer)
        cardIdTextView = view.findViewById(ResourceIds.cardId)
        actionTextView = view.findViewById(ResourceIds.action_text_view)
        closeView = view.findViewById(ResourceIds.close)

        // Binding again in onResume is harmless because each setOnClickListener call replaces the
        // single listener a view holds.
        bindListeners()
    }

    override fun onResume() {
        super.onResume()
        bindListeners()
    }

    private fun bindListeners() {
        actionTextView.setOnClickListener {
            // Requires uiContext.dialog to be non-null. Picking item 0 calls hideLoading, picking
            // item 1 calls showLoading, and any other index does nothing.
            MaterialDialog(uiContext.dialog!!)
                    .listItems(ArrayResources.content_dialog_attachment_items) { _, position, _ ->
                        if (position == 0) {
                            presenter.hideLoading()
                        } else if (position == 1) {
                            presenter.showLoading()
                        }
                    }.show()
        }
        closeView.setOnClickListener {
            // Unlike the action listener, this uses a safe call, so a null dialog makes the close
            // tap a no-op.
            uiContext.dialog?.onBackPressed()
        }
    }

    override fun showMessage(cardId: String) {
        // The template's single placeholder receives cardId, so a template holding one %s yields
        // its text with cardId put in that spot.
        cardIdTextView.text = String.format(getString2(StringIds.antifrod_subtitle), cardId)
    }

}
