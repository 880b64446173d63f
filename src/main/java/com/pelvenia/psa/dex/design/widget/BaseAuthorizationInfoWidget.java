/*
 * Vertical LinearLayout base for authorization info panels. It holds the context, resource
 * provider and font family, and creates styled TextViews whose size is given in sp and converted
 * to pixels. Subclasses supply the label and value colours, and inflateTransactionInfo uses them
 * to add a bold label and a smaller value for each AuthorizationInfo.
 */
package com.pelvenia.psa.dex.design.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.data.AuthorizationInfo;

@SuppressLint("ViewConstructor")
public abstract class BaseAuthorizationInfoWidget extends LinearLayout implements Widget {

    private Context context;

    protected ResourceProvider resourceProvider;

    protected FontFamily fontFamily;
    protected Typeface   authInfoTitleTypeFace;
    protected Typeface   authInfoValueTypeFace;

    public BaseAuthorizationInfoWidget(Context context,
                                       FontFamily fontFamily,
                                       ResourceProvider resourceProvider) {
        super(context);
        this.context = context;
        this.resourceProvider = resourceProvider;
        this.fontFamily = fontFamily;

        // Both faces default to bold; subclasses can reassign them after this constructor returns.
        authInfoTitleTypeFace   = fontFamily.getBold();
        authInfoValueTypeFace   = fontFamily.getBold();

        // Overridable method called from the constructor, so an override runs before the
        // subclass's fields are assigned.
        setupDefaultSetting();
    }

    public abstract int getLabelColor();
    public abstract int getValueColor();

    @Override
    public View getRoot() {
        return this;
    }

    /**
     * Converting sp to pixels here and setting COMPLEX_UNIT_PX means UiUtils's conversion is the
     * only scaling applied. The marginTop value is handed to UiUtils.setPadding as its last
     * argument, not applied as a margin.
     */
    private TextView styleTextView(TextView textView, int textColor, int textSize, int marginTop, Typeface aFont) {
        textView.setTextColor(textColor);

        float textSizePx = UiUtils.spToPixel(context, textSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

        textView.setTypeface(aFont);
        UiUtils.setPadding(textView, 0, 0, 0, marginTop);
        return textView;
    }

    protected TextView createTextView(CharSequence aText, int textColor, int textSize, int marginTop, Typeface aFont) {
        TextView text = new TextView(context);
        text.setText(aText);
        styleTextView(text, textColor, textSize, marginTop, aFont);
        return text;
    }

    protected void inflateTransactionInfo(AuthorizationInfo[] authInfos) {
        for (AuthorizationInfo authorizationInfo : authInfos) {
            addInfoRows(authorizationInfo);
        }
    }

    protected void setupDefaultSetting() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * SpannableStringBuilder arguments pick this overload over the CharSequence one; both produce
     * the same view.
     */
    protected TextView createTextView(SpannableStringBuilder aText, int textColor, int textSize, int marginTop, Typeface aFont) {
        TextView text = new TextView(context);
        text.setText(aText);
        styleTextView(text, textColor, textSize, marginTop, aFont);
        return text;
    }

    /**
     * Adds the label at size 32 in the title face, then the value at size 12 in the value face
     * with 10 passed as its padding value; both views are full width.
     */
    private void addInfoRows(AuthorizationInfo authorizationInfo) {
        TextView label = createTextView(authorizationInfo.getLabel(), getLabelColor(),
                32, 0, authInfoTitleTypeFace);

        UiUtils.addViewToParent(this, label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView value = createTextView(authorizationInfo.getValue(), getValueColor(),
                12, 10, authInfoValueTypeFace);

        UiUtils.addViewToParent(this, value, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
