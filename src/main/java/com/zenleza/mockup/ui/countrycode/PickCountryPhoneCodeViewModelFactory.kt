/*
 * Builds the picker's view model with a ServiceLocator as its data repository and an AuthManager
 * as its cache. Both are resolved from DependencyLocator, with null for the two other arguments.
 */
package com.zenleza.mockup.ui.countrycode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator

internal class PickCountryPhoneCodeViewModelFactory : ViewModelProvider.Factory {
    /**
     * The requested class is ignored: a PickCountryPhoneCodeViewModel is always built and cast to
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PickCountryPhoneCodeViewModel(
            dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null),
            cache = DependencyLocator.resolve(AuthManager::class.java, null, null)
    ) as T
}
