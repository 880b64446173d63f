/*
 * Builds the SignupNpCard screen in initComponents. It creates a presenter and fragment, then
 * resolves a ServiceLocator and a ScreenFactory from DependencyLocator to make a
 * SignupNpCardNavigator for this fragment. The presenter receives its view, navigator, state
 * holder and data repository through setters before the base fragment is given every part.
 */
package com.zenleza.mockup.card.signup;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class OrderScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        SignupNpCardPresenter presenter = new SignupNpCardPresenter();
        SignupNpCardFragment view = new SignupNpCardFragment();
        ServiceLocator locator = DependencyLocator.resolve(ServiceLocator.class, null, null);
        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        SignupNpCardNavigator navigator = new SignupNpCardNavigator(this, locator, screenFactory);
        presenter.setView(view);
        presenter.setNavigator(navigator);
        // The same fragment serves as both the view and the state holder.
        presenter.setStateHolder(view);
        // The data repository is a ServiceLocator obtained by its own DependencyLocator call,
        // separate from the locator given to the navigator.
        presenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
