package com.pelvenia.psa.dex.design.widget.pinpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.common.PsaDexConstants;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.R;
import com.pelvenia.psa.dex.design.data.Segment;
import com.pelvenia.psa.dex.design.utils.BitmapUtils;
import com.pelvenia.psa.dex.design.utils.DrawUtils;
import com.pelvenia.psa.dex.design.widget.NumberKeyboardLayout;
import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of {@link Widget} PIN pad.
 */
public abstract class BasePinPad extends LinearLayout implements Widget, Touchable, BackgroundReceiver {

    /**
     * Set only in onBackgroundCreated, which must run before any digit is entered or removed.
     */
    private BackgroundManager backgroundManager;
    private String pin = "";
    /**
     * One entry per entered digit, holding the pixels that were under that dot before it was
     * overwritten, so removeDigit can restore them.
     */
    private List<Segment> filledSegments = new ArrayList<Segment>();
    /**
     * After onWatermarkApplied, each entry holds the watermarked filled-dot image that appendDigit
     * pastes in.
     */
    private List<Segment> dotPositions = new ArrayList<Segment>();

    public BasePinPad(Context context) {
        super(context);
        setDefaultParams();
    }

    protected abstract NumberKeyboardLayout getKeyboardLayout();

    protected abstract PlaceForDots getPlaceForDots();

    protected abstract View getRemoveButton();

    protected abstract int getFilledValueColor();

    @Override
    public View getRoot() {
        return this;
    }

    /**
     * Ignores null keys and any input past 4 digits. The pixels under the dot are saved before the
     * filled image is pasted over them.
     */
    private void appendDigit(String number) {
        if (number == null || !hasRoomForDigit()) {
            return;
        }

        pin = pin + number;

        Bitmap bitmap = backgroundManager.getBackgroundBitmap();
        // The next free dot is indexed by how many are filled, so dotPositions needs at least 4
        // entries.
        Segment segment = dotPositions.get(filledSegments.size());

        Bitmap oldBitmap = BitmapUtils.getSegment(bitmap, segment);
        BitmapUtils.setSegment(bitmap, segment);

        // The new Segment keeps the position but holds the old pixels, leaving the dotPositions
        // entry unchanged for reuse.
        segment = new Segment(oldBitmap, segment.getX(), segment.getY());
        filledSegments.add(segment);

        backgroundManager.setBackgroundBitmap(bitmap);
    }

    private boolean hasRoomForDigit() {
        // The cap of 4 matches the four dot places in PlaceForDots.
        return pin.length() < 4;
    }

    /**
     * Undo is last-in, first-out: the most recently saved pixels are pasted back, then dropped.
     */
    private void removeDigit() {
        int index = filledSegments.size() - 1;
        if (index < 0 || this.pin.length() <= 0) {
            return;
        }

        this.pin = this.pin.substring(0, this.pin.length() - 1);

        Bitmap bitmap = backgroundManager.getBackgroundBitmap();

        Segment segment = filledSegments.get(index);
        BitmapUtils.setSegment(bitmap, segment);
        filledSegments.remove(index);

        backgroundManager.setBackgroundBitmap(bitmap);
    }

    public String getPin() {
        return pin;
    }

    public List<Segment> getSegmentPositions() {
        return getPlaceForDots().getSegments();
    }

    @Override
    public boolean isTouched(MotionEvent event) {
        NumberKeyboardLayout keyboard = getKeyboardLayout();

        if (keyboard.isTouched(event)) {
            appendDigit(keyboard.getKey(event.getX(), event.getY()));
            return true;
        }

        if (UiUtils.isViewTouched(getRemoveButton(), event)) {
            removeDigit();
            return true;
        }

        return false;
    }

    @Override
    public Bitmap onBackgroundCreated(BackgroundManager backgroundManager, Bitmap bitmap) {
        this.backgroundManager = backgroundManager;

        // Dots are drawn on a mutable copy; the given bitmap is left unchanged.
        Bitmap result = bitmap.copy(PsaDexConstants.BITMAP_CONFIG, true);

        // Positions are read here, so the dots row must already be laid out (see
        // PlaceForDots.getSegments).
        dotPositions = getSegmentPositions();
        int dotRadius = UiUtils.getDimenPixels(getContext(), R.dimen.pinpad_dot_radius);

        for (Segment segment : dotPositions) {
            DrawUtils.drawDot(result, dotRadius, segment, getFilledValueColor());
        }

        return result;
    }

    @Override
    public void onWatermarkApplied(Bitmap bitmap) {
        // Captures each drawn dot after watermarking, so pasted dots match the watermarked
        // background.
        for (Segment segment : dotPositions) {
            segment.setBitmap(BitmapUtils.getSegment(bitmap, segment));
        }
    }

    protected void setDefaultParams() {
        setOrientation(LinearLayout.VERTICAL);
    }

}
