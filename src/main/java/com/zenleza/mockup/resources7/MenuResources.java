/*
 * Holds integer identifiers for menu resources as static final int fields. The values rise in
 * declaration order from 2131689472, above every value in LayoutResources. Eight of the fields are
 * blank finals given values in the static block. Those eight are not compile-time constants, so
 * they are read from this class at run time rather than copied into callers.
 */
package com.zenleza.mockup.resources7;

public final class MenuResources {

    public static final int common_create_new_address = 2131689472;
    public static final int common_delete_always_visible;
    public static final int common_delete_never_visible;
    public static final int common_done_always_visible = 2131689475;
    public static final int common_done_ifroom_visible;
    public static final int common_info_always_visible = 2131689477;
    public static final int common_info_gray_always_visible = 2131689478;
    public static final int common_info_ifroom_visible = 2131689479;
    public static final int common_limits_and_help = 2131689480;
    public static final int common_search_black;
    public static final int common_search_white = 2131689482;
    public static final int common_share_always_visible;
    public static final int dashboard_bottom_menu = 2131689484;
    public static final int dashboard_bottom_menu_redesign = 2131689485;
    public static final int dashboard_menu_notification;
    public static final int dashboard_menu_report;
    /**
     * Gets 2131689494 below, which skips 2131689488 to 2131689493, and ui_camera_menu follows at
     * 2131689501.
     */
    public static final int payments_menu_info;
    public static final int ui_camera_menu = 2131689501;

    static {
        common_delete_always_visible = 2131689473;
        common_delete_never_visible = 2131689474;
        common_done_ifroom_visible = 2131689476;
        common_search_black = 2131689481;
        common_share_always_visible = 2131689483;
        dashboard_menu_notification = 2131689486;
        dashboard_menu_report = 2131689487;
        payments_menu_info = 2131689494;
    }
}
