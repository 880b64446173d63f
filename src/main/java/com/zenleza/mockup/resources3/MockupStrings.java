/*
 * Carries the same eighteen names and values as SharedStrings, but here only
 * common_info_ifroom_visible and payments_menu_info are blank finals set in the static block; the
 * other sixteen are compile-time constants. For example, common_limits_and_help from this class is
 * copied into callers as 2131689480, while the same field in SharedStrings is read at run time.
 */
package com.zenleza.mockup.resources3;

public final class MockupStrings {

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
	public static final int transfercommon_menu_template_edit = 2131689497;
	public static final int transfercommon_template_edit = 2131689498;
	public static final int transfercommon_template_edit_bank_popup = 2131689499;
	public static final int transfercommon_template_popup = 2131689500;
	public static final int ui_camera_menu = 2131689501;

	static {
		common_info_ifroom_visible = 2131689479;
		payments_menu_info = 2131689494;
	}
}
