/*
 * Holds a fixed table of named int constants and nothing else: every member is a public static
 * final int. Most values are written at their declarations, while eight fields are left blank and
 * assigned in the static initializer. Every value is distinct, and the values rise strictly in
 * declaration order, with those eight slotting into the same run. Callers only read these fields,
 * and whether a read forces the class to initialize depends on which of the two groups the field
 * belongs to.
 */
package com.zenleza.mockup.widget;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would carry
 * no state, since every field is static.
 */
public final class AffiliateStatsBaseFragment {
    /**
     * From here through abc_tooltip the values form one unbroken run of twenty-eight fields,
     * 2131623936 up to 2131623963, each one more than the last. These have initializers, so they
     * are constant variables: the compiler copies the value into any code that reads them, and
     * changing a value here needs those readers to be recompiled.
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
     * The run breaks here: abc_tooltip is 2131623963 and this is 2131623970, so the six numbers in
     * between have no name in this class.
     */
    public static final int auth_layout = 2131623970;
    /**
     * Another jump, from 2131623970 to 2131624015; the table keeps increasing order but not
     * contiguity.
     */
    public static final int custom_dialog = 2131624015;
    /**
     * Fifteen consecutive values, 2131624068 through 2131624082, ending at
     * design_text_input_start_icon.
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
    public static final int expand_button = 2131624089;
    public static final int image_frame = 2131624118;
    /**
     * Twenty-eight consecutive fields, 2131624226 to 2131624253, as long as the opening run.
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
     * The values here come in pairs separated by gaps: 2131624258 and 2131624259, then 2131624266
     * and 2131624267, then 2131624271 and 2131624272.
     */
    public static final int notification_action = 2131624258;
    public static final int notification_action_tombstone = 2131624259;
    public static final int notification_template_custom_big = 2131624266;
    public static final int notification_template_icon_group = 2131624267;
    public static final int notification_template_part_chronometer = 2131624271;
    public static final int notification_template_part_time = 2131624272;
    /**
     * Sixteen consecutive values, 2131624287 through 2131624302.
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
    public static final int select_dialog_item_material = 2131624326;
    public static final int select_dialog_multichoice_material = 2131624327;
    public static final int select_dialog_singlechoice_material = 2131624328;
    public static final int support_simple_spinner_dropdown_item = 2131624363;
    /**
     * Fourteen consecutive values, 2131624380 to 2131624393, close the block that comes before the
     * widget_ group.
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
     * Blank final with no initializer, so it is not a constant variable. It gets 2131624537 in the
     * static block, and readers fetch it at run time, which makes the class initialize first. It
     * also cannot serve as a switch case label, which needs a constant expression.
     */
    public static final int widget_balance_view_pager;
    /**
     * Initialized inline although its neighbours are not. Its value 2131624538 sits between
     * widget_balance_view_pager (2131624537) and widget_currency_popup_menu_item (2131624539), so
     * the widget_ group is one consecutive run from 2131624537 to 2131624547, split across the two
     * ways of assignment.
     */
    public static final int widget_common_error = 2131624538;
    public static final int widget_currency_popup_menu_item;
    public static final int widget_document_item;
    public static final int widget_heavy_phone_base;
    /**
     * Like widget_common_error and widget_loader_view, this field keeps an inline value,
     * 2131624542, so readers can inline it and use it as a case label; the blank finals around it
     * allow neither.
     */
    public static final int widget_include_create_address_fields = 2131624542;
    public static final int widget_item_balance_page;
    public static final int widget_loader_view = 2131624544;
    public static final int widget_products_vp;
    public static final int widget_products_vp_item;
    public static final int widget_progress_dialog_content;

    static {
        // Each blank final must be assigned exactly once here, or the class will not compile.
        // Order does not matter, since no assignment reads another field. A new blank final added
        // above needs its own assignment in this block.
        widget_balance_view_pager = 2131624537;
        widget_currency_popup_menu_item = 2131624539;
        widget_document_item = 2131624540;
        widget_heavy_phone_base = 2131624541;
        widget_item_balance_page = 2131624543;
        widget_products_vp = 2131624545;
        widget_products_vp_item = 2131624546;
        widget_progress_dialog_content = 2131624547;
    }
}
