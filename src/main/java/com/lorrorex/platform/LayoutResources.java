/*
 * Holds named int identifiers as public static final fields with no methods, so callers read them
 * as LayoutResources.name. Each field with an initializer is a compile-time constant that the
 * compiler copies into every caller's class file. auth_layout alone is a blank final set in the
 * static initializer, so it is read through the field at run time, and reading it initializes the
 * class. The values rise in the same order as the names sort by character code, so no two fields
 * share a value.
 */
package com.lorrorex.platform;

/**
 * Being final only stops subclassing; Java supplies an implicit public constructor, but an
 * instance carries nothing because every field is static.
 */
public final class LayoutResources {
    /**
     * The 28 abc_ constants from here through abc_tooltip take the adjacent values 2131623936 to
     * 2131623963 in name order; abc_tooltip is 2131623936 plus 27.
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
     * Declared without an initializer, so Java requires exactly one assignment in the static
     * block; its value 2131623970 still sits between abc_tooltip (2131623963) and custom_dialog
     * (2131624015), so value order matches name order.
     */
    public static final int auth_layout;
    /**
     * custom_dialog is 45 above auth_layout, so the integers between them belong to no field of
     * this class.
     */
    public static final int custom_dialog = 2131624015;
    /**
     * The 15 design_ constants run from 2131624068 to 2131624082 with no gaps;
     * design_menu_item_action_area here (2131624074) differs from the ResourceIds field of the
     * same name (2131427817).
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
    /**
     * The mtrl_ block is 28 adjacent values, 2131624226 to 2131624253; mtrl_calendar_day,
     * mtrl_calendar_day_of_week and mtrl_calendar_days_of_week get 2131624232, 2131624233 and
     * 2131624234 because the underscore sorts before the letter s.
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
     * The notification_ values are not adjacent (2131624258, 2131624259, then 2131624266), so one
     * cannot be computed from another by a fixed offset.
     */
    public static final int notification_action = 2131624258;
    public static final int notification_action_tombstone = 2131624259;
    public static final int notification_template_custom_big = 2131624266;
    public static final int notification_template_icon_group = 2131624267;
    public static final int notification_template_part_chronometer = 2131624271;
    public static final int notification_template_part_time = 2131624272;
    public static final int select_dialog_item_material = 2131624326;
    public static final int select_dialog_multichoice_material = 2131624327;
    public static final int select_dialog_singlechoice_material = 2131624328;
    public static final int support_simple_spinner_dropdown_item = 2131624363;
    public static final int test_action_chip = 2131624380;
    public static final int test_design_checkbox = 2131624382;
    public static final int test_reflow_chipgroup = 2131624384;
    public static final int test_toolbar = 2131624385;
    public static final int test_toolbar_custom_background = 2131624386;
    public static final int test_toolbar_elevation = 2131624387;
    public static final int test_toolbar_surface = 2131624388;
    /**
     * text_view_with_theme_line_height (2131624392) precedes text_view_without_line_height
     * (2131624393) because the underscore after "with" sorts before the letter o.
     */
    public static final int text_view_with_line_height_from_appearance = 2131624389;
    public static final int text_view_with_line_height_from_layout = 2131624390;
    public static final int text_view_with_line_height_from_style = 2131624391;
    public static final int text_view_with_theme_line_height = 2131624392;
    public static final int text_view_without_line_height = 2131624393;

    // Assigned at class initialization, so this is not a compile-time constant.
    static {
        // Removing this line fails compilation, since the blank final must be definitely assigned;
        // changing the number takes effect for callers without recompiling them, unlike the other
        // fields, whose values are copied into callers.
        auth_layout = 2131623970;
    }
}
