/*
 * Screen contract shaped after fragment callbacks. A host hands it a FragmentHost router and saved
 * state through attachRouter, then calls it for view creation, start, resume, pause, stop,
 * teardown and detach. It also gets menu building and item selection, back presses and window
 * focus. State goes out through onSaveState and comes back through onRestoreState, and as a
 * SnackbarHost it also serves snackbars.
 */
package com.zenleza.mockup.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.dialog.FragmentHost;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScreenFragment extends SnackbarHost {
    void attachRouter(@NotNull FragmentHost router, @Nullable Bundle savedState);

    @NotNull
    View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedState);

    void onViewCreated(@NotNull View view, @Nullable Bundle savedState);

    void onDestroy();

    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void onDestroyView();

    void onDetach();

    void onWindowFocusChanged(boolean hasFocus);

    boolean onBackPressed();

    void onCreateMenu(@NotNull Menu menu, @NotNull MenuInflater inflater);

    void onPrepareMenu(@NotNull Menu menu);

    boolean onMenuItemSelected(@NotNull MenuItem item);

    void setTitle(@NotNull String title);

    void onSaveState(@NotNull Bundle outStatre);

    void onRestoreState(@Nullable Bundle savedState);
}
