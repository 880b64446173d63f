/*
 * Builds the QR setup screen in initComponents. It creates a QrCodeFragment and a QrPresenterImpl
 * that is fed a string from the service locator, the fragment as its view, a router resolved for
 * this host, a profile source and a screen factory. Fragment and presenter are then linked and
 * registered with the base class.
 */
package com.zenleza.mockup.settings.twofactor.qr;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.base.NavigationDelegate;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.twofactor.RouterResolver;

/**
 * Wires the QR setup screen: view, presenter and navigation.
 */
public final class QrSetupPresenter extends BaseFragment2 {

    @Override
    public void initComponents() {
        QrCodeFragment fragment = new QrCodeFragment();
        final NavigationDelegate navigationDelegate = new NavigationDelegate(this);
        final ServiceLocator serviceLocator = DependencyLocator.resolve(ServiceLocator.class, null, null);

        // The presenter takes the fragment as its view and a router resolved against this host
        // fragment.
        QrPresenterImpl presenter = new QrPresenterImpl((String) serviceLocator.resolveOrNull(103), fragment, RouterResolver.INSTANCE.resolveRouter(this),
                DependencyLocator.resolve(ProfileSource.class, null, null),
                DependencyLocator.resolve(ScreenFactory.class, null, null));

        // The fragment gets its presenter before either is handed to the base class.
        fragment.setPresenter(presenter);

        // One presenter object is registered both as the screen presenter and as the navigation
        // presenter, while the navigation delegate wraps this host.
        setViewable(fragment);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigationDelegate);

        fragment.setPresenter(presenter);
    }
}
