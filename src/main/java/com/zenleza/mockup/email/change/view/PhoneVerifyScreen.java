/*
 * Wires the phone verify screen: initComponents creates a ChangeEmailPresenter and a
 * ChangeEmailFragment that reference each other. It gives the presenter an EmailChangeInteractor,
 * a VerificationNavigator bound to this fragment, the fragment as progress UI, and a ProfileSource
 * user repository and ServiceLocator data repository. Finally it registers view, presenter and
 * navigator with the base fragment.
 */
package com.zenleza.mockup.email.change.view;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.email.change.EmailChangeInteractor;
import com.zenleza.mockup.email.change.VerificationNavigator;

public final class PhoneVerifyScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        final ChangeEmailPresenter presenter = new ChangeEmailPresenter();
        final ChangeEmailFragment view = new ChangeEmailFragment();
        // Each DependencyLocator.resolve call here and below is a separate lookup, so
        // ProfileSource and ServiceLocator are requested once for the interactor or navigator and
        // again for the presenter setters.
        final EmailChangeInteractor interactor = new EmailChangeInteractor(DependencyLocator.resolve(ProfileSource.class, null, null));
        final VerificationNavigator navigator = new VerificationNavigator(this, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(ScreenFactory.class, null, null));
        presenter.setView(view);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        presenter.setProgressAnimationUi(view);
        presenter.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        presenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
