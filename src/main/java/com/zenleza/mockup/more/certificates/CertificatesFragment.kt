/*
 * Shows the certificates screen. onCreateView inflates its layout. onViewCreated then sets the
 * toolbar title, a back icon that hands off to the host activity, and the top inset, and turns on
 * immersive mode. It also makes the licence text open the CREATE_MEMBERSHIP screen through the
 * parent router.
 */
package com.zenleza.mockup.more.certificates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.more.DrawableIds
import com.zenleza.mockup.more.Layout2 as LayoutIds
import com.zenleza.mockup.more.ResourceIds
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class CertificatesFragment : RoutedFragment() {

    /**
     * Resolved once, when the fragment is constructed, so each instance uses the same factory for
     * every later licence tap.
     */
    private val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_certificates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        with(toolbar) {
            setTitle(StringResources.content_settings_header_certificates)
            setNavigationIcon(DrawableIds.ic_back_black)
            // If the fragment is detached, activity is null and the tap does nothing.
            setNavigationOnClickListener { activity?.onBackPressed() }
            applyTopInsetAsPadding()
        }
        setImmersive(true)

        view.findViewById<TextView>(ResourceIds.licence).setOnClickListener {
            parentRouter.navigateTo(screenFactory.getScreen(ScreenType.CREATE_MEMBERSHIP))
        }
    }
}
