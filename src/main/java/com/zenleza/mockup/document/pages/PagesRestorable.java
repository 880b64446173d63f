/*
 * Contract for restoring state from an Android Bundle.
 */
package com.zenleza.mockup.document.pages;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface PagesRestorable {

    void restoreState(@NotNull Bundle bundle);
}
