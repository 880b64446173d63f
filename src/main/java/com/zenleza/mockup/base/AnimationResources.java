/*
 * Holds int identifiers for animations as public constants, listed in ascending numeric order. The
 * screen-animation classes read enter, exit, pop_enter and pop_exit from here. These are static
 * final ints set from literals, so they are compile-time constants: classes that use them copy the
 * value in when compiled, and must be recompiled if a value here changes.
 */
package com.zenleza.mockup.base;

public final class AnimationResources {
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;

    public static final int design_bottom_sheet_slide_in = 2130772001;

    public static final int design_bottom_sheet_slide_out = 2130772002;

    public static final int design_snackbar_in = 2130772003;

    public static final int design_snackbar_out = 2130772004;

    /**
     * DefaultScreenAnimations and ResourceScreenAnimations both read this value.
     * DefaultScreenAnimations stores it in its field named popEnter, yet returns it from getEnter.
     */
    public static final int enter = 2130772005;

    /**
     * Both screen-animation classes that read this value return it from getExit, although
     * DefaultScreenAnimations keeps it in a field named enter.
     */
    public static final int exit = 2130772008;

    public static final int fragment_close_enter = 2130772009;

    public static final int fragment_close_exit = 2130772010;

    public static final int fragment_fade_enter = 2130772011;

    public static final int fragment_fade_exit = 2130772012;

    public static final int fragment_fast_out_extra_slow_in = 2130772015;

    public static final int fragment_open_enter = 2130772016;

    public static final int fragment_open_exit = 2130772017;

    public static final int mtrl_bottom_sheet_slide_in = 2130772018;

    public static final int mtrl_bottom_sheet_slide_out = 2130772019;

    public static final int mtrl_card_lowers_interpolator = 2130772020;

    /**
     * DefaultScreenAnimations stores this in its exit field and returns it from getPopEnter.
     */
    public static final int pop_enter = 2130772021;

    public static final int pop_exit = 2130772022;
}
