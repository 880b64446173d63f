/*
 * Declares a hook that prepares a non-null Fragment with an argument Bundle that may be null.
 */
package com.zenleza.mockup.contracts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FragmentInitializer {

    void initializeFragment(@NotNull Fragment fragment, @Nullable Bundle arguments);

}
