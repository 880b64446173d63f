/*
 * Drives a form screen that checks the entered fields, sends a phone-change request and shows
 * calling codes picked on another screen. hideKeyboard reads every field from the view and posts
 * an error for each bad one. Only when all checks pass does it build a ResetPhoneNumberRequestBody
 * and hand it to sendRegistration. sendRegistration calls the repository and, on success, passes
 * the body, now carrying the session id, to the navigator. setLoading opens the calling-code
 * screen with tag 233 or 133, and onResume listens for Country results under those same tags and
 * writes the code into the hint or the warning.
 */
package com.zenleza.mockup.feature.verify.email.code

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.core.domain.model.common.Country
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RegistrationFormPresenter : BasePresenter(), CodeInputView {

    /**
     * All lateinit collaborators must be assigned before any lifecycle or view callback runs;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var view: CodeDetailsView
    lateinit var interactor: CodeRepository
    lateinit var progressAnimationUi: ProgressView2
    lateinit var navigator: CodeVerifyListener
    /**
     * Replaced on every fully valid submit in hideKeyboard, then given the session id by
     * sendRegistration before it is passed to the navigator.
     */
    lateinit var requestBody: ResetPhoneNumberRequestBody
    lateinit var userRepository: ProfileSource
    lateinit var dataRepository: ServiceLocator
    /**
     * Holds only the onResume subscriptions, so onStop can drop them without touching the ones
     * registered through addDisposable.
     */
    private val resumeDisposables = CompositeDisposable()

    private fun sendRegistration(requestBody: ResetPhoneNumberRequestBody) {
        // Progress is shown before subscribing and hidden first in both the result and the error
        // callback, so it is dismissed however the call ends.
        progressAnimationUi.showEmpty()
        addDisposable(subscribeMaybe(interactor.loadVerificationResult(requestBody), {
            progressAnimationUi.hideEmpty()
            when {
                // Only an errorCode equal to AppConfig.instance.codeSentResponseCode counts as success
                // here; any other value shows an error.
                it.errorCode != AppConfig.instance.codeSentResponseCode ->
                    when {
                        // A null or empty errorMsgs list falls back to the generic unknown-error
                        // text; otherwise only the first message is shown, e.g. ["Phone taken",
                        // "Retry"] shows "Phone taken".
                        it.errorMsgs == null ||
                                it.errorMsgs!!.isEmpty() -> view.showTopSnackbar(
                                ResourceUtils.getString2(StringResources.error_common_unknown))
                        else -> view.showTopSnackbar(
                                it.errorMsgs?.firstOrNull())
                    }
                else -> {
                    // The session id is written into the same request body object that the
                    // navigator receives next.
                    requestBody.sessionId = it.confirmationSessionId
                    navigator.showChange(requestBody)
                }
            }
        }, {
            // A failed call, as opposed to a response with a non-matching errorCode, shows the
            // throwable's message directly.
            progressAnimationUi.hideEmpty()
            view.showTopSnackbar(it.message)
        }))
    }

    override fun hideKeyboard() {
        // hasError accumulates instead of returning early, so every invalid field shows its
        // message in one pass.
        var hasError = false
        val name = view.name
        val countryCode = view.countryCode
        val email = view.email
        val password = view.noticeText
        val birthDate = view.birthDate
        val phone = view.phone
        when {
            // Within each when block only the first matching branch runs: an empty value gets the
            // empty message and skips the format check.
            name.isEmpty() -> {
                hasError = true
                view.setHeader(ResourceUtils.getString2(
                        StringResources.error_email_empty))
            }
            !PhoneValidator.validation.isValidEmail(name) -> {
                hasError = true
                view.setHeader(ResourceUtils.getString2(
                        StringResources.content_common_email_incorrect))
            }
        }
        when {
            countryCode.isEmpty() -> {
                hasError = true
                view.setSubtitle(ResourceUtils.getString2(
                        StringResources.error_phone_empty))
            }
            !PhoneValidator.validation.isValidPhone(countryCode) -> {
                hasError = true
                view.setSubtitle(ResourceUtils.getString2(
                        StringResources.content_common_phone_incorrect))
            }
        }
        when {
            email.isEmpty() -> {
                hasError = true
                view.setErrorText(ResourceUtils.getString2(
                        StringResources.error_phone_empty))
            }
            !PhoneValidator.validation.isValidPhone(email) -> {
                hasError = true
                view.setErrorText(ResourceUtils.getString2(
                        StringResources.content_common_phone_incorrect))
            }
        }
        // A null noticeText skips this check entirely, so that field is optional; an empty string
        // still counts as an error.
        if (password != null) {
            when {
                password.isEmpty() -> {
                    hasError = true
                    view.setButtonText(ResourceUtils.getString2(
                            StringResources.error_edittext_common_empty))
                }
                PhoneValidator.validation.isDataIncorrect(password) -> {
                    hasError = true
                    view.setButtonText(ResourceUtils.getString2(
                            StringResources.error_edittext_common_data_incorrect))
                }
            }
        }
        // A null birthDate sets the prefix error and blocks the submit.
        if (birthDate == null) {
            hasError = true
            view.setPrefix(ResourceUtils.getString2(StringResources.error_date_of_birth_empty))
        } else if (DateFormatter.instance.monthsSince(birthDate) < 18) {
            hasError = true
            view.setPrefix(ResourceUtils.getString2(StringResources.error_edittext_18_years_old))
        }
        // phone has no separate empty check; only isDataIncorrect decides whether it gets an
        // error.
        if (PhoneValidator.validation.isDataIncorrect(phone)) {
            hasError = true
            view.setSummary(ResourceUtils.getString2(StringResources.error_edittext_common_data_incorrect))
        }
        // The request is built and sent only when every check above passed; otherwise the view
        // keeps its errors and nothing is sent.
        if (!hasError) {
            // birthDate is non-null here, because the null case already set hasError above.
            Preconditions.requireNotNull(birthDate)
            val formattedDate = DateFormatter.instance.formatApiDate(birthDate!!)
            requestBody = ResetPhoneNumberRequestBody(formattedDate, name, countryCode, password, phone, email)
            sendRegistration(requestBody)
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Same request codes as the calling code results observed in onResume
        val codeTag = if (isLoading) 233 else 133
        // The navigator turns the tag into a calling-code screen request; the chosen Country comes
        // back through the provider streams subscribed to in onResume.
        navigator.onStepChanged(codeTag)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // with(DocumentChecks) brings DocumentChecks into scope for the isApproved lookup on the
        // current profile; an approved profile gets its form fields cleared on restore.
        val isApproved = with(DocumentChecks) { userRepository.profile.isApproved }
        if (isApproved) view.clearFields()
    }

    override fun onResume() {
        super.onResume()
        // Each resume subscribes anew; a Country with an empty callingCode is ignored, otherwise
        // tag 233 sets the hint and tag 133 sets the warning.
        val hintDisp = dataRepository.provider<Country>(233)
                .subscribe {
                    if (!TextValidator.instance.isEmpty(it.callingCode)) {
                        view.setHint(it.callingCode)
                    }
                }
        resumeDisposables.add(hintDisp)
        val warningDisp = dataRepository.provider<Country>(133)
                .subscribe {
                    if (!TextValidator.instance.isEmpty(it.callingCode)) {
                        view.setWarning(it.callingCode)
                    }
                }
        resumeDisposables.add(warningDisp)
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the onResume subscriptions but leaves the composite usable, so the next
        // onResume can add to it again.
        resumeDisposables.clear()
    }

    /**
     * Masks the last four characters of the profile's mobile phone: "5551234567" becomes
     * "555123****". A number of four characters or fewer yields just "****", and a missing phone
     * is not accepted here.
     */
    override fun getEnteredCode(): String {
        val numberString = StringBuilder()
        val mobilePhone = userRepository.profile?.mobilePhone
        Preconditions.requireNotNull(mobilePhone)
        numberString.append(mobilePhone!!.dropLast(4))
        numberString.append("****")
        return numberString.toString()
    }
}
