/*
 * Holds a flat table of named int values, one public static final field per name, with no methods
 * and no instance state. Most fields get their value from a literal initializer, so the compiler
 * treats them as compile-time constants and copies the number into any class that reads them.
 * Twenty fields are declared without an initializer and get their values in the static block at
 * the end, so they are ordinary static finals that are read at run time. Across all fields the
 * values rise strictly in declaration order, so no two names share a number.
 */
package com.zenleza.mockup.widget;

/**
 * Declared final so no subclass can add or shadow fields. Every member is static, so callers read
 * values as DrawableResources.name and never need an instance.
 */
public final class DrawableResources {
    /**
     * The right side is an int literal, so classes that read this field get 2131232030 inlined
     * when they are compiled. Changing the value here therefore has no effect on those classes
     * until they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131232030;
    public static final int abc_action_bar_item_background_material = 2131232031;
    public static final int abc_btn_borderless_material = 2131232032;
    public static final int abc_btn_check_material = 2131232033;
    public static final int abc_btn_check_material_anim = 2131232034;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131232035;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131232036;
    public static final int abc_btn_colored_material = 2131232037;
    public static final int abc_btn_default_mtrl_shape = 2131232038;
    public static final int abc_btn_radio_material = 2131232039;
    public static final int abc_btn_radio_material_anim = 2131232040;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131232041;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131232042;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131232043;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131232044;
    public static final int abc_cab_background_internal_bg = 2131232045;
    public static final int abc_cab_background_top_material = 2131232046;
    public static final int abc_cab_background_top_mtrl_alpha = 2131232047;
    public static final int abc_control_background_material = 2131232048;
    public static final int abc_dialog_material_background = 2131232049;
    public static final int abc_edit_text_material = 2131232050;
    public static final int abc_ic_ab_back_material = 2131232051;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131232052;
    public static final int abc_ic_clear_material = 2131232053;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131232054;
    public static final int abc_ic_go_search_api_material = 2131232055;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131232056;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131232057;
    public static final int abc_ic_menu_overflow_material = 2131232058;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131232059;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131232060;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131232061;
    public static final int abc_ic_search_api_material = 2131232062;
    public static final int abc_ic_star_black_16dp = 2131232063;
    public static final int abc_ic_star_black_36dp = 2131232064;
    public static final int abc_ic_star_black_48dp = 2131232065;
    public static final int abc_ic_star_half_black_16dp = 2131232066;
    public static final int abc_ic_star_half_black_36dp = 2131232067;
    public static final int abc_ic_star_half_black_48dp = 2131232068;
    public static final int abc_ic_voice_search_api_material = 2131232069;
    public static final int abc_item_background_holo_dark = 2131232070;
    public static final int abc_item_background_holo_light = 2131232071;
    /**
     * Names in this run that differ only by a suffix, such as the dark and light pairs below,
     * still get separate values one apart. Code that picks a variant by name must reference each
     * field directly rather than offset from its partner.
     */
    public static final int abc_list_divider_material = 2131232072;
    public static final int abc_list_divider_mtrl_alpha = 2131232073;
    public static final int abc_list_focused_holo = 2131232074;
    public static final int abc_list_longpressed_holo = 2131232075;
    public static final int abc_list_pressed_holo_dark = 2131232076;
    public static final int abc_list_pressed_holo_light = 2131232077;
    public static final int abc_list_selector_background_transition_holo_dark = 2131232078;
    public static final int abc_list_selector_background_transition_holo_light = 2131232079;
    public static final int abc_list_selector_disabled_holo_dark = 2131232080;
    public static final int abc_list_selector_disabled_holo_light = 2131232081;
    public static final int abc_list_selector_holo_dark = 2131232082;
    public static final int abc_list_selector_holo_light = 2131232083;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131232084;
    public static final int abc_popup_background_mtrl_mult = 2131232085;
    public static final int abc_ratingbar_indicator_material = 2131232086;
    public static final int abc_ratingbar_material = 2131232087;
    public static final int abc_ratingbar_small_material = 2131232088;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131232089;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131232090;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131232091;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131232092;
    public static final int abc_scrubber_track_mtrl_alpha = 2131232093;
    public static final int abc_seekbar_thumb_material = 2131232094;
    public static final int abc_seekbar_tick_mark_material = 2131232095;
    public static final int abc_seekbar_track_material = 2131232096;
    public static final int abc_spinner_mtrl_am_alpha = 2131232097;
    public static final int abc_spinner_textfield_background_material = 2131232098;
    public static final int abc_switch_thumb_material = 2131232099;
    public static final int abc_switch_track_mtrl_alpha = 2131232100;
    public static final int abc_tab_indicator_material = 2131232101;
    public static final int abc_tab_indicator_mtrl_alpha = 2131232102;
    public static final int abc_text_cursor_material = 2131232103;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131232104;
    public static final int abc_text_select_handle_left_mtrl_light = 2131232105;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131232106;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131232107;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131232108;
    public static final int abc_text_select_handle_right_mtrl_light = 2131232109;
    public static final int abc_textfield_activated_mtrl_alpha = 2131232110;
    public static final int abc_textfield_default_mtrl_alpha = 2131232111;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131232112;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131232113;
    public static final int abc_textfield_search_material = 2131232114;
    public static final int abc_vector_test = 2131232115;
    /**
     * Numbering jumps here: 2131232122 follows 2131232115, a gap of 7. The values are not dense,
     * so code must not step from one field to the next by adding one across such a jump.
     */
    public static final int avd_hide_password = 2131232122;
    public static final int avd_show_password = 2131232123;
    /**
     * Another jump: 2131232133 follows 2131232123, a gap of 10. The ascending order still holds.
     */
    public static final int btn_checkbox_checked_mtrl = 2131232133;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232134;
    public static final int btn_checkbox_unchecked_mtrl = 2131232135;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232136;
    public static final int btn_radio_off_mtrl = 2131232137;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131232138;
    public static final int btn_radio_on_mtrl = 2131232139;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131232140;
    /**
     * Blank final with no initializer; the static block below assigns it 2131232194. Because it is
     * not a compile-time constant, it cannot be used as a switch case label or as an annotation
     * element value, while its neighbour on the next line can. Reading it also triggers
     * initialization of this class instead of being inlined.
     */
    public static final int common_btn_flat;
    /**
     * 2131232195 is exactly one above the value the static block gives common_btn_flat. The
     * consecutive run continues across the two initializer styles.
     */
    public static final int common_full_open_on_phone = 2131232195;
    public static final int common_google_signin_btn_icon_dark = 2131232196;
    public static final int common_google_signin_btn_icon_dark_focused = 2131232197;
    public static final int common_google_signin_btn_icon_dark_normal = 2131232198;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131232199;
    public static final int common_google_signin_btn_icon_disabled = 2131232200;
    public static final int common_google_signin_btn_icon_light = 2131232201;
    public static final int common_google_signin_btn_icon_light_focused = 2131232202;
    public static final int common_google_signin_btn_icon_light_normal = 2131232203;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131232204;
    public static final int common_google_signin_btn_text_dark = 2131232205;
    public static final int common_google_signin_btn_text_dark_focused = 2131232206;
    public static final int common_google_signin_btn_text_dark_normal = 2131232207;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131232208;
    public static final int common_google_signin_btn_text_disabled = 2131232209;
    public static final int common_google_signin_btn_text_light = 2131232210;
    public static final int common_google_signin_btn_text_light_focused = 2131232211;
    public static final int common_google_signin_btn_text_light_normal = 2131232212;
    public static final int common_google_signin_btn_text_light_normal_background = 2131232213;
    /**
     * A large jump: 2131232337 follows 2131232213, a gap of 124.
     */
    public static final int design_bottom_navigation_item_background = 2131232337;
    public static final int design_fab_background = 2131232338;
    public static final int design_ic_visibility = 2131232339;
    public static final int design_ic_visibility_off = 2131232340;
    public static final int design_password_eye = 2131232341;
    public static final int design_snackbar_background = 2131232342;
    /**
     * Blank final set to 2131232375 in the static block, with fab_bg_normal at 2131232376. Both
     * fall between design_snackbar_background (2131232342) and googleg_disabled_color_18
     * (2131232384), so the ascending order survives even though their values are not written here.
     */
    public static final int fab_bg_mini;
    public static final int fab_bg_normal;
    public static final int googleg_disabled_color_18 = 2131232384;
    public static final int googleg_standard_color_18 = 2131232385;
    /**
     * From here on the values are sparse. For example, ic_arrow_down_24dp is 2131232400 and
     * ic_back_black jumps to 2131232408, so adjacency in this list says nothing about numeric
     * adjacency.
     */
    public static final int ic_arrow_down_24dp = 2131232400;
    public static final int ic_back_black = 2131232408;
    public static final int ic_close_black = 2131232425;
    public static final int ic_mtrl_checked_circle = 2131232508;
    public static final int ic_mtrl_chip_checked_black = 2131232509;
    public static final int ic_mtrl_chip_checked_circle = 2131232510;
    public static final int ic_mtrl_chip_close_circle = 2131232511;
    public static final int ic_stat_ic_notification = 2131232596;
    public static final int material_ic_calendar_black_24dp = 2131232648;
    public static final int material_ic_clear_black_24dp = 2131232649;
    public static final int material_ic_edit_black_24dp = 2131232650;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232651;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232652;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232653;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232654;
    /**
     * mtrl_dialog_background through mtrl_tabs_default_indicator form one consecutive run,
     * 2131232675 to 2131232683, nine values.
     */
    public static final int mtrl_dialog_background = 2131232675;
    public static final int mtrl_dropdown_arrow = 2131232676;
    public static final int mtrl_ic_arrow_drop_down = 2131232677;
    public static final int mtrl_ic_arrow_drop_up = 2131232678;
    public static final int mtrl_ic_cancel = 2131232679;
    public static final int mtrl_ic_error = 2131232680;
    public static final int mtrl_popupmenu_background = 2131232681;
    public static final int mtrl_popupmenu_background_dark = 2131232682;
    public static final int mtrl_tabs_default_indicator = 2131232683;
    public static final int navigation_empty_icon = 2131232687;
    /**
     * notification_action_background through notify_panel_notification_icon_bg run consecutively
     * from 2131232688 to 2131232699, twelve values.
     */
    public static final int notification_action_background = 2131232688;
    public static final int notification_bg = 2131232689;
    public static final int notification_bg_low = 2131232690;
    public static final int notification_bg_low_normal = 2131232691;
    public static final int notification_bg_low_pressed = 2131232692;
    public static final int notification_bg_normal = 2131232693;
    public static final int notification_bg_normal_pressed = 2131232694;
    public static final int notification_icon_background = 2131232695;
    public static final int notification_template_icon_bg = 2131232696;
    public static final int notification_template_icon_low_bg = 2131232697;
    public static final int notification_tile_bg = 2131232698;
    public static final int notify_panel_notification_icon_bg = 2131232699;
    public static final int preference_list_divider_material = 2131232723;
    public static final int preloader_dark = 2131232724;
    public static final int preloader_light = 2131232725;
    public static final int test_custom_background = 2131232766;
    public static final int tooltip_frame_dark = 2131232768;
    public static final int tooltip_frame_light = 2131232769;
    /**
     * From here to the end, the widget_ fields cover the consecutive range 2131233195 to
     * 2131233215, which is 21 values. Seventeen of them are blank finals assigned in the static
     * block. Only widget_chip, widget_confirmation_background, widget_edit_text_color and
     * widget_ic_spinner_black use literal initializers.
     */
    public static final int widget_big_button_background;
    public static final int widget_card;
    public static final int widget_card_green;
    /**
     * Holds 2131233198, which sits right after widget_card_green (2131233197, set in the static
     * block). Adding a field to this range means checking both the initializers and the static
     * block to avoid reusing a number.
     */
    public static final int widget_chip = 2131233198;
    public static final int widget_confirmation_background = 2131233199;
    public static final int widget_cursor;
    /**
     * 2131233201 lies between widget_cursor (2131233200) and widget_eur_dashboard_icon
     * (2131233202), both of which are assigned in the static block.
     */
    public static final int widget_edit_text_color = 2131233201;
    public static final int widget_eur_dashboard_icon;
    public static final int widget_header_progress;
    public static final int widget_ic_bankcard_layout;
    public static final int widget_ic_dropdown_arrow;
    public static final int widget_ic_info;
    public static final int widget_ic_info_warning;
    public static final int widget_ic_password_property;
    public static final int widget_ic_photo_library;
    public static final int widget_ic_picture_as_pdf;
    /**
     * 2131233211 is the one constant among the last ten widget_ fields. Its neighbours
     * widget_ic_picture_as_pdf (2131233210) and widget_ic_usd_green (2131233212) are assigned
     * below.
     */
    public static final int widget_ic_spinner_black = 2131233211;
    public static final int widget_ic_usd_green;
    public static final int widget_multi_switcher_background;
    public static final int widget_rubl_dashboard_icon;
    /**
     * Last declared field and, at 2131233215, the highest value in the class.
     */
    public static final int widget_scan;

