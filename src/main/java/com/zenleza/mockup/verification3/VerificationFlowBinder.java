/*
 * Builds the code-entry screen and chooses between two flows by the fragment's navigation action.
 * For the eight listed actions it pairs a CompletionPresenter navigator with a
 * VerificationPresenter backed by sync-user and verification repositories; for every other action
 * it pairs a VerificationNavigator with a VerificationPresenterImpl backed by an
 * EmailChangeInteractor. The chosen presenter is given to the fragment as its VerificationView and
 * registered with the base fragment as presenter and navigation presenter, while the chosen
 * navigator is registered as navigator.
 */
package com.zenleza.mockup.verification3;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.base.BasePresenter;
import com.zenleza.mockup.base.NavigationDelegate;
import com.zenleza.mockup.contactconfirm.SyncUserRepository;
import com.zenleza.mockup.contactconfirm.VerificationPresenter;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.email.change.EmailChangeInteractor;
import com.zenleza.mockup.email.change.VerificationNavigator;
import com.zenleza.mockup.email.change.VerificationPresenterImpl;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class VerificationFlowBinder extends BaseFragment2 {
    // Picks navigator and presenter by the navigation action the screen was opened with.
    @Override // com.zenleza.mockup.base.BaseFragment2
    public void initComponents() {
        // Created first because both presenter constructors take the fragment as their view.
        CodeEntryFragment codeEntryFragment = new CodeEntryFragment();
        NavigationDelegate completionPresenter;
        // Both navigator types are held as a NavigationDelegate so either fits one variable.
        switch (getNavigateAction()) {
            case CONTACT_PHONE_VERIFY:
            case CONTACT_PHONE_SETTINGS:
            case CONTACT_EMAIL_SETTINGS:
            case VERIFICATION_EMAIL_V1:
            case VERIFICATION_PHONE_V1:
            case VERIFICATION_EMAIL_V2:
            case VERIFICATION_PHONE_V2:
            case CREATE_PHONE_SETTINGS:
                completionPresenter = new CompletionPresenter(this, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(ScreenFactory.class, null, null));
                break;
            default:
                completionPresenter = new VerificationNavigator(this, DependencyLocator.resolve(ServiceLocator.class, null, null), DependencyLocator.resolve(ScreenFactory.class, null, null));
                break;
        }
        NavigationDelegate navigationDelegate = completionPresenter;
        BasePresenter basePresenter;
        VerificationView verificationView;
        // This case list must match the first switch exactly, since each branch casts
        // navigationDelegate to the type the first switch created; a mismatch would throw
        // ClassCastException.
        switch (getNavigateAction()) {
            case CONTACT_PHONE_VERIFY:
            case CONTACT_PHONE_SETTINGS:
            case CONTACT_EMAIL_SETTINGS:
            case VERIFICATION_EMAIL_V1:
            case VERIFICATION_PHONE_V1:
            case VERIFICATION_EMAIL_V2:
            case VERIFICATION_PHONE_V2:
            case CREATE_PHONE_SETTINGS:
                // Each repository resolves its own StatusSource from the dependency locator.
                VerificationPresenter verificationPresenter = new VerificationPresenter(codeEntryFragment, new SyncUserRepository(DependencyLocator.resolve(StatusSource.class, null, null)), new VerificationRepository(DependencyLocator.resolve(StatusSource.class, null, null)), (CompletionPresenter) navigationDelegate, DependencyLocator.resolve(ProfileSource.class, null, null), DependencyLocator.resolve(ServiceLocator.class, null, null));
                basePresenter = verificationPresenter;
                // The same presenter object fills both roles, so it is stored as both
                // BasePresenter and VerificationView.
                verificationView = verificationPresenter;
                break;
            default:
                // ProfileSource is resolved twice here, once for the interactor and once for the
                // presenter.
                VerificationPresenterImpl verificationPresenterImpl = new VerificationPresenterImpl(codeEntryFragment, new EmailChangeInteractor(DependencyLocator.resolve(ProfileSource.class, null, null)), (VerificationNavigator) navigationDelegate, DependencyLocator.resolve(ProfileSource.class, null, null));
                basePresenter = verificationPresenterImpl;
                verificationView = verificationPresenterImpl;
                break;
        }
        codeEntryFragment.setPresenter(verificationView);
        setViewable(codeEntryFragment);
        setPresenter(basePresenter);
        setNavigationPresenter(basePresenter);
        setNavigator(navigationDelegate);
    }
}
