/*
 * Form page whose rendered background carries watermarks placed on and around its interactive
 * widgets. At construction it builds the interaction controller, creates the content from the
 * factory with it, collects the widgets, and hooks every Changeable widget back to this page. Each
 * render measures the content to the page size, draws it to a bitmap and watermarks each
 * Changeable widget's rectangle plus up to four strips around their joint bounds, recording every
 * place with a stable hash. Widget updates later paste new images into the background and
 * re-watermark their rectangle.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.BackgroundCreator;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.BaseWatermarkModifier;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.DrawingCashBackgroundCreator;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.WatermarkModifier;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Changeable;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.InteractionPageManager;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.WidgetInteractionPageManager;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.BaseFocusController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.BaseInteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.KeyboardController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.SecureKeyboardController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.SecureKeyboardFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.ViewUpdateListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.ContentFactory;
import com.pelvenia.psa.dex.auth.core.watermark.WatermarkParams;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.utils.SizeUtils;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.core.ProgressViewController;
import com.pelvenia.psa.dex.design.data.Segment;
import com.pelvenia.psa.dex.design.utils.BitmapUtils;
import com.pelvenia.psa.dex.design.widget.Widget;
import com.pelvenia.pss.core.watermark.Place;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFormDynamicPage extends AbstractDynamicPage implements FormDynamicPage, ViewUpdateListener {

    /**
     * Grows across renders and is never cleared, so a place seen earlier keeps the hash it was
     * first given and stays in getWatermarkPlaces.
     */
    private List<PlaceEntry> placeEntries = new ArrayList<>();
    private InteractionPageManager pageManager;
    /**
     * Replaced on each render so it works on that render's bitmap; null until the first render.
     */
    private WatermarkModifier watermarkModifier;
    private WatermarkParams watermarkParams;
    private BackgroundCreator backgroundCreator;
    private View content;
    private int topInset;
    private int bottomInset;
    private List<Widget> widgets;
    private KeyboardController keyboardController;
    private WidgetClickListener widgetClickListener;
    private LayoutTouchListener touchListener;


    public AbstractFormDynamicPage(Context context, ContentFactory contentFactory,
                                   ProgressViewController progressController, HandlerPsa psaHandler,
                                   LayoutTouchListener layoutTouchListener, WatermarkParams watermarkParams,
                                   SizeUtils sizeUtils) {
        super(context, progressController, psaHandler);
        this.touchListener = layoutTouchListener;
        this.watermarkParams = watermarkParams;

        // The top strip starts 15 dp down; when a navigation bar exists but is hidden, the status
        // bar height is added to it and the navigation bar height becomes the bottom inset,
        // otherwise the bottom inset stays 0.
        topInset = UiUtils.dpToPixel(getContext(), 15);
        if(sizeUtils.hasNavigationBar() && !sizeUtils.isNavigationBarVisible()){
            topInset += sizeUtils.getStatusBarHeight();
            bottomInset = sizeUtils.getNavigationBarHeight();
        }
        backgroundCreator = new DrawingCashBackgroundCreator();
        // Must run before the content is created, since the factory takes the controller; it also
        // sets keyboardController as a side effect.
        InteractionController interactionController = createInteractionController();
        content = contentFactory.createContent(interactionController);
        // Collected once here, so only views present in the content at construction are tracked,
        // watermarked and given update listeners.
        widgets = collectWidgets(content);
        pageManager = new WidgetInteractionPageManager(this, widgets, interactionController);
        attachViewUpdateListeners();
    }

    @Override
    public boolean isWatermarkCorrect(Bitmap bitmap) {
        // Checks every place recorded so far against the modifier from the latest render; the
        // bitmap argument is not used.
        Place[] places = getWatermarkPlaces().toArray(new Place[0]);
        return watermarkModifier.isModificationCorrect(places);
    }

    private InteractionController createInteractionController() {
        BaseFocusController focusController = new BaseFocusController();
        SecureKeyboardFactory keyboardFactory = new SecureKeyboardFactory(this);
        SecureKeyboardController secureKeyboardController = new SecureKeyboardController(keyboardFactory);
        keyboardController = secureKeyboardController;
        return new BaseInteractionController(focusController, secureKeyboardController);
    }

    protected List<Widget> getWidgets() {
        return widgets;
    }

    /**
     * Pre-order walk, the view itself before its descendants: a Widget group holding two Widget
     * children yields group, child 1, child 2.
     */
    private ArrayList<Widget> collectWidgets(View view) {
        ArrayList<Widget> widgets = new ArrayList<>();
        if (view instanceof Widget) {
            widgets.add((Widget) view);
        }
        if (!(view instanceof ViewGroup)) {
            return widgets;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            widgets.addAll(collectWidgets(child));
        }
        return widgets;
    }

    @Override
    public void onWidgetClicked(Widget clickedWidget) {

    }

    /**
     * Linear search by Place equality; null means the place has not been watermarked before.
     */
    private PlaceEntry findPlaceEntry(Place place) {
        for (PlaceEntry entry : placeEntries) {
            if (entry.place.equals(place)) {
                return entry;
            }
        }
        return null;
    }

    private void applyWatermarkPlaces(Bitmap bitmap) {
        watermarkModifier = new BaseWatermarkModifier(bitmap, watermarkParams);
        // Called first because it also watermarks each Changeable widget's own rectangle before
        // the surrounding strips are added.
        Place complexContentScreenPlace = findWidgetsBounds(bitmap);
        if (complexContentScreenPlace == null) {
            // Taken when no Changeable widget gives bounds of positive area, so the whole page
            // between the insets gets one place.
            addFullPagePlace(bitmap);
        } else {
            addLeftPlace(bitmap, complexContentScreenPlace);
            addRightPlace(bitmap, complexContentScreenPlace);
            addTopPlace(complexContentScreenPlace);
            addBottomPlace(bitmap, complexContentScreenPlace);
        }
    }

    /**
     * Starts with an inverted box (left = width, right = 0) so any widget shrinks it; widgets at
     * (100,200,300,260) and (120,300,280,360) give (100,200,300,360). With no Changeable views the
     * box stays inverted and null is returned.
     */
    private Place findWidgetsBounds(Bitmap bitmap) {
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = 0;
        int bottom = 0;
        for (Widget widget : widgets) {
            if (widget instanceof Changeable && widget instanceof View) {
                View view = (View) widget;

                int widgetLeft = (int) UiUtils.getXinWindow(view);
                int widgetTop = (int) UiUtils.getYinWindow(view);
                int widgetRight = widgetLeft + view.getWidth();
                int widgetBottom = widgetTop + view.getHeight();

                addWatermarkPlace(new Place(widgetLeft, widgetTop, widgetRight, widgetBottom));

                left = Math.min(widgetLeft, left);
                top = Math.min(widgetTop, top);
                right = Math.max(widgetRight, right);
                bottom = Math.max(widgetBottom, bottom);
            }
        }

        if (left < right && top < bottom) {
            return new Place(left, top, right, bottom);
        } else {
            return null;
        }
    }

    private void addLeftPlace(Bitmap bitmap, Place place) {
        // Strips leave a one-pixel gap beside the bounds: bounds starting at x 100 give a left
        // strip from 0 to 99, and bounds at x 0 or 1 give none.
        int x1 = (place.getX1() - 1);
        if (x1 > 0) {
            addWatermarkPlace(new Place(0, topInset, x1, bitmap.getHeight() - bottomInset));
        }
    }

    private void addFullPagePlace(Bitmap bitmap) {
        int maxX = bitmap.getWidth();
        int maxY = bitmap.getHeight();

        addWatermarkPlace(new Place(0, topInset, maxX, maxY - bottomInset));
    }

    private void addRightPlace(Bitmap bitmap, Place place) {
        int bitmapWidth = bitmap.getWidth();
        // On a 1080-wide bitmap, bounds ending at 1079 give x2 = 1080 and no right strip.
        int x2 = (place.getX2() + 1);
        if (x2 < bitmapWidth) {
            addWatermarkPlace(new Place(x2, topInset, bitmapWidth, bitmap.getHeight() - bottomInset));
        }
    }

    private void addWatermarkPlace(Place place) {
        int hash;
        // A known place reuses its recorded hash, so re-rendering or updating the same rectangle
        // marks it identically; a new place takes the modifier's current last hash and is
        // recorded.
        PlaceEntry placeEntry = findPlaceEntry(place);
        if (placeEntry != null) {
            hash = placeEntry.hash;
        } else {
            hash = watermarkModifier.getLastPlaceHash();
            placeEntries.add(new PlaceEntry(place, hash));
        }

        watermarkModifier.modify(place, hash);
    }

    private void addTopPlace(Place place) {
        int top = (place.getY1() - 1);
        // The top strip spans only the bounds' columns and exists only if rows remain between the
        // top inset and one row above the bounds.
        if (top > topInset) {
            addWatermarkPlace(new Place(place.getX1(), topInset, place.getX2(), top));
        }
    }

    private void addBottomPlace(Bitmap bitmap, Place place) {
        int maxY = bitmap.getHeight();
        int y2 = (place.getY2() + 1);
        // The bottom strip likewise spans the bounds' columns, from one row below them down to the
        // bottom inset.
        if (y2 < maxY - bottomInset) {
            addWatermarkPlace(new Place(place.getX1(), y2, place.getX2(), maxY - bottomInset));
        }
    }

    @Override
    public List<Place> getWatermarkPlaces() {
        // A fresh list in insertion order, so callers cannot change the recorded entries.
        List<Place> places = new ArrayList<Place>();
        for (PlaceEntry entry : placeEntries) {
            places.add(entry.place);
        }
        return places;
    }

    @Override
    protected Bitmap createBitmapFromContent() throws Exception {
        // Runs on the worker thread, inside the page lock, laying the content out at the page's
        // own measured size before drawing.
        measureContent();

        Bitmap bitmap = backgroundCreator.makeBackgroundFromLayout(content);

        // Watermarking happens on the finished drawing, before the bitmap is returned to be shown.
        applyWatermarkPlaces(bitmap);

        return bitmap;
    }

    private void measureContent() {
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        content.measure(width, height);

        int measuredWidth = content.getMeasuredWidth();
        int measuredHeight = content.getMeasuredHeight();
        content.layout(0, 0, measuredWidth, measuredHeight);
    }

    @Override
    protected View getContent() {
        return content;
    }

    @Override
    public boolean onUserBackPressed() {
        return pageManager.onUserBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Move and up events go straight to the superclass, bypassing the layout listener and
            // page manager; every other action value reaches both.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                return super.onTouchEvent(event);
        }

        touchListener.onLayoutTouched(event);

        // A non-null result means a widget was clicked: the external listener, if set, is told
        // first, then this page's hook, and the event is consumed.
        Widget clickedWidget = pageManager.onPageTouched(event);
        if (clickedWidget == null) {
            return super.onTouchEvent(event);
        } else {
            if (widgetClickListener != null) {
                widgetClickListener.onWidgetClicked(clickedWidget);
            }

            onWidgetClicked(clickedWidget);
            return true;
        }
    }

    @Override
    public void onViewUpdated(float x, float y, Bitmap viewBitmap) {
        // Needs a BitmapDrawable background, that is, a render already shown; the coordinates are
        // truncated to ints.
        Bitmap background = getBackgroundBitmap();
        BitmapUtils.setSegment(background, new Segment(viewBitmap, (int) x, (int) y));

        // A rectangle equal to the widget's render-time place reuses that place's hash.
        addWatermarkPlace(new Place((int) x, (int) y, (int) x + viewBitmap.getWidth(), (int) y + viewBitmap.getHeight()));

        // Setting the same bitmap again wraps it in a new drawable so the page redraws.
        setBackgroundBitmap(background);
    }

    private void attachViewUpdateListeners() {
        for (Widget widget : widgets) {
            if (widget instanceof Changeable) {
                ((Changeable) widget).setViewUpdateListener(this);
            }
        }
    }

    /**
     * The secure keyboard controller made in createInteractionController during construction.
     */
    public KeyboardController getKeyboardController() {
        return keyboardController;
    }

    public void setWidgetClickListener(WidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }

    /**
     * Pairs a watermarked place with the hash given to it when first added.
     */
    private class PlaceEntry {
        private Place place;
        private int hash;

        PlaceEntry(Place place, int hash) {
            this.place = place;
            this.hash = hash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PlaceEntry)) return false;

            PlaceEntry that = (PlaceEntry) o;

            return place.equals(that.place) && hash == that.hash;
        }

        @Override
        public int hashCode() {
            int result = place.hashCode();
            result = 31 * result + hash;
            return result;
        }
    }
}
