package com.zenleza.mockup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A row of options (its child views) of which exactly one is selected: a tap on a child selects it
 * and tells the listener its index. The selected child is marked with View.setSelected.
 */
public class MultiSwitcherView extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private int selectedChild = -1;
    @Nullable
    private OnItemSelectedListener listener;

    public MultiSwitcherView(Context context) {
        this(context, null);
    }

    public MultiSwitcherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            setSelectedChild(index);
            if (listener != null) {
                listener.onItemSelected(index);
            }
        });
    }

    public void setOnItemSelectedListener(@Nullable OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedChild() {
        return selectedChild;
    }

    /** Selects the child at the index without telling the listener. */
    public void setSelectedChild(int index) {
        selectedChild = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /** The selected child, or null while none is selected. */
    @Nullable
    public View getSelectedView() {
        return selectedChild < 0 ? null : getChildAt(selectedChild);
    }
}
