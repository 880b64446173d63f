/*
 * Handles the phone entry step of verification. It shows the detected or chosen country with its
 * dialing code, and on submit it asks for a verification state for the number. It then opens the
 * phone confirmation screen with a new scope that holds the response, a changed flag and the
 * entered number. Country updates and phone error signals come from ServiceLocator providers
 * subscribed in onFirstCreate. lastPhone and phoneChanged keep their values between submissions,
 * so the next screen can be told whether the number differs from the one sent before.
 */
package com.zenleza.mockup.verification.contact.phone

import android.annotation.SuppressLint
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification.service.VerificationService
import com.zenleza.mockup.scope.setValue
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router
import java.util.Locale

class VerificationPhoneViewModel(
    private val dataRepository: ServiceLocator,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val interactor: VerificationService
) : UpdatesViewModel<PhoneEvent, PhoneUpdate>() {

    /**
     * Created on the first formatPhoneCode call, using the application context.
     */
    private val phoneUtil by lazy { PhoneNumberUtil.createInstance(ResourceUtils.appContext()) }

    /**
     * Number from the previous submission, null until the first submit.
     */
    private var lastPhone: String? = null

    /**
     * Starts true, so the first submission counts as a change; each emission from the phone error
     * provider resets it to false.
     */
    private var phoneChanged = true

    private fun loadCurrentCountry() {
        val country = CountryDetector.getCountry2()
        val code = formatPhoneCode(country.alpha2Code.toUpperCase(Locale.ROOT))
        showState(PhoneUpdate.CountryChanged(country, code))
    }

    private fun observeCountry() {
        bindToLifecycle(dataRepository.provider<com.zenleza.mockup.core.domain.model.common.Country>(ServiceLocator.countryKey())
            .subscribeBy({ LogDispatcher.logError(it) }) {
                // Matches the provider's region code to a Country2 entry, then formats the code
                // the same way loadCurrentCountry does.
                val country = assertNotNull(Country2.findByAlpha2Code(it.regionCode))
                val code = formatPhoneCode(country.alpha2Code.toUpperCase(Locale.ROOT))
                showState(PhoneUpdate.CountryChanged(country, code))
            })

        bindToLifecycle(dataRepository.provider<Any>(ServiceLocator.phoneErrorKey())
            .subscribeBy({ LogDispatcher.logError(it) }) {
                phoneChanged = false
            })
    }

    @SuppressLint("DefaultLocale")
    private fun formatPhoneCode(regionCode: String): String {
        val code = try {
            // libphonenumber returns 0 for a region it does not know, which gives "+0"; only a
            // thrown exception leads to the fallback of 1, which gives "+1".
            phoneUtil.getCountryCodeForRegion(regionCode)
        } catch (ignored: Exception) {
            1
        }
        return String.format("+%d", code)
    }

    private fun sendVerificationCode(rawPhone: String, formattedPhone: String) {
        // Example: after an error signal, sending the same number again leaves it false, while a
        // different number sets it to true; once true, it stays true.
        phoneChanged = phoneChanged || lastPhone != rawPhone
        lastPhone = rawPhone

        val body = SetUserContactRequest(rawPhone, VerificationMethod.SMS)
        bindToLifecycle(interactor.loadVerificationState(body)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe(onSuccess = { response ->
                val scope = createScope {
                    // The scope is created only on success, and only its id goes to the
                    // confirmation screen. A null response is skipped, so the scope then holds
                    // just the flag and the PhoneInput.
                    response?.let { setValue(it) }
                    setValue(phoneChanged)
                    setValue(PhoneInput(rawPhone, formattedPhone))
                }
                router.navigateTo(screenFactory.getScreen(ScreenType.VERIFICATION_PHONE_CONFIRMATION, scope.id.value))
            }, onError = {
                showMessage(it.message)
            }))
    }

    override fun onAction(action: PhoneEvent) {
        when (action) {
            is PhoneEvent.CountryClicked -> router.navigateTo(screenFactory.getScreen(ScreenType.PICK_COUNTRY_PHONE_CODE))
            is PhoneEvent.Submit -> sendVerificationCode(action.raw, action.formatted)
            is PhoneEvent.Saved -> showState(PhoneUpdate.PhoneChanged(action.raw))
        }
    }

    override fun onFirstCreate() {
        observeCountry()
        // Shows the locally detected country at once; any later emission from the country provider
        // replaces it.
        loadCurrentCountry()
    }
}
