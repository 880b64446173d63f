/*
 * Holds named int menu ids in the same two forms as the layout table. Most are inline compile-time
 * constants, and three blank finals are assigned by the static initializer when the class is
 * initialized.
 */
package com.zenleza.mockup.verification;

/**
 * Entry point for menu resource ids
 */
@SuppressWarnings("unused")
public final class MenuIds {
    public final static int common_create_new_address = 2131689472;
    public final static int common_delete_always_visible = 2131689473;
    public final static int common_delete_never_visible = 2131689474;
    public final static int common_done_always_visible = 2131689475;
    public final static int common_done_ifroom_visible = 2131689476;
    public final static int common_info_always_visible = 2131689477;
    /**
     * Sits inside the inline run but gets 2131689478 from the static block, so unlike its
     * neighbours it is not a compile-time constant.
     */
    public final static int common_info_gray_always_visible;
    public final static int common_info_ifroom_visible = 2131689479;
    public final static int common_limits_and_help = 2131689480;
    public final static int common_search_black = 2131689481;
    public final static int common_search_white = 2131689482;
    public final static int common_share_always_visible = 2131689483;
    public final static int payments_menu_info = 2131689494;
    public final static int ui_camera_menu = 2131689501;
    public final static int verification_camera_menu;
    public final static int verification_menu_parent;

    static {
        // Assigning 2131689478 fills the only gap in the run from 2131689472 to 2131689483. The
        // two verification_ menu fields then continue upward from ui_camera_menu at 2131689501.
        common_info_gray_always_visible = 2131689478;
        verification_camera_menu = 2131689502;
        verification_menu_parent = 2131689503;
    }
}
