/*
 * Builds each authentication-screen view from one shared set of inputs. The constructor stores the
 * context, page theme, UI parameters, fonts, authorization entries, TAN data and resource
 * provider, and every create method reads those fields to assemble one widget. Colours come either
 * straight from PageTheme getters or through WidgetThemeConverter, which copies the needed
 * PageTheme colours into a widget-specific theme object. The class is abstract because it leaves
 * createPaymentDetailsButton from WidgetFactory to subclasses, which may also override other
 * create methods and read the protected fields.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.view.View;

import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.design.data.AuthorizationInfo;
import com.pelvenia.psa.dex.design.data.TanInfo;
import com.pelvenia.psa.dex.design.utils.BitmapUtils;
import com.pelvenia.psa.dex.design.widget.appeal.Appeal;
import com.pelvenia.psa.dex.design.widget.pinpad.PinPad;
import com.pelvenia.psa.dex.design.widget.twobuttons.TwoButtons;

import java.util.Locale;

public abstract class BaseWidgetFactory implements WidgetFactory {

    protected Context context;
    protected PageTheme pageTheme;
    protected AuthUIParams authUIParams;
    protected FontFamily fontFamily;
    protected AuthorizationInfo[] authorizationInfo;
    protected ResourceProvider resourceProvider;
    /**
     * Private, unlike the other fields, so subclasses reach the TAN data only through
     * createTanMessage.
     */
    private TanInfo tanInfo;

    public BaseWidgetFactory(
            Context context,
            PageTheme pageTheme,
            AuthUIParams fieldsDTO,
            FontFamily fontFamily,
            AuthorizationInfo[] authorizationInfo,
            TanInfo tanInfo,
            ResourceProvider resourceProvider
    ) {
        this.context = context;
        this.pageTheme = pageTheme;
        this.authUIParams = fieldsDTO;
        this.fontFamily = fontFamily;
        this.authorizationInfo = authorizationInfo;
        this.tanInfo = tanInfo;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public View createAppeal() {
        // Both texts are fixed literals rather than values from authUIParams or resourceProvider;
        // the second carries inline font markup that Appeal is left to interpret.
        return new Appeal(
                context,
                "Hi there",
                "could you please okay this <font color=#>?</font>",
                WidgetThemeConverter.convertToAppealTheme(pageTheme),
                fontFamily
        );
    }

    @Override
    public View createAuthorizationButton() {
        return new AuthorizationButton(
                context,
                authUIParams.getNameButtonAuthorize(),
                pageTheme.getButtonTextColor(),
                pageTheme.getButtonBackgroundColor()
        );
    }

    @Override
    public View createBiometricAuthButton() {
        // Same button type and colours as createAuthorizationButton; only the label differs, taken
        // from resourceProvider instead of authUIParams.
        return new AuthorizationButton(
                context,
                resourceProvider.provideTextForConfirmBiometricButton(),
                pageTheme.getButtonTextColor(),
                pageTheme.getButtonBackgroundColor()
        );
    }

    @Override
    public View createHeader() {
        return new Header(
                context,
                authUIParams.getIconActionBarArrowBack(),
                BitmapUtils.loadBitmap(context, pageTheme.getActionBarLogoPath()),
                pageTheme.getActionBarBackgroundColor()
        );
    }

    @Override
    public View createOkayHeader() {
        return new OkayHeader(
                context,
                BitmapUtils.loadBitmap(context, pageTheme.getActionBarLogoPath()),
                pageTheme.getActionBarTitle(),
                pageTheme.getActionBarTextColor(),
                pageTheme.getActionBarBackgroundColor()
        );
    }

    @Override
    public View createPinPad() {
        return new PinPad(
                context,
                WidgetThemeConverter.convertToPinPadTheme(pageTheme),
                fontFamily
        );
    }

    @Override
    public View createTanMessage() {
        // The label is a format pattern filled with the amount first and the account second under
        // the default locale, so its specifiers must accept those two values in that order, or
        // String.format throws.
        String message = String.format(
                Locale.getDefault(),
                authUIParams.getLabelTanMessage(),
                tanInfo.getAmount(),
                tanInfo.getAccount()
        );

        return new TanMessage(context, message, authUIParams.getIconCall());
    }

    @Override
    public View createTransactionInfoWidget() {
        return new AuthorizationInfoWidget(
                context,
                fontFamily,
                authorizationInfo,
                BitmapUtils.loadBitmap(context, pageTheme.getActionBarLogoPath()),
                pageTheme,
                resourceProvider
        );
    }

    @Override
    public View createTwoButtons() {
        return new TwoButtons(
                context,
                authUIParams.getNameButtonPositive(),
                authUIParams.getNameButtonNegative(),
                WidgetThemeConverter.convertToTwoButtonsTheme(pageTheme),
                fontFamily
        );
    }

}
