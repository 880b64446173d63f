/*
 * Drives the Qiwi phone-linking screen by tracking the country whose calling code goes with the
 * phone and by turning a submitted phone into a link request. The calling country comes either
 * from results delivered under request code 10024 by the calling-code screen opened on
 * ShowCallingCode, or, on a resume with nothing cached, from CountryDetector. A successful request
 * passes the phone and the response to the confirmation screen through a scope. Any RefreshState
 * emission closes the screen.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi.linking

import android.annotation.SuppressLint
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import ru.terrakok.cicerone.Router
import java.util.Locale

class QiwiLinkingViewModel(
    private val router: Router,
    private val contentRouter: Router,
    private val screenFactory: ScreenFactory,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val interactor: ListRequests,
    dataRepository: ServiceLocator
) : UpdatesViewModel<LinkingAction, QiwiLinkingUpdate>() {

    /**
     * Stays cached between resumes; it is null only until the first resume or until the first
     * country arrives from the provider.
     */
    private var callingCountry: Country? = null

    init {
        // 10024 is the request code shared with the calling-code screen
        bindToLifecycle(
            dataRepository.provider<Country>(10024).subscribe(io.reactivex.rxjava3.functions.Consumer {
                callingCountry = it
            })
        )

        bindToLifecycle(dataRepository.provider<RefreshState>(ServiceLocator.refreshStateKey())
            .subscribe(io.reactivex.rxjava3.functions.Consumer {
                // Every emission, whatever its value, leaves this screen through the main router.
                router.exit()
            }))
    }

    override fun onResume() {
        val country = callingCountry
        // A country that is already cached is reused, so detection does not overwrite a picked
        // country and runs only while nothing is cached.
        if (country != null) {
            showState(QiwiLinkingUpdate.CountryChanged(country))
        } else {
            val detectedCountry = CountryDetector.getCountry2()
            val countryCode = detectedCountry.alpha2Code
            // The region is upper-cased only for the lookup, and the Country keeps alpha2Code as
            // it was returned. For example, "gb" is looked up as "GB", which gives "+44".
            val callingCode = formatCallingCode(detectedCountry.alpha2Code.toUpperCase(Locale.ROOT))
            callingCountry = Country(countryCode, callingCode)
            // checkNotNull cannot fail here because callingCountry was assigned on the line above.
            showState(QiwiLinkingUpdate.CountryChanged(Preconditions.checkNotNull(callingCountry)))
        }
    }

    @SuppressLint("DefaultLocale")
    private fun formatCallingCode(regionCode: String): String {
        val countryCode = try {
            phoneNumberUtil.getCountryCodeForRegion(regionCode)
        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
            // The fallback of 0 still gives the screen a calling code, shown as "+0".
            0
        }
        return String.format("+%d", countryCode)
    }

    override fun onAction(action: LinkingAction) {
        when (action) {
            LinkingAction.ShowCallingCode -> {
                // The calling-code screen opens through the main router with the same request code
                // that the init subscription listens on.
                router.navigateTo(screenFactory.getScreen(ScreenType.CALLING_CODE, RequestCodeBundle.create(10024)))
            }
            is LinkingAction.SubmitPhone -> {
                linkAccount(action.phone)
            }
        }
    }

    private fun linkAccount(fullPhone: String) {
        // The request pairs the QIWI method with the full phone, and the progress dialog is bound
        // to the lifecycle. A failure only shows its message and leads to no navigation.
        bindToLifecycle(interactor.fetchTransferResult(
                AccountLinkRequest(
                        PaymentMethod.QIWI,
                        AccountLinkRequest.AdditionalData.MobileAdditionalData(fullPhone)
                )
        ).doProgressDialogOnLifecycle().subscribeMaybe({ data ->

            val scope = createScope {
                // Both the phone and the response payload go into the scope. Only the scope id
                // reaches the confirmation screen, which opens on contentRouter rather than
                // router.
                setValue(fullPhone)
                setValue(data.data)
            }

            contentRouter.navigateTo(screenFactory.getScreen(ScreenType.PHONE_LINKING_CONFIRMATION, scope.id.value))

        }, { throwable ->
            showMessage(throwable.message)
        }))
    }
}
