package com.zenleza.mockup.g1.webview

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.zenleza.mockup.ui.R

open class ToolbarWebFragment : WebFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            // Runs after super, so this replaces the back handling WebFragment set on the same
            // toolbar; the click does nothing unless the parent is a DialogFragment.
            setNavigationOnClickListener {
                (parentFragment as? DialogFragment)?.dismiss()
            }
        }
    }
}
