/*
 * A vertical LinearLayout row that reads a title, a subtitle and an integer period from its XML
 * attributes, inflates its own child layout and shows the two strings in text views. The selected
 * state is passed on to both text views so they can restyle along with the row. The period is only
 * stored and exposed through getPeriod.
 */
package com.zenleza.mockup.settings.password.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.resources.LayoutIds;
import com.zenleza.mockup.resources.StyleableIds;
import com.zenleza.mockup.resources.ViewIds;

public class MultiSwitcherPasswordView extends LinearLayout {

    private String title;

    private String subtitle;

    private int period;

    private AppCompatTextView titleView;

    private AppCompatTextView subtitleView;

    public MultiSwitcherPasswordView(final Context context, final AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute from the theme applies to this row.
        this(context, attrs, 0);
    }

    /**
     * Must run after the attributes are read, because it copies title and subtitle into the
     * freshly found views.
     */
    private void inflateViews() {
        // attachToRoot true adds the inflated children straight into this layout.
        LayoutInflater.from(getContext()).inflate(LayoutIds.moresettings_multi_switcher_password_view, this, true);

        this.titleView = (AppCompatTextView) findViewById(ViewIds.title);
        this.titleView.setText(this.title);

        this.subtitleView = (AppCompatTextView) findViewById(ViewIds.subtitle);
        this.subtitleView.setText(this.subtitle);
    }

    public int getPeriod() {
        return this.period;
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);

        // The null checks cover calls that arrive before inflateViews has assigned the views.
        if (titleView != null) {
            this.titleView.setSelected(selected);
        }

        if (this.subtitleView != null) {
            this.subtitleView.setSelected(selected);
        }
    }

    public MultiSwitcherPasswordView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);

        // Without attributes, title and subtitle stay null and period stays 0.
        if (attrs != null) {
            final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.MultiSwitcherPasswordView, 0, 0);

            try {
                this.title = ResourceUtils.getStringByResourceId(array, StyleableIds.MultiSwitcherPasswordView_title);
                this.subtitle = ResourceUtils.getStringByResourceId(array, StyleableIds.MultiSwitcherPasswordView_subtitle);
                // Falls back to 0 when the period attribute is absent.
                this.period = array.getInt(StyleableIds.MultiSwitcherPasswordView_period, 0);

            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                array.recycle();
            }
        }
        // Inflation runs whether or not attributes were given.
        inflateViews();
    }

}
