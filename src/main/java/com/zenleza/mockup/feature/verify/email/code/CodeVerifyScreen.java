/*
 * Wires the code verify screen: initComponents joins a RegistrationFormPresenter and a
 * RecoverPhoneFragment in both directions. The presenter gets a RegistrationRepository interactor,
 * a ResetPhoneConfirmRouter built from this fragment and a resolved ScreenFactory, the fragment as
 * progress UI, and ProfileSource and ServiceLocator repositories. The base fragment then registers
 * the view, the presenter as screen and navigation presenter, and the router.
 */
package com.zenleza.mockup.feature.verify.email.code;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class CodeVerifyScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        final RegistrationFormPresenter presenter = new RegistrationFormPresenter();
        final RecoverPhoneFragment view = new RecoverPhoneFragment();
        final RegistrationRepository interactor = new RegistrationRepository();
        final ResetPhoneConfirmRouter navigator = new ResetPhoneConfirmRouter(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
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
