/*
 * Plugs biometric authentication into the shared auth code-block flow by naming
 * BiometricOpenAuthUiAction as the first action the base controller runs; the version class goes
 * straight to the base constructor.
 */
package com.pelvenia.psa.dex.auth.biometric;

import com.pelvenia.psa.dex.auth.biometric.actions.BiometricOpenAuthUiAction;
import com.pelvenia.psa.dex.auth.core.AuthCodeBlockControllerBase;
import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.core.action.ActionBase;

/**
 * Провайдер биометрической аутентификации
 */
public class BiometricAuthController extends AuthCodeBlockControllerBase {

    public BiometricAuthController(Class laVersionClass) {
        super(laVersionClass);
    }

    @Override
    protected Class<? extends ActionBase<AuthContext>> getFirstAction() {
        return BiometricOpenAuthUiAction.class;
    }
}
