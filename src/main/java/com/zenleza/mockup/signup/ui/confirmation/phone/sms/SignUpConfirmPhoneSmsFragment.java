/*
 * Supplies the sign-up version of the phone SMS confirmation screen. createViewModel gathers the
 * fragment's scope, a new VerificationRepositoryImpl, the activity router and three services from
 * DependencyLocator, then builds a SignUpConfirmationPhoneViewModel from them.
 */
package com.zenleza.mockup.signup.ui.confirmation.phone.sms;

import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneFragment;
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneViewModel;

import ru.terrakok.cicerone.Router;

import org.jetbrains.annotations.NotNull;

public final class SignUpConfirmPhoneSmsFragment extends ConfirmPhoneFragment {
    @Override
    @NotNull
    public ConfirmPhoneViewModel createViewModel() {
        Scope scope = ScopeExtensionsKt.getScopeNotNull(this);
        VerificationRepositoryImpl verificationRepository = new VerificationRepositoryImpl();
        // The ServiceLocator is resolved before the screen factory but passed last to the view
        // model. The constructor order is scope, repository, screen factory, router, tracker,
        // locator, so reordering these locals does not change the arguments.
        ServiceLocator serviceLocator = DependencyLocator.resolve(ServiceLocator.class, null, null);
        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        Router router = getActivityRouter();
        AnalyticsTracker analyticsTracker = DependencyLocator.resolve(AnalyticsTracker.class, null, null);
        return new SignUpConfirmationPhoneViewModel(scope, verificationRepository, screenFactory, router, analyticsTracker, serviceLocator);
    }
}
