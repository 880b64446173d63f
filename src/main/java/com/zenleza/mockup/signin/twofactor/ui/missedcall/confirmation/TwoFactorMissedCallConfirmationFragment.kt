/*
 * Supplies the two-factor variant of the missed-call confirmation screen. It builds that screen's
 * view model from the fragment scope and from dependencies fetched through DependencyLocator, and
 * it points the toolbar's back arrow at the activity router. The view model is created through a
 * ViewModelProvider bound to the fragment's viewModelStore, so the factory runs only while no
 * instance is stored there.
 */
package com.zenleza.mockup.signin.twofactor.ui.missedcall.confirmation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.di.ParamsFactory
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.scope.scopeOrNull
import com.zenleza.mockup.signin.R
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationFragment
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationViewModel

internal class TwoFactorMissedCallConfirmationFragment : MissedCallConfirmationFragment() {

    override fun createViewModel(): MissedCallConfirmationViewModel {
        // The factory ignores modelClass and always builds the two-factor view model; the
        // unchecked cast holds because the get call below asks for exactly that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TwoFactorMissedCallConfirmationViewModel(scopeNotNull,
                        DependencyLocator.get(AuthService::class.java, null, null),
                        activityRouter,
                        DependencyLocator.get(OtpHandler::class.java, null,
                                ParamsFactory.paramsOf(activityRouter, scopeOrNull)),
                        DependencyLocator.get(AuthRequest::class.java, null,
                                ParamsFactory.paramsOf(activityRouter))) as T
            }
        }
        return ViewModelProvider(viewModelStore, factory).get(TwoFactorMissedCallConfirmationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set after super so that the toolbar from the inherited layout exists;
        // back navigation goes through the router rather than the activity.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activityRouter.backTo(null)
        }

    }
}
