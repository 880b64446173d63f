/*
 * Fragment that wires the document choice screen when its components are initialised: a view, a
 * router holding this fragment, and a presenter given profile data, a verification repository and
 * a service locator from DependencyLocator.
 */
package com.zenleza.mockup.document.pages;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.entity.verification.NotificationsSync;
import com.zenleza.mockup.attachment.download.UserVerificationRepository;

public final class PagesFragment extends BaseFragment2 {

    @Override
    public void initComponents() {
        ChooseDocumentFragment df = new ChooseDocumentFragment();
        ChooseDocumentRouter r = new ChooseDocumentRouter(this);
        ChooseDocumentPresenter p = new ChooseDocumentPresenter(
                df,
                r,
                DependencyLocator.resolve(ProfileSource.class, null, null),
                new UserVerificationRepository(
                        DependencyLocator.resolve(ProfileSource.class, null, null),
                        DependencyLocator.resolve(NotificationsSync.class, null, null)),
                DependencyLocator.resolve(ServiceLocator.class, null, null));
        // The presenter is set on the view first, then fills both the screen and navigation
        // presenter roles while the router is the navigator.
        df.setPresenter(p);
        setViewable(df);
        setPresenter(p);
        setNavigationPresenter(p);
        setNavigator(r);
    }
}
