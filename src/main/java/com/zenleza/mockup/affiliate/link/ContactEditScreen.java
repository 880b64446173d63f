/*
 * Wires the contact edit screen: initComponents builds an EditLinkPresenter, a ManageLinkFragment
 * view, an AffiliateLinkInteractor and an EditLinkNavigator bound to this fragment. The view
 * object also serves as progress UI and holds the presenter back. The base fragment registers that
 * same presenter as both screen and navigation presenter.
 */
package com.zenleza.mockup.affiliate.link;

import com.zenleza.mockup.base.BaseFragment2;

public final class ContactEditScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        final EditLinkPresenter presenter = new EditLinkPresenter();
        final ManageLinkFragment view = new ManageLinkFragment();
        final AffiliateLinkInteractor interactor = new AffiliateLinkInteractor();
        final EditLinkNavigator navigator = new EditLinkNavigator(this);
        presenter.setView(view);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        presenter.setProgressAnimationUi(view);
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
