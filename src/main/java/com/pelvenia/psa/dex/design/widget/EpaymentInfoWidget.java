/*
 * Variant of InfoWidget whose content wrapper width is built from MATCH_PARENT through
 * UiUtils.dpToPixel instead of InfoWidget's fixed 294 dp.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.pelvenia.psa.dex.common.utils.UiUtils;

public class EpaymentInfoWidget extends InfoWidget {

    public EpaymentInfoWidget(Context context, @ColorInt int backgroundColor) {
        super(context, backgroundColor);
    }

    /**
     * Runs from InfoWidget's constructor before any subclass field is set, so it may use only its
     * argument; the params are LinearLayout ones because the parent is InfoWidget.
     */
    @Override
    protected RelativeLayout buildContentWrapper(Context context) {
        RelativeLayout contentWrapper = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UiUtils.dpToPixel(context, ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentWrapper.setLayoutParams(layoutParams);

        return contentWrapper;
    }

}
