/*
 * A waiting-confirmation fragment whose only job here is to build the payment variant of the view
 * model. Services and the screen factory come from DependencyLocator, the router from
 * activityRouter, and the shared data from the fragment's scope.
 */
package com.zenleza.mockup.sca.okay.ui.waiting.payment

import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.sca.okay.ui.waiting.ScaWaitingConfirmationFragment
import com.zenleza.mockup.sca.okay.ui.waiting.ScaWaitingConfirmationViewModel
import com.zenleza.mockup.scope.getScope
import com.google.gson.reflect.TypeToken

class ScaPaymentWaitingConfirmationViewModelFactory : ScaWaitingConfirmationFragment() {
    /**
     * The navigation action comes from the scope under the NavigationAction key; when that entry
     * is absent or null, it is rebuilt from the fragment arguments with ActionBundles.fromBundle.
     */
    override fun createViewModel(): ScaWaitingConfirmationViewModel = ScaPaymentWaitingConfirmationViewModel(
        DependencyLocator.resolve(PaymentService::class.java, null, null),
        getScope(),
        DependencyLocator.resolve(AccountRepository::class.java, null, null),
        activityRouter,
        DependencyLocator.resolve(ScreenFactory::class.java, null, null),
        DependencyLocator.resolve(ConfigHolder::class.java, null, null),
        DependencyLocator.resolve(ErrorHandler::class.java, null, null),
        getScope().getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction? ?: ActionBundles.fromBundle(arguments)
    )
}
