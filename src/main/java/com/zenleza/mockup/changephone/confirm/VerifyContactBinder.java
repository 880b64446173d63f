/*
 * Builds the code-confirmation screen by creating its presenter, screen, repository and navigator,
 * linking them to each other and registering them with the base fragment. The screen and presenter
 * hold references to each other, and one presenter instance also serves as the navigation
 * presenter.
 */
package com.zenleza.mockup.changephone.confirm;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.feature.verify.email.code.RegistrationRepository;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class VerifyContactBinder extends BaseFragment2 {
    public VerifyContactBinder() {
    }

    // Wires the view, presenter, interactor and navigator of the screen together.
    @Override // com.zenleza.mockup.base.BaseFragment2
    public void initComponents() {
        ConfirmCodePresenter confirmCodePresenter = new ConfirmCodePresenter();
        ConfirmCodeScreen confirmCodeScreen = new ConfirmCodeScreen();
        RegistrationRepository registrationRepository = new RegistrationRepository();
        // The navigator gets this fragment and a ScreenFactory resolved from the dependency
        // locator.
        ResultNavigator resultNavigator = new ResultNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        confirmCodePresenter.setViewImpl(confirmCodeScreen);
        confirmCodePresenter.setInteractor(registrationRepository);
        confirmCodePresenter.setNavigator(resultNavigator);
        // The same screen object serves as both the view and the progress animation UI.
        confirmCodePresenter.setProgressAnimationUi(confirmCodeScreen);
        confirmCodeScreen.setPresenter(confirmCodePresenter);
        setViewable(confirmCodeScreen);
        setPresenter(confirmCodePresenter);
        setNavigationPresenter(confirmCodePresenter);
        setNavigator(resultNavigator);
    }
}
