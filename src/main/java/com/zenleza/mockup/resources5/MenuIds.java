/*
 * Mirrors menu identifiers: each of its fourteen static final int fields copies the R.menu field
 * of the same name, so callers can write MenuIds.x instead of R.menu.x. The class declares no
 * methods, and no field reads another.
 */
package com.zenleza.mockup.resources5;

public final class MenuIds {

    /**
     * Several names differ only by suffix (always_visible, ifroom_visible, never_visible, black,
     * white). Each is a separate field, so a caller switching between variants must choose the
     * field itself.
     */
    public static final int common_done_always_visible = R.menu.common_done_always_visible;
    public static final int common_done_ifroom_visible = R.menu.common_done_ifroom_visible;
    public static final int common_info_always_visible = R.menu.common_info_always_visible;
    public static final int common_info_gray_always_visible = R.menu.common_info_gray_always_visible;
    public static final int common_info_ifroom_visible = R.menu.common_info_ifroom_visible;
    public static final int common_share_always_visible = R.menu.common_share_always_visible;
    public static final int common_delete_always_visible = R.menu.common_delete_always_visible;
    public static final int common_delete_never_visible = R.menu.common_delete_never_visible;
    public static final int common_search_black = R.menu.common_search_black;
    public static final int common_search_white = R.menu.common_search_white;
    public static final int common_limits_and_help = R.menu.common_limits_and_help;
    public static final int common_create_new_address = R.menu.common_create_new_address;
    public static final int ui_camera_menu = R.menu.ui_camera_menu;
    public static final int payments_menu_info = R.menu.payments_menu_info;
}
