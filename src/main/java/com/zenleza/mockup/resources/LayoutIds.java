/*
 * Holds named int ids as public static final fields, grouped by name prefix and listed in
 * ascending value order. Most fields get a constant initializer, so they are compile-time
 * constants that compilers copy into the code that reads them. A run of moresettings fields is
 * left blank and assigned in the static block, so those are read from this class at run time
 * instead. There are no methods; callers only read the fields.
 */
package com.zenleza.mockup.resources;

/**
 * The class is final and has only static fields, so instances carry no state and it cannot be
 * subclassed.
 */
public final class LayoutIds {
    /**
     * The abc_ group runs from 2131623936 to 2131623963, 28 fields on consecutive values in name
     * order: 2131623936 plus 27 gives 2131623963.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * The values are not dense: after activity_base_empty at 2131623964 the next field holds
     * 2131623967, so no field here holds 2131623965 or 2131623966, and an id cannot be worked out
     * from a neighbour by offset.
     */
    public static final int activity_base_empty = 2131623964;
    public static final int address_list_header = 2131623967;
    public static final int address_list_item = 2131623968;
    public static final int auth_layout = 2131623970;
    public static final int bottom_sheet_header_and_list = 2131623973;
    /**
     * This jumps from 2131623973 on the line above to 2131624015, a gap of 42 values with no field
     * in this class.
     */
    public static final int custom_dialog = 2131624015;
    public static final int dashed_bullet_item = 2131624067;
    /**
     * The design_ group holds 15 consecutive values, 2131624068 to 2131624082, starting right
     * after dashed_bullet_item at 2131624067.
     */
    public static final int design_bottom_navigation_item = 2131624068;
    public static final int design_bottom_sheet_dialog = 2131624069;
    public static final int design_layout_snackbar = 2131624070;
    public static final int design_layout_snackbar_include = 2131624071;
    public static final int design_layout_tab_icon = 2131624072;
    public static final int design_layout_tab_text = 2131624073;
    public static final int design_menu_item_action_area = 2131624074;
    public static final int design_navigation_item = 2131624075;
    public static final int design_navigation_item_header = 2131624076;
    public static final int design_navigation_item_separator = 2131624077;
    public static final int design_navigation_item_subheader = 2131624078;
    public static final int design_navigation_menu = 2131624079;
    public static final int design_navigation_menu_item = 2131624080;
    public static final int design_text_input_end_icon = 2131624081;
    public static final int design_text_input_start_icon = 2131624082;
    public static final int device_credential_handler_activity = 2131624083;
    public static final int doted_bullet_item = 2131624086;
    public static final int error_view = 2131624088;
    public static final int expand_button = 2131624089;
    public static final int fingerprint_dialog_layout = 2131624090;
    public static final int fragment_base_pin = 2131624092;
    public static final int fragment_confirmation = 2131624097;
    public static final int fragment_contacts_fastscroller = 2131624098;
    /**
     * This skips from 2131624098 to 2131624111, so the fragment_ fields are not consecutive
     * either.
     */
    public static final int fragment_transactionfiltercalendar = 2131624111;
    public static final int fragment_ui_pick_country_phone_code = 2131624112;
    public static final int fragment_webview = 2131624117;
    public static final int image_frame = 2131624118;
    public static final int include_confirmation_sms_with_timer = 2131624119;
    public static final int include_custom_keyboard = 2131624120;
    public static final int include_custom_keyboard_fixed_size = 2131624121;
    public static final int include_progress = 2131624123;
    public static final int include_toolbar_new_design = 2131624124;
    public static final int include_toolbar_new_design_blue = 2131624125;
    public static final int include_toolbar_new_design_white = 2131624127;
    public static final int include_toolbar_onboarding_design_white = 2131624128;
    public static final int include_toolbar_transparent = 2131624129;
    public static final int item_default_shimmer = 2131624131;
    public static final int item_drop_down = 2131624132;
    public static final int item_no_results = 2131624138;
    public static final int item_redesign_more_settings_header = 2131624140;
    public static final int item_redesign_more_settings_loadable_switch_with_desc = 2131624141;
    public static final int item_redesign_more_settings_sheet = 2131624142;
    public static final int item_redesign_more_settings_simple = 2131624143;
    public static final int item_redesign_more_settings_simple_with_desc = 2131624144;
    public static final int item_redesign_more_settings_switch = 2131624145;
    public static final int item_redesign_more_settings_switch_with_desc = 2131624146;
    public static final int item_saved_external_card = 2131624147;
    public static final int item_transaction_header_shimmer = 2131624149;
    public static final int item_transaction_shimmer = 2131624150;
    /**
     * The md_ group holds 9 consecutive values, 2131624155 to 2131624163.
     */
    public static final int md_dialog_base = 2131624155;
    public static final int md_dialog_stub_buttons = 2131624156;
    public static final int md_dialog_stub_message = 2131624157;
    public static final int md_dialog_stub_recyclerview = 2131624158;
    public static final int md_dialog_stub_scrollview = 2131624159;
    public static final int md_dialog_stub_title = 2131624160;
    public static final int md_listitem = 2131624161;
    public static final int md_listitem_multichoice = 2131624162;
    public static final int md_listitem_singlechoice = 2131624163;
    /**
     * This field is a blank final with no initializer, so Java requires exactly one assignment to
     * it during class initialization, which the static block provides. Dropping that assignment or
     * adding a second one fails to compile. Because it is not a constant variable, it cannot serve
     * as a switch case label or an annotation value.
     */
    public static final int moresettings_fragment_activity_history;
    public static final int moresettings_fragment_changeaccountpassword;
    public static final int moresettings_fragment_devices_management;
    public static final int moresettings_fragment_emailnotifications;
    public static final int moresettings_fragment_notifications;
    public static final int moresettings_fragment_notifications_sheet;
    public static final int moresettings_fragment_pinchange;
    public static final int moresettings_fragment_pushnotifications;
    public static final int moresettings_fragment_redesign_security;
    public static final int moresettings_fragment_tpp;
    public static final int moresettings_fragment_tpp_bottom_sheet;
    public static final int moresettings_fragment_two_factor;
    public static final int moresettings_fragment_two_factor_landing;
    public static final int moresettings_fragment_two_factor_qr_code;
    public static final int moresettings_header;
    /**
     * This field has an initializer although it sits among the blank finals. Together with the
     * constants at 2131624213, 2131624217, 2131624219 and 2131624221, it fills the holes between
     * the static-block values. As a result the moresettings group covers 2131624197 to 2131624225
     * with no gap, 29 values in all.
     */
    public static final int moresettings_include_pushnotifications_disabled_by_system = 2131624212;
    public static final int moresettings_include_tpp_layout = 2131624213;
    /**
     * Together with the two fields below it, this takes 2131624214 to 2131624216 in the static
     * block, between the constants 2131624213 and 2131624217.
     */
    public static final int moresettings_item_device;
    public static final int moresettings_item_device_empty;
    public static final int moresettings_item_device_header;
    public static final int moresettings_item_device_shimmer = 2131624217;
    public static final int moresettings_item_session;
    public static final int moresettings_item_shimmer_session = 2131624219;
    public static final int moresettings_item_tpp_loadable_switch;
    public static final int moresettings_item_tpp_shimmer = 2131624221;
    public static final int moresettings_loadable_checkbox_item;
    public static final int moresettings_multi_switcher_password_view;
    public static final int moresettings_switch_item_with_desc;
    public static final int moresettings_two_factor_confirm_ga;
    /**
     * The mtrl_ group continues directly from moresettings_two_factor_confirm_ga at 2131624225. It
     * holds 28 consecutive values, 2131624226 to 2131624253.
     */
    public static final int mtrl_alert_dialog = 2131624226;
    public static final int mtrl_alert_dialog_actions = 2131624227;
    public static final int mtrl_alert_dialog_title = 2131624228;
    public static final int mtrl_alert_select_dialog_item = 2131624229;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624230;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624231;
    public static final int mtrl_calendar_day = 2131624232;
    public static final int mtrl_calendar_day_of_week = 2131624233;
    public static final int mtrl_calendar_days_of_week = 2131624234;
    public static final int mtrl_calendar_horizontal = 2131624235;
    public static final int mtrl_calendar_month = 2131624236;
    public static final int mtrl_calendar_month_labeled = 2131624237;
    public static final int mtrl_calendar_month_navigation = 2131624238;
    public static final int mtrl_calendar_months = 2131624239;
    public static final int mtrl_calendar_vertical = 2131624240;
    public static final int mtrl_calendar_year = 2131624241;
    public static final int mtrl_layout_snackbar = 2131624242;
    public static final int mtrl_layout_snackbar_include = 2131624243;
    public static final int mtrl_picker_actions = 2131624244;
    public static final int mtrl_picker_dialog = 2131624245;
    public static final int mtrl_picker_fullscreen = 2131624246;
    public static final int mtrl_picker_header_dialog = 2131624247;
    public static final int mtrl_picker_header_fullscreen = 2131624248;
    public static final int mtrl_picker_header_selection_text = 2131624249;
    public static final int mtrl_picker_header_title_text = 2131624250;
    public static final int mtrl_picker_header_toggle = 2131624251;
    public static final int mtrl_picker_text_input_date = 2131624252;
    public static final int mtrl_picker_text_input_date_range = 2131624253;
    /**
     * The notification_ group holds 15 consecutive values, 2131624258 to 2131624272, after a gap
     * from 2131624253.
     */
    public static final int notification_action = 2131624258;
    public static final int notification_action_tombstone = 2131624259;
    public static final int notification_media_action = 2131624260;
    public static final int notification_media_cancel_action = 2131624261;
    public static final int notification_template_big_media = 2131624262;
    public static final int notification_template_big_media_custom = 2131624263;
    public static final int notification_template_big_media_narrow = 2131624264;
    public static final int notification_template_big_media_narrow_custom = 2131624265;
    public static final int notification_template_custom_big = 2131624266;
    public static final int notification_template_icon_group = 2131624267;
    public static final int notification_template_lines_media = 2131624268;
    public static final int notification_template_media = 2131624269;
    public static final int notification_template_media_custom = 2131624270;
    public static final int notification_template_part_chronometer = 2131624271;
    public static final int notification_template_part_time = 2131624272;
    /**
     * The preference_ group holds 16 consecutive values, 2131624287 to 2131624302.
     */
    public static final int preference = 2131624287;
    public static final int preference_category = 2131624288;
    public static final int preference_category_material = 2131624289;
    public static final int preference_dialog_edittext = 2131624290;
    public static final int preference_dropdown = 2131624291;
    public static final int preference_dropdown_material = 2131624292;
    public static final int preference_information = 2131624293;
    public static final int preference_information_material = 2131624294;
    public static final int preference_list_fragment = 2131624295;
    public static final int preference_material = 2131624296;
    public static final int preference_recyclerview = 2131624297;
    public static final int preference_widget_checkbox = 2131624298;
    public static final int preference_widget_seekbar = 2131624299;
    public static final int preference_widget_seekbar_material = 2131624300;
    public static final int preference_widget_switch = 2131624301;
    public static final int preference_widget_switch_compat = 2131624302;
    public static final int search_view = 2131624325;
    public static final int select_dialog_item_material = 2131624326;
    public static final int select_dialog_multichoice_material = 2131624327;
    public static final int select_dialog_singlechoice_material = 2131624328;
    public static final int shimmer_layout = 2131624330;
    public static final int support_simple_spinner_dropdown_item = 2131624363;
    /**
     * The test_ fields (2131624380 to 2131624388) and the text_view_ fields below (2131624389 to
     * 2131624393) form one unbroken run of 14 values.
     */
    public static final int test_action_chip = 2131624380;
    public static final int test_chip_zero_corner_radius = 2131624381;
    public static final int test_design_checkbox = 2131624382;
    public static final int test_design_radiobutton = 2131624383;
    public static final int test_reflow_chipgroup = 2131624384;
    public static final int test_toolbar = 2131624385;
    public static final int test_toolbar_custom_background = 2131624386;
    public static final int test_toolbar_elevation = 2131624387;
    public static final int test_toolbar_surface = 2131624388;
    public static final int text_view_with_line_height_from_appearance = 2131624389;
    public static final int text_view_with_line_height_from_layout = 2131624390;
    public static final int text_view_with_line_height_from_style = 2131624391;
    public static final int text_view_with_theme_line_height = 2131624392;
    public static final int text_view_without_line_height = 2131624393;
    /**
     * The ui_ group holds 28 consecutive values, 2131624441 to 2131624468, and
     * ut_item_contacts_wallet continues it at 2131624469.
     */
    public static final int ui_bottom_custom_dialog = 2131624441;
    public static final int ui_camera_thumbnail_item = 2131624442;
    public static final int ui_dialog_about_closing_camera = 2131624443;
    public static final int ui_fragment_camera = 2131624444;
    public static final int ui_fragment_email_confirm = 2131624445;
    public static final int ui_fragment_missed_call_offer = 2131624446;
    public static final int ui_fragment_missedcall_confirmation = 2131624447;
    public static final int ui_fragment_phone_confirm = 2131624448;
    public static final int ui_fragment_photo_accept = 2131624449;
    public static final int ui_fragment_photo_requirements = 2131624450;
    public static final int ui_fragment_select_files = 2131624451;
    public static final int ui_fragment_service_unavailable = 2131624452;
    public static final int ui_fragment_upload_photo = 2131624453;
    public static final int ui_item_bind_account = 2131624454;
    public static final int ui_item_bottom_custom_dialog = 2131624455;
    public static final int ui_item_calling_code = 2131624456;
    public static final int ui_item_country = 2131624457;
    public static final int ui_item_country_section = 2131624458;
    public static final int ui_item_from_bank_help = 2131624459;
    public static final int ui_item_grouped_options_title = 2131624460;
    public static final int ui_item_limit_account = 2131624461;
    public static final int ui_item_linked_account = 2131624462;
    public static final int ui_item_operator = 2131624463;
    public static final int ui_item_pick_country_bottom_sheet = 2131624464;
    public static final int ui_photo_requirement_item = 2131624465;
    public static final int ui_pick_country_bottom_sheet = 2131624466;
    public static final int ui_select_image_file_item = 2131624467;
    public static final int ui_select_pdf_file_item = 2131624468;
    public static final int ut_item_contacts_wallet = 2131624469;
    /**
     * The widget_ group ends the class with 11 consecutive values, 2131624537 to 2131624547.
     */
    public static final int widget_balance_view_pager = 2131624537;
    public static final int widget_common_error = 2131624538;
    public static final int widget_currency_popup_menu_item = 2131624539;
    public static final int widget_document_item = 2131624540;
    public static final int widget_heavy_phone_base = 2131624541;
    public static final int widget_include_create_address_fields = 2131624542;
    public static final int widget_item_balance_page = 2131624543;
    public static final int widget_loader_view = 2131624544;
    public static final int widget_products_vp = 2131624545;
    public static final int widget_products_vp_item = 2131624546;
    public static final int widget_progress_dialog_content = 2131624547;

