/*
 * Screen contract that combines lifecycle callbacks, permission results, intents and activity
 * results (via ActivityResultListener), page visibility and saved state. A FragmentHost router is
 * supplied through setRouter. Navigation runs through push, present and replace, each taking a
 * NavigationAction plus an optional extra Bundle.
 */
package com.zenleza.mockup.base;

import android.os.Bundle;
import android.view.View;

import com.zenleza.mockup.listeners.PageVisibilityListener;
import com.zenleza.mockup.dialog.FragmentHost;
import com.zenleza.mockup.navigation.action.NavigationAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScreenView extends
        ActivityResultListener,
        PageVisibilityListener {

    void onCreate(@Nullable Bundle savedState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode,
                                    @NotNull String[] permissions,
                                    @NotNull int[] grantResults);

    void onViewCreated(@NotNull View view, @Nullable Bundle savedState);

    void onRestoreState(@Nullable Bundle savedState);

    void onSaveInstanceState(@NotNull Bundle outState);

    void setRouter(@NotNull FragmentHost router);

    boolean onBackPressed();

    void pushScreen(@NotNull NavigationAction navDirection, @Nullable Bundle additionalDataBundle);

    /**
     * Only presentScreen takes a second optional Bundle in addition to additionalDataBundle.
     */
    void presentScreen(@NotNull NavigationAction navDirection,
                       @Nullable Bundle additionalDataBundle,
                       @Nullable Bundle bundle);

    void replaceScreen(@NotNull NavigationAction navDirection, @Nullable Bundle additionalDataBundle);
}
