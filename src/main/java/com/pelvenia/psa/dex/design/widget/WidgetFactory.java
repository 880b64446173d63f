/*
 * Lists each widget a factory must build as a View; FlavorWidgetFactory's
 * createPaymentDetailsButton can return null instead.
 */
package com.pelvenia.psa.dex.design.widget;

import android.view.View;

public interface WidgetFactory {

    View createAppeal();

    View createAuthorizationButton();

    View createBiometricAuthButton();

    View createHeader();

    View createOkayHeader();

    View createPaymentDetailsButton();

    View createPinPad();

    View createTanMessage();

    View createTransactionInfoWidget();

    View createTwoButtons();

}
