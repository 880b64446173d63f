/*
 * Wires the notification settings screen. A NotificationSettingsPresenter built with a
 * ProfileSource gets an EmailNotificationsFragment as its view, a new
 * NotificationSettingsRepositoryImpl as its interactor, and a FragmentBridge over this fragment.
 */
package com.zenleza.mockup.notifications.settings;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.settings.redesign.notifications.NotificationSettingsRepositoryImpl;

public final class NotificationsScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        NotificationSettingsPresenter notificationSettingsPresenter = new NotificationSettingsPresenter(DependencyLocator.get(ProfileSource.class, null, null));
        EmailNotificationsFragment emailNotificationsFragment = new EmailNotificationsFragment();
        FragmentBridge fragmentBridge = new FragmentBridge(this);
        notificationSettingsPresenter.setView(emailNotificationsFragment);
        notificationSettingsPresenter.setInteractor(new NotificationSettingsRepositoryImpl());
        notificationSettingsPresenter.setFragmentBridge(fragmentBridge);
        // The fragment also serves as the settings provider, so the presenter reaches the same
        // object through two setters.
        notificationSettingsPresenter.setSettingsProvider(emailNotificationsFragment);
        emailNotificationsFragment.setPresenter(notificationSettingsPresenter);
        setViewable(emailNotificationsFragment);
        setPresenter(notificationSettingsPresenter);
        setNavigationPresenter(notificationSettingsPresenter);
        // The same FragmentBridge given to the presenter becomes the base fragment's navigator.
        setNavigator(fragmentBridge);
    }
}
