/*
 * Assembles a list screen by creating a presenter, a fragment view, an interactor and a navigator.
 * It connects the presenter to the other three and the view back to the presenter, then registers
 * view, presenter and navigator on this base fragment.
 */
package com.zenleza.mockup.more.news.data;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class SettingsScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        NewsListPresenter presenter = new NewsListPresenter();
        NewsFragment fragment = new NewsFragment();
        NewsInteractor interactor = new NewsInteractor();
        // Resolved from DependencyLocator with two null arguments, before the navigator is built,
        // since the navigator's constructor takes it.
        ScreenFactory factory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        NewsListNavigatorImpl navigator = new NewsListNavigatorImpl(this, factory);
        presenter.setView(fragment);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        fragment.setPresenter(presenter);
        setViewable(fragment);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
