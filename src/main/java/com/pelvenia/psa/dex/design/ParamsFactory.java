/*
 * Fills one AuthUIParams with the icons and texts the authorization UI needs. createAuthUIParams
 * is the only public entry point. It decodes two raster bitmaps, renders further drawables into
 * bitmaps, and reads labels either from the app's string resources or from the supplied
 * ResourceProvider. It then passes the same object to two helpers that add the biometric prompt
 * texts and the credit card texts before it is returned.
 */
package com.pelvenia.psa.dex.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;

public class ParamsFactory {
    /**
     * The constructor is private and every member is static, so the class is used only through
     * createAuthUIParams.
     */
    private ParamsFactory() {
    }

    /**
     * Copies the four biometric prompt texts (title, subtitle, description and cancel button) from
     * the provider into params in place.
     */
    private static void applyBiometricPromptTexts(AuthUIParams params,
                                                  ResourceProvider resourceProvider) {
        params.setBiometricPromtTitle(resourceProvider.provideTextForBiometricPromtTitle());
        params.setBiometricPromtSubTitle(resourceProvider.provideTextForBiometricPromtSubTitle());
        params.setBiometricPromtDescription(
                resourceProvider.provideTextForBiometricPromtDescription()
        );
        params.setBiometricPromtCancelButton(
                resourceProvider.provideTextForBiometricPromtCancelButton()
        );
    }

    /**
     * BitmapFactory decodes only raster images, so this method draws any drawable, vector ones
     * included, onto a new ARGB_8888 bitmap at the drawable's intrinsic size. It returns null when
     * the id resolves to no drawable.
     */
    private static Bitmap drawableToBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }

        // Pre-Lollipop support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On these older releases, wrapping and mutating gives a drawable whose state is not
            // shared with other users of the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        // createBitmap throws IllegalArgumentException when a dimension is 0 or less. Drawables
        // without an intrinsic size, such as a plain ColorDrawable, report -1 here and would
        // therefore throw.
        Bitmap bitmap =
                Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise the drawable paints into empty bounds and the
        // bitmap stays blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static AuthUIParams createAuthUIParams(Context context, ResourceProvider resourceProvider) {
        AuthUIParams params = new AuthUIParams();

        //Image resources.
        params.setIconActionBarArrowBack(
                decodeBitmapResource(context, R.drawable.arrow_back));
        params.setIconCall(decodeBitmapResource(context, R.drawable.tan));

        //Text resources.
        params.setLabelRecipient(context.getString(R.string.auth_label_recipient));
        params.setLabelAmount(context.getString(R.string.auth_label_amount));
        params.setLabelTanMessage(context.getString(R.string.auth_label_tan_message));
        params.setNameButtonPaymentDetails(resourceProvider.provideTextForPaymentDetailsButton());
        params.setNameButtonAuthorize(resourceProvider.provideTextForConfirmButton());
        params.setNameButtonBiometricAuth(resourceProvider.provideTextForConfirmBiometricButton());
        params.setNameButtonPositive(context.getString(R.string.auth_button_positive));
        params.setNameButtonNegative(context.getString(R.string.auth_button_negative));
        params.setMessageInvalidPin(context.getString(R.string.message_invalid_pin_invalid));
        params.setPinRemoveButtonIcon(drawableToBitmap(context, R.drawable.ic_backspace));
        params.setLabelCreditorName(context.getString(R.string.auth_label_creditor_name));
        params.setLabelCreditorAccount(context.getString(R.string.auth_label_creditor_account));

        // Both helpers write into the same params object after the setters above, and none of
        // their setters repeat any of those.
        applyBiometricPromptTexts(params, resourceProvider);
        applyCreditCardParams(context, params);
        return params;
    }

    private static void applyCreditCardParams(Context context, AuthUIParams params) {
        params.setCreditCardHeader(context.getString(R.string.credit_card_header));
        params.setIconCreditCard(drawableToBitmap(context, R.drawable.ic_credit_card_24dp));
        params.setIconCardholderName(drawableToBitmap(context, R.drawable.ic_person_24dp));
        params.setCreditCardNumberPlaceholder(context.getString(R.string.credit_card_placeholder_number));
        params.setCreditCardHolderNamePlaceholder(context.getString(R.string.credit_card_placeholder_card_holder_name));
        params.setCreditCardExpirationPlaceholder(context.getString(R.string.credit_card_placeholder_expiration));
        params.setCreditCardSecurityCodePlaceholder(context.getString(R.string.credit_card_placeholder_security_code));
        params.setCreditCardCancelButton(context.getString(R.string.credit_card_button_cancel));
        params.setCreditCardCompleteButton(context.getString(R.string.credit_card_button_complete));
    }

    /**
     * Returns null when the resource cannot be decoded as a bitmap, and the setters receive that
     * null without a check.
     */
    private static Bitmap decodeBitmapResource(Context context, int drawableId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }
}
