package com.pelvenia.psa.dex.design.widget.appeal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.SpannedCreator2;
import com.pelvenia.psa.dex.common.utils.UiUtils;

/**
 * Vertical block with a bold title above a medium-weight subtitle, fixed at 294dp wide.
 */
public class Appeal extends LinearLayout {

    private FontFamily fontFamily;
    private AppealTheme theme;

    /**
     * theme and fontFamily must be assigned before addTitle and addSubtitle, since both read them.
     */
    public Appeal(Context context, String title, String subtitle, AppealTheme theme, FontFamily fontFamily) {
        super(context);
        this.theme = theme;
        this.fontFamily = fontFamily;
        addTitle(title);
        addSubtitle(subtitle);
        configureLayout();
    }

    private void addTitle(String title) {
        Spanned spanned = new SpannedString(title);
        addView(createTextView(spanned, 41, fontFamily.getBold(),theme.getPrimaryTextColor()));
    }

    /**
     * Unlike the title, the subtitle goes through the HTML span creator with the accent color; the
     * title is shown as plain text.
     */
    private void addSubtitle(String title) {
        SpannedCreator2 creator = new SpannedCreator2();
        Spanned spanned = creator.createColoredSpannedFromHtml(title, theme.getAccentTextColor());
        addView(createTextView(spanned, 18, fontFamily.getMedium(),theme.getPrimaryTextColor()));
    }

    private void configureLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        // RelativeLayout.LayoutParams, so the parent is expected to be a RelativeLayout.
        this.setLayoutParams(new RelativeLayout.LayoutParams(UiUtils.dpToPixel(getContext(), 294),ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View createTextView(CharSequence text, int textSizeSP, Typeface typeface, int color){
        TextView textView = new TextView(getContext());

        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextColor(color);
        // The size is already converted from sp to pixels, so the unit must stay COMPLEX_UNIT_PX
        // or scaling would apply twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.spToPixel(getContext(), textSizeSP));
        return textView;
    }

}
