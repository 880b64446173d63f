/*
 * Wires a TransactionDetailPresenter and a TransactionDetailFragment together with one
 * LinkNavigator built from this screen, then registers all three with the base. The fragment also
 * acts as the presenter's router.
 */
package com.zenleza.mockup.e1.transaction;

import com.zenleza.mockup.base.BaseFragment2;

public final class LinkScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        TransactionDetailPresenter presenter = new TransactionDetailPresenter();
        TransactionDetailFragment viewable = new TransactionDetailFragment();
        LinkNavigator navigator = new LinkNavigator(this);
        presenter.setView(viewable);
        presenter.setNavigator(navigator);
        presenter.setRouter(viewable);
        viewable.setPresenter(presenter);
        setViewable(viewable);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
