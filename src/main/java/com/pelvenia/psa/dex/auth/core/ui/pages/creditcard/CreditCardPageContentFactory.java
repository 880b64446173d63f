package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.ContentFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SecureInputBuilder;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SecureInputFactory;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.ui.PageTheme;

/**
 * Builds the page as a vertical stack in add order: header, card number, holder name, expiration
 * beside security code, then cancel beside complete.
 */
public class CreditCardPageContentFactory implements ContentFactory {

    private Context context;
    private PageTheme theme;
    private ControlsFactory controlsFactory;


    public CreditCardPageContentFactory(Context context, AuthUIParams params, PageTheme theme) {
        this.context = context;
        this.theme = theme;
        this.controlsFactory = new ControlsFactory(context, params, theme,
                new SecureInputFactory(new SecureInputBuilder(context)));
    }

    /**
     * A weight sum of 1 lets two children weighted 0.5 each take half the row.
     */
    private View addRow(View left, View right) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setWeightSum(1f);
        row.addView(left);
        row.addView(right);
        return row;
    }

    @Override
    public View createContent(InteractionController controller) {
        // Every call creates new controls, so each content tree has its own widgets carrying the
        // same ids.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(theme.getScreenBackgroundColor());
        linearLayout.addView(controlsFactory.createHeader());
        linearLayout.addView(controlsFactory.createCardNumberInput(controller));
        linearLayout.addView(controlsFactory.createHolderNameInput());
        linearLayout.addView(addRow(
                controlsFactory.createExpirationInput(),
                controlsFactory.createSecurityCodeInput())
        );
        linearLayout.addView(addRow(
                controlsFactory.createCancelButton(),
                controlsFactory.createCompleteButton())
        );
        return linearLayout;
    }
}
