/*
 * Shows a result screen whose title and description come from a Pair stored in this fragment's
 * scope, as written there by showStatusScreen in the payment waiting view model. The toolbar's
 * close icon and the close button both call the activity's back press, so either one leaves the
 * screen the same way.
 */
package com.zenleza.mockup.sca.okay.ui.waiting.confirmation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.sca.DrawableIds
import com.zenleza.mockup.sca.LayoutIds
import com.zenleza.mockup.sca.ViewIds
import com.zenleza.mockup.scope.getScope
import com.zenleza.mockup.widget.ContainedButton
import com.google.gson.reflect.TypeToken

class ScaConfirmationStatusFragment : RoutedFragment() {

    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var buttonClose: ContainedButton

    override fun getLayoutId() = LayoutIds.sca_fragment_confirmation_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        immersive = true
        with(view) {
            findViewById<ImageView>(ViewIds.icon)
            title = findViewById(ViewIds.title)
            description = findViewById(ViewIds.description)
            buttonClose = findViewById(ViewIds.button_close)
        }

        // The title and description are stored in the scope under the type token of Pair<String, String>
        val (titleText, descriptionText) = requireNotNull(
            getScope().getValue(object : TypeToken<Pair<String, String>>() {}.toString())
        ) as Pair<String, String>
        // requireNotNull throws if the scope holds nothing under that key, and the cast fails on a
        // value of any other type, so this screen can only be opened with a scope prepared
        // beforehand.
        title.text = titleText
        description.text = descriptionText
        view.findViewById<Toolbar>(ViewIds.toolbar).let {
            it.applyTopInsetAsPadding()
            it.setNavigationIcon(DrawableIds.ic_close_black)
            // The safe call on activity makes both close actions do nothing once the fragment is
            // detached.
            it.setNavigationOnClickListener { activity?.onBackPressed() }
        }

        buttonClose.setOnClickListener { activity?.onBackPressed() }
    }
}
