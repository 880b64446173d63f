/*
 * Validates the new and repeated password entered on the change-password screen and submits it.
 * Field checks run PasswordChecker first and Validator second, writing messages to the view, and
 * submitPasswordChange runs only when no check failed. A successful change clears the stored PIN
 * data, re-runs enrollment and then navigates to the main screen, with the progress dialog kept up
 * until that chain ends. The lateinit collaborators must be assigned before any callback, and most
 * UI work needs a current activity.
 */
package com.zenleza.mockup.changepassword

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.PasswordState
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.format.Validator
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.request.password.PasswordChangeBody
import com.zenleza.mockup.password.R
import com.zenleza.mockup.changepassword.model.PasswordPolicy
import com.zenleza.mockup.changepassword.model.PasswordChecker
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class ChangePasswordPresenter(
    private val cache: AuthManager,
    private val accountHelper: EnrollmentManager
) : BasePresenter(),
    PasswordFieldView {
    /**
     * Each of these is read without a null check, so using the presenter before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: PasswordView
    lateinit var progressUi: ProgressView2
    lateinit var interactor: RequestFactory
    lateinit var navigator: MainScreenNavigator
    lateinit var userRepository: ProfileSource

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // A null profile compares unequal to EXPIRED, so the keyboard stays as it is.
        if (userRepository.getProfile()?.passwordState == PasswordState.EXPIRED) {
            view.hideKeyboard()
        }
    }

    override fun showHint(value: String) {
        val checkerResult = PasswordChecker.getFailedReasons(value)

        // Nothing is shown when no activity is current; an empty list of failed reasons clears the
        // message by passing null.
        uiContext.currentActivity()?.run {
            if (checkerResult.isNotEmpty()) {
                with(PasswordChecker.buildHelpMessage(this, checkerResult)) {
                    view.showPasswordError(this)
                }
            } else {
                view.showPasswordError(null)
            }
        }
    }

    /**
     * Same check as showHint, but the result goes to showPasswordHint.
     */
    override fun showError(value: String) {
        val checkerResult = PasswordChecker.getFailedReasons(value)

        uiContext.currentActivity()?.run {
            if (checkerResult.isNotEmpty()) {
                with(PasswordChecker.buildHelpMessage(this, checkerResult)) {
                    view.showPasswordHint(this)
                }
            } else {
                view.showPasswordHint(null)
            }
        }
    }

    override fun showRule(viewModel: PasswordPolicy) {
        var hasError = false
        var isPasswordValid = false
        var isRepeatValid = false

        // The title check runs even without an activity, unlike the checks below.
        if (viewModel.title.isNullOrEmpty()) {
            view.showRepeatError(getString(R.string.error_edittext_common_empty))
            hasError = true
        }

        uiContext.currentActivity()?.run {
            if (viewModel.message.isNullOrEmpty()) {
                view.showSubtitle(getString(R.string.error_edittext_common_empty))
                hasError = true
            } else {
                val checkerResult = PasswordChecker.getFailedReasons(viewModel.message)

                if (checkerResult.isNotEmpty()) {
                    view.showSubtitle(PasswordChecker.buildHelpMessage(this, checkerResult))
                    hasError = true
                } else {
                    // Validator runs only after every PasswordChecker reason passes, so each field
                    // gets one message from this block.
                    if (Validator.isValidPassword(viewModel.message)) {
                        isPasswordValid = true
                    } else {
                        view.showSubtitle(getString(R.string.error_password_incorrect))
                        hasError = true
                    }
                }
            }

            if (viewModel.pattern.isNullOrEmpty()) {
                view.showLengthError(getString(R.string.error_edittext_common_empty))
                hasError = true
            } else {
                val checkerResult = PasswordChecker.getFailedReasons(viewModel.pattern)

                if (checkerResult.isNotEmpty()) {
                    view.showLengthError(PasswordChecker.buildHelpMessage(this, checkerResult))
                    hasError = true
                } else {
                    if (Validator.isValidPassword(viewModel.pattern)) {
                        isRepeatValid = true
                    } else {
                        view.showLengthError(getString(R.string.error_password_incorrect))
                        hasError = true
                    }
                }
            }

            // Equality is compared only once both fields are valid; for example, message and
            // pattern that each pass but differ mark both fields as not equal and block
            // submission.
            if (isRepeatValid && isPasswordValid && viewModel.message != viewModel.pattern) {
                view.showSubtitle(getString(R.string.error_password_not_equal))
                view.showLengthError(getString(R.string.error_password_not_equal))
                hasError = true
            }

            // A null limit skips submission silently, with no message, even when every field
            // passed.
            if (viewModel.limit != null && !hasError) {
                submitPasswordChange(viewModel)
            }
        }
    }

    private fun submitPasswordChange(policy: PasswordPolicy) {
        // limit is sent as its string form, and title, message and pattern go in unchanged.
        val params = PasswordChangeBody(
            policy.title,
            policy.message,
            policy.pattern,
            policy.limit.toString(),
            policy.isRequired
        )

        progressUi.showProgressDialog()

        bindToLifecycle(
            interactor.createRequest(params)
                .subscribeCompletable({
                    // On success the saved PIN user id, PIN and fingerprint-skip flag are removed
                    // before enrollment starts.
                    cache.delete("user_id_for_pin")
                    PreferencesHelper.removePreference(appContext(), "pin")
                    PreferencesHelper.removePreference(appContext(), "fingerprint_skipped")

                    view.showTopSnackbar(
                        getString(R.string.toast_change_password_success_login),
                        2
                    )
                    // doFinally hides the dialog when enrollment completes, fails or is disposed;
                    // navigation happens only on completion, and the subscription is tied to
                    // lifecycleDisposables.
                    accountHelper.enroll(appContext()).doFinally {
                        progressUi.hideProgressDialog()
                    }.subscribeBy(onComplete = {
                        navigator.openMainScreen()
                    }).addTo(lifecycleDisposables)
                }, {
                    // A failed request hides the dialog here, since enrollment never starts.
                    progressUi.hideProgressDialog()
                    view.showSnackbar(it.message)
                })
        )
    }

}
