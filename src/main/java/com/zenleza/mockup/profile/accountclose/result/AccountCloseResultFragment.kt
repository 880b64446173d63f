/*
 * Shows the outcome of an account-close request as an icon, a title and a description, and sends
 * both the close button and the back press to the view model as one close action. The view model
 * is created on first use and kept in the fragment's view model store. Once the views are looked
 * up, the fragment subscribes to the view model's states through render and binds each
 * ResultContent it receives.
 */
package com.zenleza.mockup.profile.accountclose.result

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.R
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton

class AccountCloseResultFragment : RoutedFragment(), StateChangeListener<AccountCloseResultState> {
    private val layoutRes: Int = R.layout.moreprofile_fragment_account_close_result

    /**
     * The factory runs only when the store holds no instance yet. The first access happens at
     * render in onViewCreated, so the router and scope must be ready by then.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val router = activityRouter
                val screenFactory: ScreenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null)
                val accountHelper: EnrollmentManager = DependencyLocator.get(EnrollmentManager::class.java, null, null)
                val scope: Scope = this@AccountCloseResultFragment.getScopeNotNull()
                @Suppress("UNCHECKED_CAST")
                return AccountCloseResultViewModel(scope, router, accountHelper, screenFactory) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(AccountCloseResultViewModel::class.java)
    }

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var buttonClose: ContainedButton

    private fun bindContent(@DrawableRes iconRes: Int, @StringRes titleRes: Int, @StringRes descriptionRes: Int) {
        icon.setImageResource(iconRes)
        title.setText(titleRes)
        description.setText(descriptionRes)
    }

    /**
     * Back is handled like the close button, so the result status decides where the user goes.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onAction(AccountCloseResultAction.CloseAction)
        return true
    }

    /**
     * ResultContent is the only state variant, and the second flag is not used.
     */
    override fun onStateChanged(update: AccountCloseResultState, revolt: Boolean) {
        if (update is AccountCloseResultState.ResultContent) {
            bindContent(update.iconRes, update.titleRes, update.descriptionRes)
        }
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)
        icon = view.findViewById(R.id.icon)
        title = view.findViewById(R.id.title)
        description = view.findViewById(R.id.description)
        buttonClose = view.findViewById(R.id.button_close)
        buttonClose.setOnClickListener { viewModel.onAction(AccountCloseResultAction.CloseAction) }

        // Called after the lateinit views are assigned, because a state delivered earlier would
        // make bindContent touch unassigned fields.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
