/*
 * Assembles the phone contact confirmation screen from a fragment view, two repositories, a
 * navigator and a presenter that receives all of them plus profile, service-locator and scope
 * dependencies. The presenter is then handed back to the fragment and registered with the base
 * fragment as both presenter and navigation presenter, with the navigator registered alongside.
 */
package com.zenleza.mockup.contactconfirm;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.verification3.VerificationRepository;

public final class PhoneVerifyBinder extends BaseFragment2 {
    // Wires the view, presenter, repositories and navigator of the screen together.
    @Override // com.zenleza.mockup.base.BaseFragment2
    public void initComponents() {
        ContactConfirmFragment contactConfirmFragment = new ContactConfirmFragment();
        // Each repository is built with its own StatusSource lookup from the dependency locator.
        SyncUserRepository syncUserRepository = new SyncUserRepository(DependencyLocator.resolve(StatusSource.class, null, null));
        VerificationRepository verificationRepository = new VerificationRepository(DependencyLocator.resolve(StatusSource.class, null, null));
        ContactNavigator contactNavigator = new ContactNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        // The scope comes from this fragment via getScopeNotNull; the view is created before the
        // presenter so it can be passed to the presenter's constructor.
        ContactInfoPresenter contactInfoPresenter = new ContactInfoPresenter(contactConfirmFragment, syncUserRepository, verificationRepository, contactNavigator, DependencyLocator.resolve(ProfileSource.class, null, null), DependencyLocator.resolve(ServiceLocator.class, null, null), ScopeExtensionsKt.getScopeNotNull(this));
        contactConfirmFragment.setPresenter(contactInfoPresenter);
        setViewable(contactConfirmFragment);
        setPresenter(contactInfoPresenter);
        setNavigationPresenter(contactInfoPresenter);
        setNavigator(contactNavigator);
    }
}
