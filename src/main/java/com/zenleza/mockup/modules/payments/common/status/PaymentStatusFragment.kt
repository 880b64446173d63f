/*
 * Shows the result screen of a payment operation: a title and subtitle driven by the view model's
 * StatusUpdate stream, plus a close button. The view model comes from
 * OperationStatusViewModelFactory through a ViewModelProvider, and both close and back leave via
 * RatingRouter with the navigation action kept in the scope.
 */
package com.zenleza.mockup.modules.payments.common.status

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import clientapp.swiftcom.org.R
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.home.navigation.RatingRouter
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeNotNull
import com.google.gson.reflect.TypeToken

class PaymentStatusFragment : RoutedFragment(), MvpContract.StateChangeListener<StatusUpdate> {
    private val layoutRes = R.layout.fragment_status

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var close: TextView


    // Scope values are keyed by the type string of this token
    class OperationTypeToken : TypeToken<NavigationAction>()

    /**
     * ViewModelProvider keeps the instance in viewModelStore, so the factory and its scope lookups
     * run only on the first get for that store.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return OperationStatusViewModelFactory(activityRouter)
                        .createViewModel(arguments, getScopeNotNull())
                            as T
            }
        })
                .get(OperationStatusViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * Returning true stops the default back handling, leaving navigateBack in charge.
     */
    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    override fun onStateChanged(update: StatusUpdate, animate: Boolean) {
        if (update is StatusUpdate.TitleUpdate) {
            titleView.text = getString(update.resId)
        } else if (update is StatusUpdate.SubtitleUpdate) {
            subtitleView.text = getString(update.resId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)

        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        close = view.findViewById(R.id.close)

        titleView.typeface = Typeface.DEFAULT_BOLD

        close.setOnClickListener({
            navigateBack()
        })

        // First access of viewModel, so it is built here; the views are looked up first because
        // onStateChanged writes to the lateinit fields.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Does nothing while detached; OperationTypeToken shares its type argument with the factory's
     * OperationTypeKeyToken, so this reads the same action.
     */
    private fun navigateBack() {
        activity?.let {
            getScopeNotNull().let { scope ->
                RatingRouter.openWithRatingCheck(
                        it,
                        scope.getValue<NavigationAction>(OperationTypeToken().toString())
                )
            }
        }
    }
}
