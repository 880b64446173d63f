package com.pelvenia.psa.dex.common.dynamiccode;

import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;

/**
 * Calls a loaded code-block controller, whose class the app only knows at run time.
 */
public interface CodeBlockControllerWrapper {

    void callExecute(Object controller, DependenciesEntryPoint data) throws Exception;

    void callOnUserCancel(Object controller) throws Exception;
}
