/*
 * Wires a membership creation screen by hand: one presenter gets a CreateMembershipFragment as
 * both its view and its progress animation UI, a DeferredRequestRepository as interactor, a
 * ResultNavigator bound to this fragment, and a ProfileSource from DependencyLocator. The view is
 * then linked back to the presenter, and view, presenter and navigator are registered with the
 * base class.
 */
package com.zenleza.mockup.more.membership;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class MainScreenController extends BaseFragment2 {
    @Override
    public void initComponents() {
        final AccountSelectionPresenter presenter = new AccountSelectionPresenter();
        final CreateMembershipFragment viewable = new CreateMembershipFragment();
        final DeferredRequestRepository repository = new DeferredRequestRepository();
        final ResultNavigator navigator = new ResultNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        presenter.setView(viewable);
        presenter.setInteractor(repository);
        presenter.setNavigator(navigator);
        presenter.setProgressAnimationUi(viewable);
        presenter.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        viewable.setPresenter(presenter);
        setViewable(viewable);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