    // Assigned here, so these ids are not compile-time constants.
    static {
        // The block runs once, when LayoutIds is initialized. Reading any of these blank finals
        // from another class triggers that initialization, while reading a field with a constant
        // initializer does not, because its value is already copied into the reader. Each
        // assignment must stay here, since this is the only place a static blank final can be set.
        moresettings_fragment_activity_history = 2131624197;
        moresettings_fragment_changeaccountpassword = 2131624198;
        moresettings_fragment_devices_management = 2131624199;
        moresettings_fragment_emailnotifications = 2131624200;
        moresettings_fragment_notifications = 2131624201;
        moresettings_fragment_notifications_sheet = 2131624202;
        moresettings_fragment_pinchange = 2131624203;
        moresettings_fragment_pushnotifications = 2131624204;
        moresettings_fragment_redesign_security = 2131624205;
        moresettings_fragment_tpp = 2131624206;
        moresettings_fragment_tpp_bottom_sheet = 2131624207;
        moresettings_fragment_two_factor = 2131624208;
        moresettings_fragment_two_factor_landing = 2131624209;
        moresettings_fragment_two_factor_qr_code = 2131624210;
        moresettings_header = 2131624211;
        moresettings_item_device = 2131624214;
        moresettings_item_device_empty = 2131624215;
        moresettings_item_device_header = 2131624216;
        moresettings_item_session = 2131624218;
        moresettings_item_tpp_loadable_switch = 2131624220;
        moresettings_loadable_checkbox_item = 2131624222;
        moresettings_multi_switcher_password_view = 2131624223;
        moresettings_switch_item_with_desc = 2131624224;
        moresettings_two_factor_confirm_ga = 2131624225;
    }
}
