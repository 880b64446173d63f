/*
 * Wires the device-binding screen. initComponents creates a DeviceBindFragment view, a
 * DeviceBindInteractor and a ConfirmationResender, then builds a DeviceBindPresenter from them
 * plus ProfileSource and SyncManager taken from DependencyLocator.
 */
package com.zenleza.mockup.dashboard.detail;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.state.source.SyncManager;
import com.zenleza.mockup.entity.user.ProfileSource;

public final class DetailScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        DeviceBindFragment deviceBindFragment = new DeviceBindFragment();
        DeviceBindInteractor deviceBindInteractor = new DeviceBindInteractor();
        ConfirmationResender confirmationResender = new ConfirmationResender(this, DependencyLocator.get(ServiceLocator.class, null, null));
        DeviceBindPresenter deviceBindPresenter = new DeviceBindPresenter(deviceBindFragment, deviceBindInteractor, confirmationResender, DependencyLocator.get(ProfileSource.class, null, null), DependencyLocator.get(SyncManager.class, null, null));
        deviceBindFragment.setPresenter(deviceBindPresenter);
        setViewable(deviceBindFragment);
        setPresenter(deviceBindPresenter);
        setNavigationPresenter(deviceBindPresenter);
        // The ConfirmationResender, built with this fragment and a ServiceLocator, is both a
        // presenter dependency and this fragment's navigator.
        setNavigator(confirmationResender);
    }
}
