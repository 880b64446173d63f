package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvenia.psa.dex.design.widget.Widget;

/**
 * Plain text widget whose value is the displayed text, read back as a String.
 */
@SuppressLint("AppCompatCustomView")
public class Label extends TextView implements Widget {

    public Label(Context context) {
        super(context);
    }

    public String getValue() {
        return getText().toString();
    }

    public void setValue(String value) {
        setText(value);
    }

    @Override
    public View getRoot() {
        return this;
    }
}
