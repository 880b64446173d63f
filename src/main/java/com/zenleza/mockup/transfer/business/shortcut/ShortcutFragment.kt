/*
 * Hosts shortcut opening as a full-screen progress view. It builds the view model and its
 * collaborators, reads the template summary from its arguments and sends it as an Open action. It
 * then renders the Loading and Error states that come back. Navigation away happens inside the
 * view model through the navigator, so this fragment only shows progress, errors and a retry.
 */
package com.zenleza.mockup.transfer.business.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.transfer.business.templates.TransferTemplateRepository
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ProgressView

class ShortcutFragment : RoutedFragment(),
        StateChangeListener<ShortcutState> {

    /**
     * The view model is created on first access. ViewModelProvider reuses an instance already held
     * in this fragment's viewModelStore, so the factory below runs only when none is stored.
     */
    private val viewModel: ShortcutHandlerViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val templates = TransferTemplateRepository(DependencyLocator.resolve(Resolver::class.java, null, null))
                val router = activityRouter
                val navigator = ShortcutNavigator(router, DependencyLocator.resolve(ScreenFactory::class.java, null, null))
                val typeMapper = TransferTypeMapper()
                // The availability checker resolves its own ScreenFactory, separately from the one
                // handed to the navigator.
                val screenChecker = ShortcutScreenChecker(
                        DependencyLocator.resolve(StringIdResolver::class.java, null, null),
                        DependencyLocator.resolve(ScreenFactory::class.java, null, null))
                val analytics = DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
                @Suppress("UNCHECKED_CAST")
                return ShortcutHandlerViewModel(templates, navigator, typeMapper, screenChecker, analytics) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(ShortcutHandlerViewModel::class.java)
    }

    private lateinit var progressView: ProgressView

    /**
     * Loading shows the spinner unless ignore is true. Error passes its message, which may be
     * null, to showError.
     */
    override fun onStateChanged(update: ShortcutState, ignore: Boolean) {
        when (update) {
            ShortcutState.Loading -> progressView.showProgress(!ignore)
            is ShortcutState.Error -> progressView.showError(update.message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The progress view is the whole layout, which is why onViewCreated can cast the root view
        // to ProgressView.
        return ProgressView(requireContext())
                .apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImmersive(true)

        // This field must be assigned before render below, because delivered states call
        // onStateChanged, which reads this lateinit field.
        progressView = view as ProgressView
        // Retry re-reads the same arguments and sends a fresh Open, which tracks analytics again
        // and reloads the template.
        progressView.setOnRetryListener {
            viewModel.onAction(ShortcutAction.Open(SingleBundle.fromBundle(arguments, TemplateSummary::class.java)))
        }

        viewModel.render(viewLifecycleOwner, this, this)
        // This is the initial load. A null summary makes the view model treat the shortcut as
        // removed and go to the tabs screen.
        viewModel.onAction(ShortcutAction.Open(SingleBundle.fromBundle(arguments, TemplateSummary::class.java)))
    }
}
