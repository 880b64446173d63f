/*
 * Screen presenter contract that can also restore its state from an Android Bundle.
 */
package com.zenleza.mockup.camera.frame.document;

import android.os.Bundle;

import com.zenleza.mockup.base.ScreenPresenter;

import org.jetbrains.annotations.NotNull;

public interface StateRestorableView extends ScreenPresenter {

    void restoreState(@NotNull Bundle bundle);
}
