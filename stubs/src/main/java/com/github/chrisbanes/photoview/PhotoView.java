/*
 * Stand-in for the PhotoView library's PhotoView (the library is not on Maven Central): an image
 * view that shows the whole picture centred, without the library's pinch zoom. Only the members
 * the app calls (those of ImageView).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
