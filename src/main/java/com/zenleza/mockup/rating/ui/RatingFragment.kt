/*
 * Shows the rating prompt screen. It inflates the layout and wires the toolbar close icon and both
 * buttons. When the presenter delivers a RatingAlert through the callback, it fills the icon, the
 * text and the button labels. The view fields are lateinit, so onRatingResult must arrive only
 * after onViewCreated has looked them up.
 */
package com.zenleza.mockup.rating.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.rating.RatingAlert
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds

class RatingFragment : BaseScreen(), RatingCallback {

    /**
     * This must be assigned from outside before any button is clicked, because the fragment never
     * creates it.
     */
    lateinit var presenter: RatingActions

    lateinit var icon: ImageView
    lateinit var text: TextView
    lateinit var btnOk: TextView
    lateinit var btnCancel: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.dashboard_fragment_ratingalert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(ResourceIds.toolbar).run {
            setWindowFlag(false)
            applyTopInsetAsPadding()
            setNavigationIcon(DrawableIds.ic_close_white)
            // The close icon goes through the dialog's back press instead of calling the presenter
            // directly.
            setNavigationOnClickListener {
                uiContext.dialog?.onBackPressed()
            }
        }

        icon = view.findViewById(ResourceIds.icon)
        text = view.findViewById(ResourceIds.text)
        btnOk = view.findViewById(ResourceIds.btnOk)
        btnCancel = view.findViewById(ResourceIds.btnCancel)

        btnOk.setOnClickListener {
            presenter.onNegative()
        }

        btnCancel.setOnClickListener {
            presenter.onPositive()
        }
    }

    override fun onRatingResult(alert: RatingAlert) {
        text.setText(alert.text)
        btnOk.setText(alert.comment)
        btnCancel.setText(alert.message)

        // The alert's score is used as a drawable resource id, not as a numeric rating.
        icon.setImageResource(alert.score)

        (btnOk.parent as ViewGroup).post {
            syncButtonHeights()
        }
    }

    /**
     * Gives both buttons a minimum height equal to the taller one. For example, heights of 96 and
     * 144 give both a minimum of 144, so the buttons line up even when one label wraps.
     */
    private fun syncButtonHeights() {
        val okHeight = btnOk.height
        val cancelHeight = btnCancel.height
        val maxHeight = Math.max(okHeight, cancelHeight)
        btnOk.minimumHeight = maxHeight
        btnCancel.minimumHeight = maxHeight
    }
}
