/*
 * Wires the card activation screen in initComponents. It builds a CardStatusDetailFragment view,
 * resolves a ScreenFactory and an ItemRepository from DependencyLocator, and creates a
 * CardNavigator bound to this fragment. It then joins them in a CardActivationPresenter, which the
 * base fragment keeps as both presenter and navigation presenter.
 */
package com.zenleza.mockup.card.activation2;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.repository2.ItemRepository;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class ConfirmationScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        CardStatusDetailFragment view = new CardStatusDetailFragment();
        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        CardNavigator navigator = new CardNavigator(this, screenFactory);
        ItemRepository repository = DependencyLocator.resolve(ItemRepository.class, null, null);
        CardActivationPresenter presenter = new CardActivationPresenter(view, navigator, repository);
        // The presenter already holds the view, so the view gets the presenter only after
        // construction, closing the two-way link.
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
