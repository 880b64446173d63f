/*
 * Wires the email verify screen through constructor injection: initComponents builds an
 * EmailChangeInteractor and a VerificationNavigator. It passes them, together with the
 * ManagePhoneFragment and freshly resolved ProfileSource and ServiceLocator instances, into a
 * ManagePhonePresenter, then links that object back into the fragment.
 */
package com.zenleza.mockup.feature.verify.email;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.email.change.EmailChangeInteractor;
import com.zenleza.mockup.email.change.VerificationNavigator;

public final class EmailVerifyScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        final ManagePhoneFragment presenter = new ManagePhoneFragment();
        final EmailChangeInteractor interactor = new EmailChangeInteractor(DependencyLocator.resolve(ProfileSource.class, null, null));
        final VerificationNavigator navigator = new VerificationNavigator(this, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(ScreenFactory.class, null, null));
        // The ManagePhonePresenter held in view is what later goes to setPresenter and
        // setNavigationPresenter, while the ManagePhoneFragment held in presenter goes to
        // setViewable.
        final ManagePhonePresenter view = new ManagePhonePresenter(presenter, interactor, navigator, DependencyLocator.resolve(ProfileSource.class, null, null), DependencyLocator.resolve(ServiceLocator.class, null, null));
        presenter.setPresenter(view);
        setViewable(presenter);
        setPresenter(view);
        setNavigationPresenter(view);
        setNavigator(navigator);
    }
}
