/*
 * Ends the binding flow: sendCodeViaPush passes the push verification method to the service
 * locator's bind, then leaves the current screen through the fragment router.
 */
package com.zenleza.mockup.dashboard.detail

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.VerificationMethod

class ConfirmationResender(
        fragment: Fragment,
        private val dataRepository: ServiceLocator) : NavigationDelegate(fragment) {

    fun sendCodeViaPush() {
        dataRepository.bind(10000, VerificationMethod.PUSH)
        fragmentRouter.exit()
    }
}
