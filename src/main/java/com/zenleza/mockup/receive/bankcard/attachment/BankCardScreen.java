/*
 * Builds the card attachment screen by hand: a view fragment, an interactor, a router bound to
 * this screen, and a presenter that needs all three plus two resolved services. Then it registers
 * them on the base fragment.
 */
package com.zenleza.mockup.receive.bankcard.attachment;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.AttachmentProcessor;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.di.DependencyLocator;

public final class BankCardScreen extends BaseFragment2{
    @Override
    public void initComponents() {
        AntifraudFragment fragment=new AntifraudFragment();
        AttachmentInteractor interactor=new AttachmentInteractor();
        AttachmentFragmentHelper router=new AttachmentFragmentHelper(this);
        // The fragment and router must exist before this call, because the presenter takes them as
        // constructor arguments.
        AttachmentPresenter presenter=new AttachmentPresenter(fragment,interactor,
                DependencyLocator.resolve(AttachmentProcessor.class,null,null),
                router,DependencyLocator.resolve(LifecycleTracker.class, null, null));
        // Closes the loop between view and presenter, which the constructor order cannot do.
        fragment.setPresenter(presenter);
        setViewable(fragment);
        setPresenter(presenter);
        // The same presenter object serves as both the screen presenter and the navigation
        // presenter.
        setNavigationPresenter(presenter);
        setNavigator(router);
    }
}
