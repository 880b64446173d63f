/*
 * Restores a device from an encoded link. On first creation it reads the encoded string from the
 * scope and decodes it through EnrollmentManager.getToken. It then parses the JSON into an
 * OperationRequest. With that operation's id and code it updates the item and fetches a one-time
 * login token. It requests an auth code with that token and syncs the user. After that it enrolls,
 * sets account info and makes SET_PIN the new root screen. Any failure replaces the current screen
 * with the restore status screen carrying the matching RestoreStatus.
 */
package com.zenleza.mockup.sca.okay.ui.restore.binding

import com.zenleza.mockup.payment.enrollment.EnrollmentManager as AccountHelper
import com.zenleza.mockup.core.domain.model.common.User
import io.reactivex.rxjava3.core.Single
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.device.auth.VerificationCodeRequest
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.sca.flags.OperationRequest
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ScaBindingDeviceViewModel(
    private val scope: Scope,
    private val scaInteractor: AccountRepository,
    private val authInteractor: AuthService,
    private val authSync: SyncService,
    private val accountHelper: AccountHelper,
    private val identification: ResourceNames,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val sca: EnrollmentManager
) : UpdatesViewModel<Any, Stateful>() {

    override fun onFirstCreate() {
        super.onFirstCreate()
        // Scope values are keyed by the name of their type
        val magicKey = scope.get(object : TypeToken<String>() {}.toString())
        // A missing encoded link throws IllegalArgumentException here, before any decoding starts.
        requireNotNull(magicKey)

        // A null decoded result reaches the callback as null and is reported as a decode error,
        // the same as a failed decode.
        decryptAndDeliver(magicKey as String) { request ->
            if (request != null) {
                performScaOperation(request.getOperationId(), request.getCode())
            } else {
                postRestoreStatus(RestoreStatus.MagicLinkDecodeErrorStatus)
            }
        }
    }

    private fun performScaOperation(operationId: String, code: String) {
        val unlockRequest = VerificationCodeRequest(code)
        // Each step starts only after the previous one succeeds. The update completes before the
        // search, and the search response supplies the token for the code request. The sync result
        // is treated as the User handed to the success callback.
        val loginCodeSingle = scaInteractor.updateItem(operationId, unlockRequest).andThen(
            scaInteractor.searchItems(identification.getPackageName(), operationId)
        ).flatMap { response ->
            authInteractor.requestCode(response.getOneTimeLoginToken())
        }.flatMap { SyncService.SyncDefaults.sync(authSync, null, null, 3, null) as Single<User> }.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        addDisposable(subscribeMaybe(loginCodeSingle, { user ->
            sca.enroll()
            accountHelper.setErrorInfo(user)
            // The PIN screen reads its action from a fresh scope whose id travels in the bundle.
            val scope = createScope {
                put(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.ACTION_SET_ACCESS_CODE)
            }
            val setPinScreen = screenFactory.getScreen(
                ScreenType.SET_PIN, scope.id.toBundle()
            )
            // newRootScreen clears the back stack, so the user cannot return to the binding step.
            router.newRootScreen(setPinScreen)
        }, {
            // Only an API error whose code equals the configured link-expired code becomes
            // LinkExpiredStatus. Every other error, including ones that are not API errors,
            // becomes FailedToLinkStatus with its message, which may be null.
            if (it is ApiErrorException && it.apiError.errorCode == AppConfig.instance.linkExpiredCode) {
                postRestoreStatus(RestoreStatus.LinkExpiredStatus)
            } else {
                postRestoreStatus(RestoreStatus.FailedToLinkStatus(it.message))
            }
        }))
    }

    private fun decryptAndDeliver(encodedLink: String, function: (OperationRequest?) -> Unit) {
        // Decoding runs on the io scheduler, and results come back on the main thread so the
        // callback can navigate.
        val subscription = sca.getToken(encodedLink).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(
            io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            function(result?.let { GsonUtils.fromJson<OperationRequest>(it, OperationRequest::class.java) })
        }, {
            // A decode failure and a null decode result end in the same status screen.
            postRestoreStatus(RestoreStatus.MagicLinkDecodeErrorStatus)
        })
        // The subscription is tracked by the view model together with the operation subscription.
        addDisposable(subscription)
    }

    private fun postRestoreStatus(status: RestoreStatus) {
        val scope = createScope {
            put(object : TypeToken<RestoreStatus>() {}.toString(), status)
        }
        val router =
            screenFactory.getScreen(ScreenType.SCA_RESTORE_STATUS, scope.id.toBundle())
        // replaceScreen swaps the binding screen for the status screen instead of stacking it on
        // top.
        router.let { this.router.replaceScreen(it) }
    }
}
