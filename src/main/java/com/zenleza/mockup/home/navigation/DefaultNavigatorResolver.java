/*
 * Maps a nullable navigation action and an upgrade flag to a launcher. Both inputs are first
 * reduced to an integer screen code, which a switch then turns into one of the HomeNavigator
 * INSTANCE commands for the caller to launch against an activity.
 */
package com.zenleza.mockup.home.navigation;

import com.zenleza.mockup.navigation.action.NavigationAction;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultNavigatorResolver implements NavigatorResolver {

    @Override
    @NotNull
    public FragmentLauncher resolve(@Nullable NavigationAction action, boolean isUpgradable) {
        // The action is not inspected here, so null actions are handled only by getScreenCode.
        int screenCode = ScreenCodes.Companion.getScreenCode(action, isUpgradable);
        FragmentLauncher command;

        // Codes without a case of their own (such as 7) fall back to the home screen.
        switch (screenCode) {
            // For codes 1 to 6, each odd code opens a screen and the next even code opens its
            // WithRating variant.
            case 1:
                command = HomeNavigator.OpenHome.INSTANCE;
                break;
            case 2:
                command = HomeNavigator.OpenHomeWithRating.INSTANCE;
                break;
            case 3:
                command = HomeNavigator.OpenCardDetail.INSTANCE;
                break;
            case 4:
                command = HomeNavigator.OpenCardDetailWithRating.INSTANCE;
                break;
            case 5:
                command = HomeNavigator.OpenSection.INSTANCE;
                break;
            case 6:
                command = HomeNavigator.OpenSectionWithRating.INSTANCE;
                break;
            // Code 8 resolves to the same OpenHome command as code 1 and the default branch.
            case 8:
                command = HomeNavigator.OpenHome.INSTANCE;
                break;
            case 9:
                command = HomeNavigator.OpenTransferOutFromMenu.INSTANCE;
                break;
            case 10:
                command = HomeNavigator.OpenTransferOutWithRating.INSTANCE;
                break;
            default:
                command = HomeNavigator.OpenHome.INSTANCE;
                break;
        }
        // Every branch assigns command, so none leaves it unset.
        return command;
    }
}
