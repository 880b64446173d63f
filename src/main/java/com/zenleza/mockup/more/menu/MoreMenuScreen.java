/*
 * Builds its screen by creating a presenter, a view and a listener that takes this fragment. It
 * links the presenter to the view and listener, and the view back to the presenter, then registers
 * all three on this base fragment.
 */
package com.zenleza.mockup.more.menu;

import com.zenleza.mockup.base.BaseFragment2;

public final class MoreMenuScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        NewsDetailPresenter presenter = new NewsDetailPresenter();
        NewsDetailFragment view = new NewsDetailFragment();
        MoreListener listener = new MoreListener(this);
        presenter.setView(view);
        presenter.setNavigator(listener);
        view.setPresenter(presenter);
        setPresenter(presenter);
        setViewable(view);
        setNavigationPresenter(presenter);
        setNavigator(listener);
    }
}
