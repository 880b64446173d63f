/*
 * Keeps eighteen int identifiers as static final fields. Twelve are set in their declarations and
 * become compile-time constants copied into callers, while six blank finals get their values in
 * the static block and are read from the class at run time. Values rise with the names from
 * 2131689472 to 2131689501, with gaps around payments_menu_info at 2131689494. Each field equals
 * the same-named field in MockupStrings.
 */
package com.zenleza.mockup.drawable;

public final class SharedStrings {

    public static final int common_create_new_address = 2131689472;
    public static final int common_delete_always_visible = 2131689473;
    public static final int common_delete_never_visible = 2131689474;
    public static final int common_done_always_visible = 2131689475;
    public static final int common_done_ifroom_visible = 2131689476;
    public static final int common_info_always_visible = 2131689477;
    public static final int common_info_gray_always_visible = 2131689478;
    public static final int common_info_ifroom_visible;
    public static final int common_limits_and_help;
    public static final int common_search_black = 2131689481;
    public static final int common_search_white = 2131689482;
    public static final int common_share_always_visible = 2131689483;
    public static final int payments_menu_info = 2131689494;
    public static final int transfercommon_menu_template_edit;
    public static final int transfercommon_template_edit;
    public static final int transfercommon_template_edit_bank_popup;
    public static final int transfercommon_template_popup;
    public static final int ui_camera_menu = 2131689501;

    static {
        common_info_ifroom_visible = 2131689479;
        common_limits_and_help = 2131689480;
        transfercommon_menu_template_edit = 2131689497;
        transfercommon_template_edit = 2131689498;
        transfercommon_template_edit_bank_popup = 2131689499;
        transfercommon_template_popup = 2131689500;
    }
}
