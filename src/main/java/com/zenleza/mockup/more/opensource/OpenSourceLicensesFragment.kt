/*
 * Shows the titles of the licenses held by OpenSourceLicenses and opens the matching license
 * screen when one is tapped. onViewCreated sets up the toolbar and a vertical RecyclerView and
 * fills LicenseAdapter with the keys of licenseFiles. It also installs a click listener that packs
 * the file name and title into a Bundle through LicenseArgs. That listener then navigates through
 * parentRouter to the LICENSE screen built by screenFactory. The adapter is a field of the
 * fragment and outlives the view, so onDestroyView clears the listener, which captures the
 * fragment.
 */
package com.zenleza.mockup.more.opensource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.setLightStatusBar
import com.zenleza.mockup.core.utils.toResourceString
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.more.R
import com.zenleza.mockup.more.licenses.OpenSourceLicenses
import com.zenleza.mockup.more.license.LicenseArgs
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

/**
 * Fragment that shows licenses collected in [licenseRepository]
 */
internal class OpenSourceLicensesFragment : RoutedFragment() {

    /**
     * Resolved when the fragment is constructed, with both extra arguments passed as null.
     */
    private val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)

    private val licenseRepository = OpenSourceLicenses()
    private val adapter = LicenseAdapter()
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_opensource_licences, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setLightStatusBar(false)
        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            applyTopInsetAsPadding()
            title = R.string.settings_about_opensource_licences.toResourceString()
            setNavigationIcon(R.drawable.ic_back_white)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

        // item click will lead to the requested license page opening
        adapter.licenses = licenseRepository.licenseFiles.keys.toList()
        adapter.setOnItemClickListener { title ->
            val data = Bundle()
            // The !! holds because every title the adapter offers was taken from this same map's
            // keys.
            LicenseArgs.putFilename(data, licenseRepository.licenseFiles[title]!!)
            LicenseArgs.putTitle(data, title)
            parentRouter.navigateTo(screenFactory.getScreen(ScreenType.LICENSE, data))
        }

        recyclerView.adapter = adapter
    }
}
