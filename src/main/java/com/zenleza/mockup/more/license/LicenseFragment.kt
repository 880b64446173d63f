/*
 * Shows the text of one license below a toolbar, with the license title as the toolbar's subtitle.
 * The title and the file name both come from the fragment arguments through LicenseArgs.
 * onViewCreated finishes the host activity if either is missing. Otherwise it subscribes to the
 * file's text on a computation thread and sets that text on the main thread. The subscription is
 * kept in disposable and disposed in onDestroyView, so no emission reaches a destroyed view.
 */
package com.zenleza.mockup.more.license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.setLightStatusBar
import com.zenleza.mockup.more.R
import com.zenleza.mockup.navigation3.RoutedFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fragment that displays provided file as text.
 */
internal class LicenseFragment : RoutedFragment() {

    /**
     * Assigned only once the text subscription starts, so it stays null when the arguments were
     * missing.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_licence_content, container, false)
    }

    override fun onDestroyView() {
        // Disposed before super, so a late emission cannot write into the view that is being torn
        // down.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = LicenseArgs.getTitle(arguments)
        val fileName = LicenseArgs.getFilename(arguments)

        if (title.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            // nothing to show without both title and file name
            activity?.finish()
            return
        }

        activity?.setLightStatusBar(false)
        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            applyTopInsetAsPadding()
            setTitle(getString(R.string.settings_about_opensource_licences))
            subtitle = title
            setNavigationIcon(R.drawable.ic_back_white)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        // Each emitted value replaces the whole text. The lambda captures this view, and disposing
        // in onDestroyView keeps it from being used after that.
        disposable = DeviceUtils.readAssetTextObservable(fileName)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { view.findViewById<TextView>(R.id.text).text = it }
                )
    }

}
