/*
 * Builds the screen's parts by hand. One TransactionHeaderPresenter and one ReportFilterFragment
 * are wired to each other and given repositories from DependencyLocator and a Navigator. They are
 * then registered with the BaseFragment2 base.
 */
package com.zenleza.mockup.e1.navigation;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;

public final class PaymentScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        TransactionHeaderPresenter presenter = new TransactionHeaderPresenter();
        ReportFilterFragment viewable = new ReportFilterFragment();
        presenter.setView(viewable);
        presenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        // The fragment also serves as the presenter's base dependencies, so the same instance is
        // passed twice.
        presenter.setBaseDependencies(viewable);
        presenter.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        presenter.setNavigator(Navigator.FACTORY.create(this));
        // Links the view back to the presenter, so the two reference each other in both
        // directions.
        viewable.setPresenter(presenter);
        setViewable(viewable);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
    }
}
