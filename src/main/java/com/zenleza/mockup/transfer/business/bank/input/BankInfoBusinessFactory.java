/*
 * Builds the view model for a bank-info fragment. createViewModel resolves its shared services
 * from DependencyLocator, wraps the extended template repository in a TemplateRemoteRepository,
 * and takes both routers and the scope from this fragment. It hands all of them to
 * ToBankInfoBusinessViewModel.
 */
package com.zenleza.mockup.transfer.business.bank.input;

import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.transfer.repository.TemplateRemoteRepository;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.transfer.common.bank.info.BankInfoFragment;
import com.zenleza.mockup.transfer.common.bank.info.BaseToBankInfoViewModel;
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended;

import ru.terrakok.cicerone.Router;

import org.jetbrains.annotations.NotNull;

public final class BankInfoBusinessFactory extends BankInfoFragment {
    @NotNull
    @Override
    public BaseToBankInfoViewModel createViewModel() {
        TemplateRepositoryExtended templateRepository = DependencyLocator.resolve(TemplateRepositoryExtended.class, null, null);
        // The view model receives this remote wrapper, never the resolved repository itself.
        TemplateRemoteRepository remoteRepository = new TemplateRemoteRepository(templateRepository);
        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        ServiceLocator serviceLocator = DependencyLocator.resolve(ServiceLocator.class, null, null);
        ProfileSource profileSource = DependencyLocator.resolve(ProfileSource.class, null, null);
        Router activityRouter = this.getActivityRouter();
        Router parentRouter = this.getParentRouter();
        // The scope is passed through without a null check.
        Scope scope = ScopeExtensionsKt.getScopeOrNull(this);
        // Argument order differs from resolution order: serviceLocator and profileSource come
        // before screenFactory.
        return new ToBankInfoBusinessViewModel(remoteRepository, serviceLocator, profileSource, screenFactory, activityRouter, parentRouter, scope);
    }
}
