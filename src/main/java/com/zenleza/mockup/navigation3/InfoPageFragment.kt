package com.zenleza.mockup.navigation3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.R

/** A screen that shows a title and, where given, a message, and closes back to the previous screen. */
abstract class InfoPageFragment(@StringRes private val title: Int) : RoutedFragment() {

    /** The text under the title; none by default. */
    protected open fun message(): CharSequence? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.p06n_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener { parentRouter.exit() }
        view.findViewById<TextView>(R.id.title).setText(title)
        view.findViewById<TextView>(R.id.message).text = message()
    }
}
