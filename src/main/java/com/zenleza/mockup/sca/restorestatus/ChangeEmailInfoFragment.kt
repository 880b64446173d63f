/*
 * Shows a full-screen page that explains how to change the account email. The description is
 * rendered from an HTML string resource and its links can be tapped. The toolbar close icon goes
 * back through the activity, while the close button exits through the activity router.
 */
package com.zenleza.mockup.sca.restorestatus

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.PlainUrlSpan
import com.zenleza.mockup.sca.R
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton

class ChangeEmailInfoFragment : RoutedFragment() {

    override fun getLayoutId() = R.layout.sca_fragment_change_email_info

    private lateinit var description: TextView
    private lateinit var close: ContainedButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val iconView = view.findViewById<ImageView>(R.id.icon)
        description = view.findViewById(R.id.description)
        close = view.findViewById(R.id.close)

        // The HTML is converted into spanned text first, because the link handling set up below
        // works on the spans this step produces.
        description.text = HtmlFormatter
            .fromHtmlCompat(getString(R.string.sca_restore_status_change_email_description))
        // Without a link movement method the link spans would show but would not respond to taps.
        description.movementMethod = LinkMovementMethod.getInstance()
        // Runs after the text is assigned so it sees the link spans already in the view.
        PlainUrlSpan.replaceUrlSpans(description)

        setImmersive(true)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The screen is immersive, so the toolbar is padded by the top inset to keep it clear of
        // the status bar.
        toolbar.applyTopInsetAsPadding()
        with(toolbar) {
            setNavigationIcon(R.drawable.ic_close_black)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        with(close) {
            setOnClickListener {
                activityRouter.exit()
            }
        }
    }
}
