/*
 * Shows the about screen. It picks the classic or redesign layout from the shared config, fills in
 * the version text and wires three taps. The close icon exits through parentRouter, the policy
 * link opens a web-view screen that gets a PageConfig through a new scope, and the licence link
 * opens the licence list. Views are bound in onViewCreated, after onCreateView has inflated the
 * layout.
 */
package com.zenleza.mockup.more.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.more.R
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

internal class AboutFragment : RoutedFragment() {

    /**
     * These four views are assigned only in onViewCreated, so reading them any earlier throws
     * because they are lateinit.
     */
    private lateinit var version: TextView
    private lateinit var policy: TextView
    private lateinit var licence: TextView
    private lateinit var toolbar: Toolbar

    /**
     * Resolved when the fragment object is constructed, so the locator must already supply a
     * ScreenFactory at that point.
     */
    private val linkFactory: ScreenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The config is read on every view creation, so both layouts must contain the toolbar,
        // version, policy and licence ids that are looked up later.
        val layourId = if (DependencyLocator.get(ConfigHolder::class.java, null, null).config.isRedesign) {
            R.layout.fragment_redesign_about
        } else {
            R.layout.fragment_about
        }

        return inflater.inflate(layourId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        setImmersive(true)
        version = view.findViewById(R.id.version)
        policy = view.findViewById(R.id.policy)
        licence = view.findViewById(R.id.licence)

        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener { parentRouter.exit() }

        // The placeholder in the format string is filled with a fixed version text.
        version.text = String.format(getString(R.string.settings_about_version), "6.8.6")
        policy.setOnClickListener {
            // Unlike the licence link, this one goes through activityRouter. The scope id,
            // converted to a Bundle, becomes the arguments of the web-view screen.
            activityRouter.navigateTo(linkFactory.getScreen(ScreenType.WEB_VIEW, createScope {
                val pageConfig = PageConfig(url = AppConfig.instance.policyPageUrl)
                // The page config is stored under the string form of its type token
                put(object : TypeToken<PageConfig>() {}.toString(), pageConfig)
            }.id.toBundle()))
        }

        licence.setOnClickListener {
            parentRouter.navigateTo(linkFactory.getScreen(ScreenType.LICENSE_LIST))
        }

    }
}
