package com.pelvenia.psa.dex.core.factory;

import com.pelvenia.psa.dex.core.ChainListener;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.context.ContextAction;

/**
 * Instantiates actions by class. Each action class needs an accessible no-argument constructor,
 * and dependencies are injected before the action is returned.
 */
public class ActionFactory {

    public <CA extends ContextAction> ActionBase createAction(Class<? extends ActionBase<CA>> clazz, CA contextComponent,
                                                           ChainListener responseListener,
                                                           DependencyProvider<CA> dependencyProvider) throws Exception {
        // Any failure to instantiate the class is thrown out of createAction to the caller.
        ActionBase<CA> actionBase = clazz.newInstance();
        actionBase.injectDependencies(contextComponent, responseListener, dependencyProvider);
        return actionBase;
    }
}
