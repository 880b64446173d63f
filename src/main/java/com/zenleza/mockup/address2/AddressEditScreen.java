/*
 * Builds the address edit screen. initComponents creates the fragment and an AccountRepository,
 * and makes a CountryPresenter that serves as the navigator. It passes these to
 * AddressEditPresenter, then registers everything with the BaseFragment2 base class.
 */
package com.zenleza.mockup.address2;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class AddressEditScreen extends BaseFragment2 {

    @Override
    public void initComponents() {
        AddressFragment view =  new AddressFragment();
        AccountRepository repo =  new AccountRepository();
        CountryPresenter countryPresenter = new CountryPresenter(this, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(ScreenFactory.class, null, null));
        AddressEditPresenter presenter = new AddressEditPresenter(view,repo,countryPresenter, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(LifecycleTracker.class, null, null));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        // The navigator slot takes the CountryPresenter built above, not a separate navigator
        // class, so the edit presenter and the base class hold one object.
        setNavigator(countryPresenter);
    }
}
