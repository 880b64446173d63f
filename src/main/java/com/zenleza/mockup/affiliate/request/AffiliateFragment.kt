/*
 * Shows the affiliate program request screen and forwards its three user actions to an injected
 * NotifyListener presenter. onCreateView inflates the layout. onViewCreated sets up the toolbar,
 * renders the HTML rules text with clickable links and wires the big button. Every click goes
 * through presenter, so it must be assigned before the first click arrives.
 */
package com.zenleza.mockup.affiliate.request

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.widget.BigButton

class AffiliateFragment : BaseScreen(), NotifyTag {

    private lateinit var bigButton: BigButton

    /**
     * Assigned from outside this class; reading it before assignment throws
     * UninitializedPropertyAccessException, which here can only happen when a click is handled.
     */
    lateinit var presenter : NotifyListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResourceIds.moreprofile_fragment_affiliaterequest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResources.navdrawer_affiliate_program)
        toolbar.setNavigationIcon(DrawableResources.ic_back_white)
        // The back arrow calls showProgress, which AffiliatePresenterImpl handles by closing the
        // screen.
        toolbar.setNavigationOnClickListener{ presenter.showProgress() }

        val rules = view.findViewById<TextView>(ResourceIds.textView3)
        rules.text = Html.fromHtml(ResourceUtils.getString(StringResources.content_affiliate_program_request_desc))
        // Any link tap in the rules text calls navigateBack, and AffiliatePresenterImpl handles
        // that by opening the rules page in a web view.
        rules.movementMethod = LinkClickMovementMethod({ presenter.navigateBack() })



        bigButton = view.findViewById(ResourceIds.bigButton)
        bigButton.setOnClickListener { presenter.onSaveClicked() }
    }
}
