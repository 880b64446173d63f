/*
 * Builds the address-picking screen when the base fragment asks for its components: it creates the
 * fragment view, resolves shared services from DependencyLocator, and links them through one
 * AddressSelectPresenter, which the host registers in two presenter roles.
 */
package com.zenleza.mockup.address.select;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.repository2.ItemRepository;
import com.zenleza.mockup.repository2.RemoteService;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class AddressSetup extends BaseFragment2 {
   // Wires the address screen's view, presenter and navigator.
   @Override
   public void initComponents() {
      PickAddressFragment fragment = new PickAddressFragment();
      ItemRepository itemRepository = DependencyLocator.resolve(ItemRepository.class, null, null);
      RemoteService remoteService = DependencyLocator.resolve(RemoteService.class, null, null);
      AddressNavigator navigator = new AddressNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
      AddressSelectPresenter presenter = new AddressSelectPresenter(fragment, itemRepository, remoteService, navigator,
              DependencyLocator.resolve(ProfileSource.class, null, null),
              DependencyLocator.resolve(ServiceLocator.class, null, null));
      // The view and presenter refer to each other; the presenter takes the fragment in its
      // constructor, so the fragment can only receive its presenter after that, here.
      fragment.setPresenter(presenter);
      this.setViewable(fragment);
      this.setPresenter(presenter);
      this.setNavigationPresenter(presenter);
      this.setNavigator(navigator);
   }
}
