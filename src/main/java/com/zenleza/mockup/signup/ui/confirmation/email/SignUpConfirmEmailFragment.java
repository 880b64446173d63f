/*
 * Supplies the sign-up version of the email confirmation screen. Its createViewModel override
 * builds a SignUpConfirmationEmailViewModel from the fragment's scope, a new
 * VerificationRepositoryImpl, the activity router and three services resolved through
 * DependencyLocator.
 */
package com.zenleza.mockup.signup.ui.confirmation.email;

import com.zenleza.mockup.events.EventSource;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailFragment;
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailViewModel;

import org.jetbrains.annotations.NotNull;

public final class SignUpConfirmEmailFragment extends ConfirmEmailFragment {
    @Override
    @NotNull
    public ConfirmEmailViewModel createViewModel() {
        // The arguments go in the order scope, repository, screen factory, router, event source,
        // analytics tracker. Each call builds a fresh VerificationRepositoryImpl, while the
        // services come from DependencyLocator.resolve with both extra arguments null.
        return new SignUpConfirmationEmailViewModel(ScopeExtensionsKt.getScopeNotNull(this), new VerificationRepositoryImpl(), DependencyLocator.resolve(ScreenFactory.class, null, null), getActivityRouter(), DependencyLocator.resolve(EventSource.class, null, null), DependencyLocator.resolve(AnalyticsTracker.class, null, null));
    }
}
