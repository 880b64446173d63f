/*
 * Builds the view and a FragmentRouter bound to this fragment, then passes them, a new
 * DeliveryMethodsInteractor and a LookupSync from DependencyLocator into the presenter's
 * constructor; the view and the base fragment then receive that presenter.
 */
package com.zenleza.mockup.carddelivery.type;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.tariffs.LookupSync;

public final class ShippingScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        CardDeliveryTypeFragment view = new CardDeliveryTypeFragment();
        FragmentRouter navigator = new FragmentRouter(this);
        CardDeliveryTypePresenter presenter = new CardDeliveryTypePresenter(view, navigator, new DeliveryMethodsInteractor(), DependencyLocator.resolve(LookupSync.class, null, null));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
