/*
 * Gives the phone-confirmation screen a view model for the linking flow and hides the soft
 * keyboard when the fragment's view is torn down.
 */
package com.zenleza.mockup.transfer.freelancer.linking.confirmation;

import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.core.utils.DeviceUtils;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests;
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneFragment;
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneViewModel;

import org.jetbrains.annotations.NotNull;

public final class PhoneLinkingConfirmationFragment extends ConfirmPhoneFragment {
    @Override
    @NotNull
    public ConfirmPhoneViewModel createViewModel() {
        // A new ListRequests instance is built for every view model, while ServiceLocator and
        // ScreenFactory come from the dependency locator.
        return new PhoneLinkingConfirmationViewModel(
                DependencyLocator.resolve(ServiceLocator.class, null, null),
                new ListRequests(),
                ScopeExtensionsKt.getScopeNotNull(this),
                getActivityRouter(),
                DependencyLocator.resolve(ScreenFactory.class, null, null)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard through the host activity rather than the destroyed view, after the
        // superclass teardown has run.
        DeviceUtils.INSTANCE.hideKeyboard(getActivity());
    }
}
