/*
 * Assembles the change-password screen. A ChangePasswordPresenter built from AuthManager and
 * EnrollmentManager gets its view, interactor, navigator, progress UI and profile source through
 * setters, and the fragment receives the presenter back. The same ChangePasswordFragment serves as
 * both view and progress UI, and one MainScreenNavigator instance is shared by the presenter and
 * the base fragment.
 */
package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.payment.enrollment.EnrollmentManager;

public final class PasswordScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        ChangePasswordPresenter changePasswordPresenter = new ChangePasswordPresenter(DependencyLocator.get(AuthManager.class, null, null), DependencyLocator.get(EnrollmentManager.class, null, null));
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        ChangePasswordInteractor changePasswordInteractor = new ChangePasswordInteractor();
        // Built with this fragment and a ScreenFactory. The same instance is later registered as
        // this fragment's navigator.
        MainScreenNavigator mainScreenNavigator = new MainScreenNavigator(this, DependencyLocator.get(ScreenFactory.class, null, null));
        changePasswordPresenter.setView(changePasswordFragment);
        changePasswordPresenter.setInteractor(changePasswordInteractor);
        changePasswordPresenter.setNavigator(mainScreenNavigator);
        changePasswordPresenter.setProgressUi(changePasswordFragment);
        changePasswordPresenter.setUserRepository(DependencyLocator.get(ProfileSource.class, null, null));
        changePasswordFragment.setPresenter(changePasswordPresenter);
        setViewable(changePasswordFragment);
        setPresenter(changePasswordPresenter);
        setNavigationPresenter(changePasswordPresenter);
        setNavigator(mainScreenNavigator);
    }
}
