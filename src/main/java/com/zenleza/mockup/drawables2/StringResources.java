/*
 * Gives int identifiers to named entries as public static final fields, in strictly rising order
 * from 2131689472 to 2131689501. Three of them are blank finals set in the static initializer, so
 * they are read at run time rather than inlined.
 */
package com.zenleza.mockup.drawables2;

public final class StringResources {
    public static final int common_create_new_address = 2131689472;
    public static final int common_delete_always_visible = 2131689473;
    public static final int common_delete_never_visible = 2131689474;
    public static final int common_done_always_visible = 2131689475;
    public static final int common_done_ifroom_visible = 2131689476;
    public static final int common_info_always_visible = 2131689477;
    public static final int common_info_gray_always_visible = 2131689478;
    public static final int common_info_ifroom_visible;
    public static final int common_limits_and_help = 2131689480;
    public static final int common_search_black = 2131689481;
    public static final int common_search_white = 2131689482;
    public static final int common_share_always_visible = 2131689483;
    public static final int payments_menu_info;
    public static final int receive_from_bank;
    public static final int ui_camera_menu = 2131689501;

    static {
        // 2131689479 fills the gap between common_info_gray_always_visible at 2131689478 and
        // common_limits_and_help at 2131689480. The other two values follow at 2131689494 and
        // 2131689495.
        common_info_ifroom_visible = 2131689479;
        payments_menu_info = 2131689494;
        receive_from_bank = 2131689495;
    }
}
