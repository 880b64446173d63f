/*
 * Wires the operation type screen. A DestinationTypeFragment acts as presenter and an
 * OperationTypeFilterFragment as view, with a DestinationTypeLoader interactor, a
 * FragmentNavigator on this screen and a ServiceLocator resolved from DependencyLocator.
 */
package com.zenleza.mockup.operationtype;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;

public final class OrderScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        DestinationTypeFragment presenter = new DestinationTypeFragment();
        OperationTypeFilterFragment viewable = new OperationTypeFilterFragment();
        DestinationTypeLoader interactor = new DestinationTypeLoader();
        FragmentNavigator navigator = new FragmentNavigator(this);
        presenter.setView(viewable);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        // The view also serves as the progress animation UI, so the same fragment is passed twice.
        presenter.setProgressAnimationUi(viewable);
        presenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        // Registration with the base happens only after both sides are linked.
        viewable.setPresenter(presenter);
        setViewable(viewable);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
    }
}
