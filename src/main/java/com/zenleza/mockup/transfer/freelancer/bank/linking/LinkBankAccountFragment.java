/*
 * Supplies the bank-info screen with a view model for linking a bank account, assembled from
 * services fetched out of the dependency locator plus the fragment's own routers and scope.
 */
package com.zenleza.mockup.transfer.freelancer.bank.linking;

import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.transfer.repository.TemplateRemoteRepository;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.transfer.common.bank.info.BankInfoFragment;
import com.zenleza.mockup.transfer.common.bank.info.BaseToBankInfoViewModel;
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended;

import org.jetbrains.annotations.NotNull;

public final class LinkBankAccountFragment extends BankInfoFragment {

    @Override
    @NotNull
    public BaseToBankInfoViewModel createViewModel() {
        // The extended template repository is wrapped in a TemplateRemoteRepository before
        // injection, and the scope comes from getScopeOrNull, unlike the upload and
        // phone-confirmation fragments, which call getScopeNotNull; argument order must match the
        // view model constructor.
        return new LinkBankAccountViewModel(
                new TemplateRemoteRepository(
                        DependencyLocator.resolve(TemplateRepositoryExtended.class, null, null)
                ),
                DependencyLocator.resolve(ScreenFactory.class, null, null),
                DependencyLocator.resolve(ServiceLocator.class, null, null),
                DependencyLocator.resolve(ProfileSource.class, null, null),
                getActivityRouter(),
                getParentRouter(),
                ScopeExtensionsKt.getScopeOrNull(this)
        );
    }
}
