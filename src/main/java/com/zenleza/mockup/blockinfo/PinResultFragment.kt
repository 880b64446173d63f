/*
 * Shows a PIN result screen whose subtitle is filled through onSearchResult and whose close button
 * forwards to an injected PopupCloser. The presenter must be assigned before the button is tapped.
 * onSearchResult must not run before onViewCreated has bound the subtitle view, or the lateinit
 * access throws.
 */
package com.zenleza.mockup.blockinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.R

class PinResultFragment : BaseScreen(), SearchListener {

    lateinit var presenter: PopupCloser

    private lateinit var close: TextView
    private lateinit var subtitle: TextView

    override fun onSearchResult(result: String?) {
        subtitle.text = result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.card_fragment_pinresult, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWindowFlag(false)
        close = view.findViewById(R.id.close)
        subtitle = view.findViewById(R.id.subtitle)


        close.setOnClickListener { presenter.close() }

    }

}
