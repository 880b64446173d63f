/*
 * A Label-based field that keeps its entered value in its own field rather than in the TextView,
 * so the label can show a formatted value or a placeholder instead. Values arrive through
 * addValue, setValue and removeLastCharacter, pass an optional validator and a maximum length, are
 * stored raw, then shown through an optional formatter. Each redraw hands the ViewUpdateListener
 * the view's window position and a bitmap snapshot, so setViewUpdateListener must be called before
 * any value, focus or validity change. A LevelListDrawable switches the border color among normal,
 * focus and error states.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.InputType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.Label;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.InputFormatter;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.InputValidator;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.Validatable;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.ViewUpdateListener;
import com.pelvenia.psa.dex.common.PsaDexConstants;
import com.pelvenia.psa.dex.common.utils.UiUtils;

@SuppressLint("AppCompatCustomView")
public class SecureInput extends Label implements Input, Validatable {
    /**
     * Raw entered value; stays null until the first edit, and getText and length treat null as
     * empty.
     */
    private String text;
    /**
     * Zero or negative means no limit.
     */
    private int maxTextLength;
    private Context context;
    private InputType inputType;
    /**
     * Placeholder shown in defaultColor while the value is empty and the field is not focused.
     */
    private String initialText;
    private InputFormatter inputFormatter;
    private InputValidator inputValidator;
    private LevelListDrawable stateDrawable;
    private ViewUpdateListener viewUpdateListener;
    private FocusChangeListener focusChangeListener;

    /**
     * Also picks the background level: 0 normal, 1 focus, 2 error.
     */
    private InputState state = InputState.NORMAL;

    private int screenBackgroundColor;
    private int defaultColor;
    private int textColor;
    private int selectionColor;
    private int errorColor;

    public SecureInput(
            Context context,
            InputType inputType,
            String initialText,
            int screenBackgroundColor,
            int defaultColor,
            int textColor,
            int selectionColor,
            int errorColor
    ) {
        super(context);
        this.context = context;
        this.inputType = inputType;
        this.initialText = initialText;
        this.screenBackgroundColor = screenBackgroundColor;
        this.defaultColor = defaultColor;
        this.textColor = textColor;
        this.selectionColor = selectionColor;
        this.errorColor = errorColor;
        initView();
    }

    /**
     * With no validator, every value passes.
     */
    private boolean isValueAcceptable(String value) {
        return inputValidator == null || inputValidator.isValid(value);
    }

    /**
     * Example: with maxTextLength 4 and three characters held, adding one gives 4 and passes,
     * while adding two gives 5 and is refused.
     */
    private boolean isLengthAcceptable(int currentLenght) {
        return !(maxTextLength > 0) || currentLenght <= maxTextLength;
    }

    private void updateView() {
        // The placeholder applies only when one exists and the value is empty; a focused empty
        // field shows nothing.
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(initialText)) {
            if (state != InputState.FOCUS) {
                setTextColor(defaultColor);
                setText(initialText);
            } else {
                setTextColor(textColor);
                setText("");
            }
        } else {
            setTextColor(textColor);
        }

        // Requires a listener to have been set; it receives the redrawn snapshot at the view's
        // position in the window.
        viewUpdateListener.onViewUpdated(UiUtils.getXinWindow(this),
                UiUtils.getYinWindow(this),
                getBitmap());
    }

    /**
     * Changes only the state and background level and does not redraw, so callers follow it with
     * updateView or setTextAndUpdate.
     */
    private void setState(InputState state) {
        this.state = state;
        switch (state) {
            case NORMAL:
                stateDrawable.setLevel(0);
                break;
            case FOCUS:
                stateDrawable.setLevel(1);
                break;
            case ERROR:
                stateDrawable.setLevel(2);
                break;
        }
    }

    private void setTextAndUpdate(String newText) {
        // The raw value is stored before formatting, so getText returns unformatted input while
        // the label shows the formatted text.
        text = newText;
        if (inputFormatter != null) {
            newText = inputFormatter.format(newText);
        }
        setText(newText);
        updateView();
    }

    @Override
    public void addValue(String value) {
        // The validator sees only the new piece, while the length check adds its length to the raw
        // length. Any accepted input also puts the field in focus state.
        if (isValueAcceptable(value)
                && isLengthAcceptable(length() + value.length())) {
            setState(InputState.FOCUS);
            // getText returns the raw value, so formatted characters are never appended to it.
            setTextAndUpdate(getText() + value);
        }
    }

    @Override
    public Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        // The copy is needed because turning the cache off right after frees the cached bitmap.
        Bitmap bitmap = getDrawingCache().copy(PsaDexConstants.BITMAP_CONFIG, true);
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public InputType getKeyboardInputType() {
        return inputType;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    @Override
    public CharSequence getText() {
        // Overrides TextView.getText to return the raw value, never the displayed text.
        return text != null ? text : "";
    }

    public CharSequence getTextFormatted() {
        return (inputFormatter != null) ? inputFormatter.format(getText().toString()) : getText();
    }

    @Override
    public boolean hasFocus() {
        // Focus is this widget's own state, not Android view focus.
        return state == InputState.FOCUS;
    }

    @Override
    public boolean isTouched(MotionEvent event) {
        return UiUtils.isViewTouched(this, event);
    }

    @Override
    public int length() {
        return text != null ? text.length() : 0;
    }

    @Override
    public void releaseFocus() {
        // An error state survives loss of focus, so the error border stays until setValid(true).
        if (state != InputState.ERROR) {
            setState(InputState.NORMAL);
            updateView();
        }
    }

    @Override
    public void removeLastCharacter() {
        CharSequence t = getText();
        int len = t.length();
        // Works on the raw value; removing the last character leaves an empty string, which
        // updateView replaces with the placeholder when the field is not focused.
        if (len != 0) {
            setTextAndUpdate(String.valueOf(t.subSequence(0, len - 1)));
        }
    }

    @Override
    public void setFocus() {
        // The listener is told before the state change, so it can clear the value first, as
        // SeparatedCardNumberInput does for its middle parts.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusing(getId());
        }
        setState(InputState.FOCUS);
        updateView();
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setInputFormatter(InputFormatter inputFormatter) {
        this.inputFormatter = inputFormatter;
    }

    public void setInputValidator(InputValidator inputValidator) {
        this.inputValidator = inputValidator;
    }

    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    @Override
    public void setValid(boolean valid) {
        // Either outcome also drops the focus state.
        if (valid) {
            setState(InputState.NORMAL);
        } else {
            setState(InputState.ERROR);
        }
        updateView();
    }

    @Override
    public void setValue(String value) {
        // Replaces the whole value and leaves the state unchanged; an empty string passes the
        // length check, so it clears the field if the validator accepts it.
        if (isValueAcceptable(value)
                && isLengthAcceptable(value.length())) {
            setTextAndUpdate(value);
        }
    }

    @Override
    public void setViewUpdateListener(ViewUpdateListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }

    private enum InputState {
        NORMAL, FOCUS, ERROR
    }

    private void initView() {
        // The placeholder is shown at construction while text is still null.
        setText(initialText);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        setTextColor(defaultColor);
        setGravity(Gravity.CENTER_VERTICAL);

        initBackground();
    }

    private void initBackground() {
        stateDrawable = new LevelListDrawable();

        LayerDrawable layerDrawable = createStateDrawable(defaultColor);
        stateDrawable.addLevel(0, 0, layerDrawable);

        layerDrawable = createStateDrawable(selectionColor);
        stateDrawable.addLevel(1, 1, layerDrawable);

        layerDrawable = createStateDrawable(errorColor);
        stateDrawable.addLevel(2, 2, layerDrawable);

        setBackground(stateDrawable);
    }

    /**
     * Builds a two-layer box: a full fill in the state color beneath a fill in the screen color.
     * The top layer is inset by -2dp on the left, top and right, so it covers those edges, and by
     * 2dp at the bottom, leaving a 2dp underline in the state color.
     */
    private LayerDrawable createStateDrawable(int color) {
        RectShape rectShape = new RectShape();
        ShapeDrawable borderDrawable = new ShapeDrawable(rectShape);
        Paint paint = borderDrawable.getPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        rectShape = new RectShape();
        ShapeDrawable backgroundDrawable = new ShapeDrawable(rectShape);
        paint = backgroundDrawable.getPaint();
        paint.setColor(screenBackgroundColor);
        paint.setStyle(Paint.Style.FILL);

        Drawable[] layers = {borderDrawable, backgroundDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int borderWidth = UiUtils.dpToPixel(context, -2);
        layerDrawable.setLayerInset(1, borderWidth, borderWidth, borderWidth,
                UiUtils.dpToPixel(context, 2));

        return layerDrawable;
    }
}
