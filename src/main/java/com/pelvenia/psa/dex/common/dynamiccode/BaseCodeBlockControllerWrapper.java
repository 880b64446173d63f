package com.pelvenia.psa.dex.common.dynamiccode;

import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;

/**
 * Calls the controller's execute(DependenciesEntryPoint) and onUserCancel(Object) by reflection.
 */
public class BaseCodeBlockControllerWrapper implements CodeBlockControllerWrapper {

    @Override
    public void callExecute(Object controller, DependenciesEntryPoint data) throws Exception {
        controller.getClass().getMethod("execute", DependenciesEntryPoint.class).invoke(controller, data);
    }

    @Override
    public void callOnUserCancel(Object controller) throws Exception {
        controller.getClass().getMethod("onUserCancel", Object.class).invoke(controller, (Object) null);
    }
}
