/*
 * Holds named int identifiers in name order, with values strictly increasing from 2131689472 to
 * 2131689501. Twelve entries run consecutively from 2131689472 to 2131689483. The seven set in the
 * static block are read from this class at runtime rather than inlined into callers.
 */
package com.zenleza.mockup.drawable3;

public final class MenuResourceIds {
    public static final int common_create_new_address = 2131689472;

    public static final int common_delete_always_visible = 2131689473;

    /**
     * This field is blank until the static block runs, so it cannot be a switch case label or an
     * annotation value.
     */
    public static final int common_delete_never_visible;

    public static final int common_done_always_visible = 2131689475;

    public static final int common_done_ifroom_visible;

    public static final int common_info_always_visible = 2131689477;

    public static final int common_info_gray_always_visible = 2131689478;

    public static final int common_info_ifroom_visible;

    public static final int common_limits_and_help = 2131689480;

    public static final int common_search_black = 2131689481;

    public static final int common_search_white = 2131689482;

    public static final int common_share_always_visible = 2131689483;

    public static final int moreprofile_menu_partner_link;

    public static final int moreprofile_menu_partner_link_restore;

    public static final int moreprofile_menu_redesign_user;

    public static final int moreprofile_menu_user;

    public static final int payments_menu_info = 2131689494;

    public static final int ui_camera_menu = 2131689501;

    // Not compile-time constants: assigned at class initialization.
    static {
        // Each value here sits in name order among the literals, for example 2131689474 between
        // 2131689473 and 2131689475.
        common_delete_never_visible = 2131689474;
        common_done_ifroom_visible = 2131689476;
        common_info_ifroom_visible = 2131689479;
        moreprofile_menu_partner_link = 2131689490;
        moreprofile_menu_partner_link_restore = 2131689491;
        moreprofile_menu_redesign_user = 2131689492;
        moreprofile_menu_user = 2131689493;
    }
}
