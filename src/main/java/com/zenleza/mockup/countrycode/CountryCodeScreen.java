/*
 * Assembles the country code screen: initComponents creates the view and two presenters, resolves
 * an AuthManager and a ServiceLocator from DependencyLocator, and registers them on the base
 * fragment.
 */
package com.zenleza.mockup.countrycode;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;

public final class CountryCodeScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        CountryCodeFragment view = new CountryCodeFragment();
        CountryCodeFragmentPresenter fragmentPresenter = new CountryCodeFragmentPresenter(this, DependencyLocator.resolve(ServiceLocator.class, null, null));
        CountryCodePresenterImpl presenter = new CountryCodePresenterImpl(DependencyLocator.resolve(AuthManager.class, null, null), view, fragmentPresenter);
        // The view is linked back to the presenter that already holds it, so the two refer to each
        // other before the screen registers them.
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(fragmentPresenter);
    }
}
