/*
 * Runs the password step of closing an account. On creation it reads the earlier create-close
 * response from the shared scope and shows a balance warning. On password submit it builds a
 * confirmation request from the stored create-close request and sends it under a progress dialog.
 * A successful response is placed in a new scope whose id reaches the result screen as a bundle,
 * and failures become messages. Scope entries are keyed by the string form of private TypeToken
 * subclasses.
 */
package com.zenleza.mockup.profile.accountclose.password

import com.zenleza.mockup.profile.data.AddressRepository
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.account.close.CloseAccountConfirmationRequest
import com.zenleza.mockup.account.close.CloseAccountConfirmationResponse
import com.zenleza.mockup.account.close.CreateCloseAccountRequest
import com.zenleza.mockup.account.close.CreateCloseAccountResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class AccountClosePasswordViewModel(
    private val interactor: AddressRepository,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val activityRouter: Router,
    private val scope: Scope
) : UpdatesViewModel<AccountClosePasswordAction, AccountClosePasswordState>() {

    init {
        // requireNotNull throws if the scope holds no response, so an earlier step must already
        // have stored it under this key.
        val response = requireNotNull(scope.getValue(ResultTypeToken().toString())) as CreateCloseAccountResponse
        showState(AccountClosePasswordState.BalanceWarning(response.isNeedLeaveMoneyConfirm))
    }

    override fun onAction(action: AccountClosePasswordAction) {
        when (action) {
            is AccountClosePasswordAction.PasswordSubmit -> closeAccount(action.password)
        }
    }

    private fun closeAccount(password: String) {
        // The reason and message come from the stored create-close request, so only the password
        // is new input here.
        val request = requireNotNull(scope.getValue(CredentialTypeToken().toString())) as CreateCloseAccountRequest
        val dto = CloseAccountConfirmationRequest(
            password,
            true,
            request.closingReason,
            request.message
        )
        bindToLifecycle(
            interactor.loadCard(dto).doProgressDialogOnLifecycle().subscribeMaybe({
                // The value is stored only when the response is non-null; a null result still
                // opens the result screen, with an empty scope.
                val scope = createScope {
                    it?.let {
                        setValue(AccountCloseResultTypeToken().toString(), it)
                    }
                }
                val screen = screenFactory.getScreen(ScreenType.ACCOUNT_CLOSE_RESULT, scope.id.toBundle())
                // backTo(null) returns this router to its root before the activity router opens
                // the result screen.
                router.backTo(null)
                activityRouter.navigateTo(screen)
            }, {
                showMessage(it.message)
            })
        )
    }

    /**
     * Used only through toString as a scope key, which names the generic type argument.
     */
    private class ResultTypeToken : TypeToken<CreateCloseAccountResponse>()

    private class CredentialTypeToken : TypeToken<CreateCloseAccountRequest>()

    private class AccountCloseResultTypeToken : TypeToken<CloseAccountConfirmationResponse>()
}