    static {
        // Runs once, when the class is first initialized, and assigns each of the 20 blank finals
        // exactly once, in declaration order. The compiler rejects the class if any blank final is
        // left unassigned or assigned twice, so adding a field without an initializer above
        // requires a matching line here.
        common_btn_flat = 2131232194;
        fab_bg_mini = 2131232375;
        fab_bg_normal = 2131232376;
        // The widget_ range starts at 2131233195. The following assignments skip 2131233198 and
        // 2131233199, which belong to the constant fields widget_chip and
        // widget_confirmation_background.
        widget_big_button_background = 2131233195;
        widget_card = 2131233196;
        widget_card_green = 2131233197;
        widget_cursor = 2131233200;
        // 2131233201 is skipped between this line and the one above because widget_edit_text_color
        // holds it as a literal constant.
        widget_eur_dashboard_icon = 2131233202;
        widget_header_progress = 2131233203;
        widget_ic_bankcard_layout = 2131233204;
        widget_ic_dropdown_arrow = 2131233205;
        widget_ic_info = 2131233206;
        widget_ic_info_warning = 2131233207;
        widget_ic_password_property = 2131233208;
        widget_ic_photo_library = 2131233209;
        widget_ic_picture_as_pdf = 2131233210;
        // 2131233211 is skipped between this line and the one above because
        // widget_ic_spinner_black holds it as a literal constant.
        widget_ic_usd_green = 2131233212;
        widget_multi_switcher_background = 2131233213;
        widget_rubl_dashboard_icon = 2131233214;
        // The final assignment gives the highest value in the class, 2131233215, closing the
        // consecutive widget_ range.
        widget_scan = 2131233215;
    }
}
