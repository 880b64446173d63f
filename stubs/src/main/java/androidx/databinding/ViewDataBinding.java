package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime (androidx.databinding is not served on Maven Central):
 * a binding that holds only its root view.
 */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
