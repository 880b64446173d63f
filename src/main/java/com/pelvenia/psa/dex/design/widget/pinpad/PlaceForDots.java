package com.pelvenia.psa.dex.design.widget.pinpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.common.PsaDexConstants;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.R;
import com.pelvenia.psa.dex.design.data.Segment;
import com.pelvenia.psa.dex.design.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of 4 places for the dots of the entered PIN digits.
 */
public class PlaceForDots extends LinearLayout {

    /**
     * createBackground is called from this constructor, so overrides run before any subclass
     * fields are initialized.
     */
    public PlaceForDots(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Always false here, so each place shows only the line unless a subclass overrides
        // createBackground.
        this.addDotPlaces(false);
    }

    private void addDotPlaces(boolean drawDotInside) {
        Context context = getContext();
        int marginSize = UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_element_margin);
        // A single drawable instance serves as the background for all four places.
        Drawable drawable = createBackground(drawDotInside);

        // Four places match BasePinPad's 4-digit limit; getSegments returns one segment per place.
        for (int i = 0; i < 4; i++) {
            View dotPlace = new View(getContext());
            dotPlace.setBackground(drawable);
            UiUtils.addViewToParentPx(this, dotPlace, UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_place_size),
                    UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_place_size));
            UiUtils.setMarginsPx(dotPlace, marginSize, marginSize, marginSize, marginSize);
        }
    }

    protected Drawable createBackground(boolean drawDotInside) {
        Context context = getContext();
        int lineThickness = UiUtils.getDimenPixels(context, R.dimen.pinpad_line_thickness);
        int dotRadius = UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_radius);
        int dotSize = UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_place_size);

        Bitmap bitmap = drawDotInside
                ? DrawUtils.drawDotAndLine(dotSize, dotRadius, lineThickness)
                : DrawUtils.drawLine(dotSize, lineThickness);

        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    /**
     * Supposed to be called when size of PinPad and every dot is already known, e.g. by using a ViewTreeObserver.
     * Returns one element per dot place.
     *
     * @return Coordinates of filled values represented by Bitmaps with corresponding sizes and coordinates
     */
    public List<Segment> getSegments() {
        List<Segment> segments = new ArrayList<Segment>();
        float offsetX = UiUtils.getXinWindow(this);
        float offsetY = UiUtils.getYinWindow(this);

        View view;
        int x;
        int y;
        Bitmap bitmap;

        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            // Child positions are relative to this row; adding the row's window offset gives
            // window coordinates. For example, a child at x 40 in a row at window x 100 gives 140.
            // The int cast truncates fractions.
            x = (int) (view.getX() + offsetX);
            y = (int) (view.getY() + offsetY);

            // A blank bitmap the size of the place. Before layout, width or height is 0 and
            // createBitmap throws IllegalArgumentException.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), PsaDexConstants.BITMAP_CONFIG);
            segments.add(new Segment(bitmap, x, y));
        }

        return segments;
    }
}
