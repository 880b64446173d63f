/*
 * Holds integer resource identifiers for two fade animations as compile-time constants.
 */
package ui.resources;

public final class MixpanelAnimations {
    public static final int com_mixpanel_android_fade_in = 2130771998;
    public static final int com_mixpanel_android_fade_out = 2130771999;
}
