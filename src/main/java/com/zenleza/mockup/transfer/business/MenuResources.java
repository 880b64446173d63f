/*
 * Maps menu names to int constants that other code references by name, ascending in line order
 * from 2131689472 to 2131689501. Three of them are blank finals assigned in the static
 * initializer, so they are read at run time and cause the class to be initialized.
 */
package com.zenleza.mockup.transfer.business;

public final class MenuResources {
    public static final int common_create_new_address = 2131689472;
    public static final int common_delete_always_visible = 2131689473;
    public static final int common_delete_never_visible = 2131689474;
    public static final int common_done_always_visible = 2131689475;
    public static final int common_done_ifroom_visible = 2131689476;
    public static final int common_info_always_visible = 2131689477;
    public static final int common_info_gray_always_visible = 2131689478;
    /**
     * Set to 2131689479 below, filling the slot between 2131689478 and 2131689480.
     */
    public static final int common_info_ifroom_visible;
    public static final int common_limits_and_help = 2131689480;
    public static final int common_search_black;
    public static final int common_search_white = 2131689482;
    public static final int common_share_always_visible = 2131689483;
    /**
     * Given 2131689494 in the static block, a jump up from common_share_always_visible at
     * 2131689483.
     */
    public static final int payments_menu_info;
    public static final int transfercommon_menu_template_edit = 2131689497;
    public static final int transfercommon_template_edit = 2131689498;
    public static final int transfercommon_template_edit_bank_popup = 2131689499;
    public static final int transfercommon_template_popup = 2131689500;
    public static final int ui_camera_menu = 2131689501;

    static {
        common_info_ifroom_visible = 2131689479;
        common_search_black = 2131689481;
        payments_menu_info = 2131689494;
    }
}
