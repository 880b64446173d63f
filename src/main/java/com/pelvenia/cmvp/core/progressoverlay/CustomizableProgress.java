/*
 * Adds colour control for the progress indicator and message text to the basic Progress contract.
 */
package com.pelvenia.cmvp.core.progressoverlay;

import androidx.annotation.ColorInt;

public interface CustomizableProgress extends Progress {

    void setProgressColor(@ColorInt int color);

    void setMessageTextColor(@ColorInt int color);

}
