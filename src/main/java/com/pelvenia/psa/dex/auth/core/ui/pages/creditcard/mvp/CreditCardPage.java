package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp;

import android.content.Context;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.AbstractFormDynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.Validatable;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.CreditCardPageContentFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SecureInput;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SeparatedCardNumberInput;
import com.pelvenia.psa.dex.auth.core.watermark.WatermarkParams;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.utils.SizeUtils;
import com.pelvenia.psa.dex.core.ProgressViewController;
import com.pelvenia.psa.dex.design.widget.Widget;

public class CreditCardPage extends AbstractFormDynamicPage implements CreditCardPageContract.ViewHelper {
    private CreditCardPageContract.Presenter presenter;

    public CreditCardPage(Context context,
                          CreditCardPageContentFactory formFactory,
                          ProgressViewController progressViewController, HandlerPsa handlerPsa,
                          CreditCardPageContract.Presenter presenter,
                          LayoutTouchListener touchListener, WatermarkParams watermarkParams,
                          SizeUtils sizeUtils) {
        super(context, formFactory, progressViewController, handlerPsa, touchListener,
                watermarkParams, sizeUtils);
        this.presenter = presenter;
        // Registers itself during construction. Presenter methods dereference the view helper, so
        // they must not run before this.
        presenter.setViewHelper(this);
    }


    /**
     * A SecureInput with the id wins. Otherwise the card number input answers and ignores
     * isFormatted. Returns null when no widget matches.
     */
    private String getInputText(int widgetId, boolean isFormatted) {
        SecureInput input = findWidget(widgetId, SecureInput.class);
        if (input != null) {
            return String.valueOf(isFormatted ? input.getTextFormatted() : input.getText());
        } else {
            SeparatedCardNumberInput number =
                    findWidget(widgetId, SeparatedCardNumberInput.class);
            if (number != null) {
                return number.getCardNumber();
            }
        }
        return null;
    }

    @Override
    public String getInputValue(int widgetId) {
        return getInputText(widgetId, false);
    }

    @Override
    public String getInputValueFormatted(int widgetId) {
        return getInputText(widgetId, true);
    }

    @Override
    public void onWidgetClicked(Widget widget) {
        presenter.onWidgetClicked(widget.getId());
    }

    @Override
    public void setInvalid(int widgetId) {
        // Does nothing when no Validatable widget carries the id.
        Validatable inValidatable = findWidget(widgetId, Validatable.class);
        if (inValidatable != null) {
            inValidatable.setValid(false);
        }
    }

    /**
     * Returns the first widget matching both id and type, or null. Matching on type lets one id be
     * queried as different interfaces.
     */
    private <T> T findWidget(int widgetId, Class<T> type) {
        for (Widget widget : getWidgets()) {
            if (widget.getId() == widgetId && type.isInstance(widget)) {
                return type.cast(widget);
            }
        }
        return null;
    }
}
