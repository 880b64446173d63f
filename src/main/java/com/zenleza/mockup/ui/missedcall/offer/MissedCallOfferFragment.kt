/*
 * Shows the missed-call offer screen and turns a tap on the call-me view into a CallMeAction for
 * the view model. Subclasses supply that view model through createViewModel, which a lazily built
 * ViewModelProvider factory calls. The instance is therefore created on first access and kept in
 * the fragment's viewModelStore. onViewCreated binds the toolbar, banner and call-me view, then
 * calls render last. Render gets null where PhotoAcceptFragment passes itself as state listener,
 * so this screen registers no listener for updates.
 */
package com.zenleza.mockup.ui.missedcall.offer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.R

/**
 * Missed call offer fragment (MVVM)
 */
abstract class MissedCallOfferFragment : RoutedFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var banner: ImageView
    private lateinit var callMe: View

    /**
     * The factory ignores the requested class and always returns createViewModel(), cast to the
     * requested type; the provider calls it only when the store holds no MissedCallOfferViewModel
     * yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return createViewModel() as T
            }
        }).get(MissedCallOfferViewModel::class.java)
    }

    abstract fun createViewModel(): MissedCallOfferViewModel

    override fun getLayoutId(): Int = R.layout.ui_fragment_missed_call_offer

    /**
     * onViewCreated override
     *
     * Link ui elements.
     * Set action on call me button.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            this@MissedCallOfferFragment.toolbar = this
            setNavigationIcon(R.drawable.ic_close_black)
            setNavigationOnClickListener {
                // activity is null when the fragment is detached, in which case the tap does
                // nothing.
                activity?.onBackPressed()
            }
            applyTopInsetAsPadding()
        }

        setImmersive(true)

        view.findViewById<ImageView>(R.id.banner).apply {
            this@MissedCallOfferFragment.banner = this
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_missed_call_offer))
        }

        view.findViewById<View>(R.id.call_me).apply {
            this@MissedCallOfferFragment.callMe = this
            setOnClickListener {
                viewModel.onAction(MissedCallOfferAction.CallMeAction)
            }
        }

        // Render runs after every view is bound and every listener is set, and this first access
        // to viewModel triggers its lazy creation.
        viewModel.render(viewLifecycleOwner, null, this)
    }

}
