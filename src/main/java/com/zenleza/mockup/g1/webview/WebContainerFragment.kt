/*
 * Shows web content full screen by hosting a ToolbarWebFragment inside a dialog. The create method
 * stores a PageConfig in a new scope and passes that scope's id as the arguments. The child gets
 * the same arguments, so it can read the config back. The container view is built in code with a
 * fixed id so the child transaction can target it.
 */
package com.zenleza.mockup.g1.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.ui.R
import com.zenleza.mockup.dialog2.FullScreenDialogFragment
import com.google.gson.reflect.TypeToken

open class WebContainerFragment : FullScreenDialogFragment() {

    protected fun createContentFragment(): ToolbarWebFragment = ToolbarWebFragment().apply {
        arguments = this@WebContainerFragment.arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentContainerView(inflater.context).apply {
            id = R.id.container
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After a restore, the child fragment manager recreates the existing child, so adding it
        // again would duplicate it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                    .add(view.id, createContentFragment())
                    .commit()
        }
    }


    companion object {

        fun create(url: String, title: String?): WebContainerFragment{
            val scope = createScope {
                // The key is the anonymous TypeToken's string. It must match the one WebFragment
                // reads, or the config lookup fails.
                setValue(object : TypeToken<PageConfig>(){}.toString(), PageConfig(title = title, url = url))
            }

            return WebContainerFragment().apply {
                arguments = scope.id.toBundle()
            }
        }
    }
}
