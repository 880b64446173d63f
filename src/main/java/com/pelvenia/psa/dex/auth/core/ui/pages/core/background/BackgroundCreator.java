/*
 * Contract for rendering a laid-out view into a bitmap; implementations may throw.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.background;

import android.graphics.Bitmap;
import android.view.View;

public interface BackgroundCreator{
    Bitmap makeBackgroundFromLayout(View layout) throws Exception;
}
