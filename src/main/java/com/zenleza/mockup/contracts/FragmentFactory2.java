/*
 * Creates dialog fragments and fragments from int identifiers, and maps a string control id to
 * such an int through getIdByName.
 */
package com.zenleza.mockup.contracts;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface FragmentFactory2 {

    @NotNull
    androidx.fragment.app.DialogFragment createDialogFragment(int resId);

    @NotNull
    Fragment createFragment(int btn_id);

    int getIdByName(@NotNull String controlId);

}
