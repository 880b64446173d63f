/*
 * Builds the address screen by hand. initComponents creates the fragment view, the repository and
 * the navigator, and hands them to one AddressPresenter. It then links that presenter back into
 * the view and registers the view, presenter and navigator with the BaseFragment2 base class.
 */
package com.zenleza.mockup.address;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class AddressesScreen extends BaseFragment2 {

    @Override
    public void initComponents() {
        AddressesFragment view =  new AddressesFragment();
        AddressRepository repo =  new AddressRepository();
        AddressNavigator navigator = new AddressNavigator(this, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(ScreenFactory.class, null, null));
        AddressPresenter presenter = new AddressPresenter(view,repo,navigator, DependencyLocator.resolve(ProfileSource.class, null, null), DependencyLocator.resolve(ServiceLocator.class, null, null));
        // The view and the presenter each hold the other, so the presenter is passed to the view
        // after both are constructed.
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
