/*
 * Wires the two-factor settings screen. initComponents builds an OtpCodeFragment view, fetches
 * shared services from DependencyLocator, creates new repositories and an interactor, and passes
 * all of them to a TwoFactorSettingsPresenter. The presenter is then linked back to the view and
 * registered with the base fragment as both presenter and navigation presenter, while a
 * NavigationDelegate on this fragment becomes the navigator.
 */
package com.zenleza.mockup.auth.screen;

import com.zenleza.mockup.twofactor.lockedrequest.ChangeModeRepository;
import com.zenleza.mockup.twofactor.lockedrequest.TextRequestRepository;
import com.zenleza.mockup.twofactor.sms.SmsConfirmInteractor;
import com.zenleza.mockup.twofactor.RouterResolver;
import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.base.NavigationDelegate;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

import ru.terrakok.cicerone.Router;

public final class CardsScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        OtpCodeFragment otpCodeFragment = new OtpCodeFragment();
        // ServiceLocator, StatusSource, ProfileSource, ResourceNames and ScreenFactory come from
        // DependencyLocator with both extra arguments null. The two repositories and the
        // interactor are new instances on every call.
        ServiceLocator serviceLocator = DependencyLocator.get(ServiceLocator.class, null, null);
        ChangeModeRepository changeModeRepository = new ChangeModeRepository();
        SmsConfirmInteractor smsConfirmInteractor = new SmsConfirmInteractor();
        TextRequestRepository textRequestRepository = new TextRequestRepository();
        Router router = RouterResolver.INSTANCE.resolveRouter(this);
        StatusSource statusSource = DependencyLocator.get(StatusSource.class, null, null);
        ProfileSource profileSource = DependencyLocator.get(ProfileSource.class, null, null);
        ResourceNames resourceNames = DependencyLocator.get(ResourceNames.class, null, null);
        ScreenFactory screenFactory = DependencyLocator.get(ScreenFactory.class, null, null);
        // The presenter takes the view as its first constructor argument, so the view must exist
        // first. The view receives the presenter only afterwards, through its setter.
        TwoFactorSettingsPresenter twoFactorSettingsPresenter = new TwoFactorSettingsPresenter(otpCodeFragment, serviceLocator, router, changeModeRepository, textRequestRepository, smsConfirmInteractor, statusSource, profileSource, resourceNames, screenFactory);
        otpCodeFragment.setPresenter(twoFactorSettingsPresenter);
        setViewable(otpCodeFragment);
        setPresenter(twoFactorSettingsPresenter);
        setNavigationPresenter(twoFactorSettingsPresenter);
        setNavigator(new NavigationDelegate(this));
        otpCodeFragment.setPresenter(twoFactorSettingsPresenter);
    }
}
