/*
 * Handles the sign-up missed-call offer. On request it reads the shared SignUpModel from the scope
 * and asks the API for a call confirmation. It then saves the returned session id and caller
 * prefix back into the scope and opens the confirmation screen. Errors with matching API codes are
 * passed to the phone screen instead.
 */
package com.zenleza.mockup.signup.ui.call.offer

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.reqNotNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferViewModel
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class SignUpMissedCallOfferViewModel(
    private val signUpInteractor: PaymentApi,
    private val scope: Scope,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val dataRepository: ServiceLocator
) : MissedCallOfferViewModel() {

    override fun onCallMe() {
        // The scope key is the TypeToken string, built the same way for get and put so both reach
        // one entry; requireNotNull throws if no model is stored.
        val signUpModel = requireNotNull(scope.getValue(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        val signUpSessionId = reqNotNull(signUpModel.signUpToken)
        val confirmationId = reqNotNull(signUpModel.confirmationSessionId)

        signUpInteractor.fetchDeposits(signUpSessionId, confirmationId)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe({ response ->
                signUpModel
                    .copy(confirmationSessionId = response.confirmationSessionId, callerPrefix = response.callerPrefix)
                    ?.also { scope.put(object : TypeToken<SignUpModel>() {}.toString(), it) }
                // Passing the scope id bundle lets the confirmation screen read the model saved
                // just above.
                router.navigateTo(screenFactory.getScreen(ScreenType.SIGN_UP_MISSED_CALL_CONFIRMATION, scope.id.toBundle()))
            }, { err ->
                showMessage(err.message)
                // Hand the error over to the phone screen and return to it
                if (err is ApiErrorException && offerCodes.contains(err.apiError.errorCode)) {
                    dataRepository.bind(ServiceLocator.errorKey(), err)
                    router.replaceScreen(screenFactory.getScreen(ScreenType.SIGN_UP_PHONE))
                }

            }).bindToLifecycle()
    }
}
