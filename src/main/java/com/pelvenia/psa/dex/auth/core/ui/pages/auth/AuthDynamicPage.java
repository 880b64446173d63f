/*
 * Form page that, once its background is rendered, applies a WatermarkBackgroundModifier to it and
 * then to the bitmap each BackgroundReceiver widget derives from it, marking all of them with one
 * hash. It overrides the form page's watermark answers: the reported place and the correctness
 * check come from the page-level modifier, so both need a render to have completed first.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.AbstractFormDynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.BackgroundModifier;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.WatermarkBackgroundModifier;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.ContentFactory;
import com.pelvenia.psa.dex.auth.core.watermark.WatermarkParams;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.utils.SizeUtils;
import com.pelvenia.psa.dex.core.ProgressViewController;
import com.pelvenia.psa.dex.design.widget.Widget;
import com.pelvenia.psa.dex.design.widget.pinpad.BackgroundManager;
import com.pelvenia.psa.dex.design.widget.pinpad.BackgroundReceiver;
import com.pelvenia.pss.core.watermark.Place;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class AuthDynamicPage extends AbstractFormDynamicPage implements BackgroundManager {

    private Context context;
    private SizeUtils sizeUtils;
    private WatermarkParams watermarkParams2;
    private BackgroundModifier backgroundModifier;

    public AuthDynamicPage(Context context, ContentFactory contentFactory, SizeUtils sizeUtils, WatermarkParams watermarkParams, ProgressViewController progressController, HandlerPsa psaHandler, LayoutTouchListener listener) {
        super(context, contentFactory, progressController, psaHandler, listener, watermarkParams, sizeUtils);
        this.context = context;
        this.sizeUtils = sizeUtils;
        this.watermarkParams2 = watermarkParams;
    }

    @Override
    protected void onBackgroundCreated(Bitmap bitmap) {
        // Runs on the render thread inside the page lock, after the superclass has already
        // watermarked its places on this bitmap; the hash is read before modify() so it can be
        // given to every widget's modifier.
        backgroundModifier = new WatermarkBackgroundModifier(context, sizeUtils, bitmap, watermarkParams2);
        int hash = backgroundModifier.getLastPlaceHash();
        backgroundModifier.modify();

        applyWidgetBackgrounds(bitmap, hash);
    }

    private void applyWidgetBackgrounds(Bitmap bitmap, int hash) {
        for (Widget widget : getWidgets()) {
            if (widget instanceof BackgroundReceiver) {
                BackgroundReceiver receiver = (BackgroundReceiver) widget;
                // The receiver returns its own bitmap built from the page background; that bitmap
                // gets the page's hash and is handed back through onWatermarkApplied, still off
                // the main thread.
                Bitmap widgetBitmap = receiver.onBackgroundCreated(this, bitmap);
                new WatermarkBackgroundModifier(getContext(), sizeUtils, widgetBitmap, watermarkParams2).modify(hash);
                receiver.onWatermarkApplied(widgetBitmap);
            }
        }
    }

    @Override
    public List<Place> getWatermarkPlaces() {
        List<Place> places = new LinkedList<>();
        // Exactly one place, the one the page modifier changed; backgroundModifier is null before
        // the first render, so an earlier call throws.
        places.add(backgroundModifier.getModifiedPlace());
        return places;
    }

    @Override
    public boolean isWatermarkCorrect(Bitmap bitmap) {
        return backgroundModifier.isModificationCorrect();
    }
}
