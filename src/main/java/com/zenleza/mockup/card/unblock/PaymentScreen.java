/*
 * Assembles the screen in initComponents: a view and a navigator are created, a
 * VerificationService is resolved from DependencyLocator, and all three go into the presenter's
 * constructor before the view and the base fragment receive the presenter.
 */
package com.zenleza.mockup.card.unblock;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.presenter.VerificationService;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;

public final class PaymentScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        CardUnblockFragment view = new CardUnblockFragment();
        VerificationService confirmService = DependencyLocator.resolve(VerificationService.class, null, null);
        CardUnblockNavigator navigator = new CardUnblockNavigator(this);
        // The presenter takes view, service and navigator through its constructor, so all three
        // must exist before this line.
        CardUnblockPresenterImpl presenter = new CardUnblockPresenterImpl(view, confirmService, navigator);
        // The view's ProfileSource is resolved separately and is not given to the presenter.
        view.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
