/*
 * Holds a fixed table of named int values, one public static final field per name, for other code
 * to read through the class name. Most fields are compile-time constants set where they are
 * declared. Eighteen are blank finals with no initializer, declared in two runs. The static
 * initializer at the end of the class sets those eighteen, so their values exist only once the
 * class has been initialized. Nothing here reads, checks or changes the values; the class only
 * publishes them.
 */
package com.zenleza.mockup.resources2;

/**
 * The class is final, so it cannot be subclassed, and it has no instance state. With no
 * constructor declared it still gets the default public one, but every member is static, so
 * callers read fields as ResourceIds.name. Adding a field with an initializer makes it a constant
 * that callers inline; declaring it without one means it must also be assigned in the static
 * block.
 */
public final class ResourceIds {
    /**
     * Values mostly rise in declaration order. This first run climbs by exactly one per line, from
     * 2131623936 here to 2131623963 at abc_tooltip, which is 28 fields. Inserting a field in the
     * middle of such a run does not renumber the others; each value is written out literally.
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
     * From here the sequence has gaps. activity_base_empty is 2131623964, then address_list_header
     * jumps to 2131623967, auth_layout to 2131623970 and bottom_sheet_header_and_list to
     * 2131623973. Skipped numbers are simply not declared in this class.
     */
    public static final int activity_base_empty = 2131623964;
    public static final int address_list_header = 2131623967;
    public static final int address_list_item = 2131623968;
    public static final int auth_layout = 2131623970;
    public static final int bottom_sheet_header_and_list = 2131623973;
    /**
     * A large jump: custom_dialog is 2131624015, and the next field resumes at 2131624067.
     */
    public static final int custom_dialog = 2131624015;
    /**
     * A consecutive run again, 2131624067 through 2131624082 over the design_ fields, before a
     * further gap to 2131624086.
     */
    public static final int dashed_bullet_item = 2131624067;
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
    public static final int doted_bullet_item = 2131624086;
    public static final int error_view = 2131624088;
    public static final int expand_button = 2131624089;
    public static final int fragment_base_pin = 2131624092;
    public static final int fragment_confirmation = 2131624097;
    public static final int fragment_contacts_fastscroller = 2131624098;
    /**
     * This field and the three below it have no initializer, so they are blank finals. Because
     * they are not constant variables, javac does not inline them into callers the way it inlines
     * the initialized fields. They also cannot serve as case labels in a switch, and a read from
     * another class triggers initialization of this class. Their values come from the static
     * block.
     */
    public static final int support_dialog_author;
    public static final int support_fragment_ticketchat;
    public static final int support_fragment_ticketchat_verification;
    public static final int support_fragment_tickets;
    /**
     * Initializers resume with 2131624111. The four blank finals just above get 2131624358 to
     * 2131624361 in the static block, far outside this neighbourhood of values.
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
    /**
     * Declared among the include_ fields, but its value 2131624363 is out of sequence with its
     * neighbours, 2131624125 above and 2131624127 below. It fills the single number left between
     * support_fragment_tickets_verification (2131624362) and support_ticket_item_rating
     * (2131624364) in the static block.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624363;
    /**
     * Picks up the include_toolbar run at 2131624127, so 2131624126 is not used by any field here.
     */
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
     * The md_ fields run consecutively from 2131624155 to 2131624163.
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
     * The mtrl_ fields form the longest consecutive run after the first one: 2131624226 to
     * 2131624253, 28 values.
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
     * The notification_ fields run from 2131624258 to 2131624272 without gaps.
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
     * The preference fields cover 2131624287 to 2131624302 consecutively.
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
    /**
     * These four run 2131624325 to 2131624328, and shimmer_layout then skips to 2131624330.
     */
    public static final int search_view = 2131624325;
    public static final int select_dialog_item_material = 2131624326;
    public static final int select_dialog_multichoice_material = 2131624327;
    public static final int select_dialog_singlechoice_material = 2131624328;
    public static final int shimmer_layout = 2131624330;
    /**
     * The second run of blank finals, fourteen fields, ending with
     * support_fragment_tickets_verification. That last field is declared here, apart from the
     * other support_fragment_ fields at the top, but it is assigned next to them in the static
     * block. Every field in this run must get exactly one assignment there or the class does not
     * compile.
     */
    public static final int support_ticket_item_rating;
    public static final int support_ticket_message_file_incoming_item;
    public static final int support_ticket_message_image_incoming_item;
    public static final int support_ticket_message_image_outcoming_item;
    public static final int support_ticket_message_item_date_header;
    public static final int support_ticket_message_pdf_outgoing_item;
    public static final int support_ticket_message_text_incoming_item;
    public static final int support_ticket_message_text_outgoing_item;
    public static final int support_tickets_item;
    public static final int support_tickets_item_empty;
    public static final int support_tickets_item_help;
    public static final int support_tickets_item_pagination;
    public static final int support_tickets_item_pagination_error;
    public static final int support_fragment_tickets_verification;
    public static final int support_tickets_item_shimmer = 2131624377;
    /**
     * The test_ and text_view_ fields run consecutively from 2131624380 to 2131624393.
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
     * The ui_ fields start at 2131624441. Within them the declaration order and the value order
     * differ, as the next lines show.
     */
    public static final int ui_bottom_custom_dialog = 2131624441;
    public static final int ui_camera_thumbnail_item = 2131624442;
    public static final int ui_dialog_about_closing_camera = 2131624443;
    public static final int ui_fragment_camera = 2131624444;
    public static final int ui_fragment_email_confirm = 2131624445;
    /**
     * ui_fragment_missedcall_confirmation is 2131624447 but is declared before
     * ui_fragment_missed_call_offer, 2131624446. A little further down, ui_fragment_phone_confirm
     * is 2131624448 yet is declared after 2131624449 and 2131624450. Code that assumes values rise
     * in source order would misread this stretch.
     */
    public static final int ui_fragment_missedcall_confirmation = 2131624447;
    public static final int ui_fragment_missed_call_offer = 2131624446;
    public static final int ui_fragment_photo_accept = 2131624449;
    public static final int ui_fragment_photo_requirements = 2131624450;
    public static final int ui_fragment_phone_confirm = 2131624448;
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
    /**
     * 2131624469 ends the ui_ and ut_ stretch. The widget_ fields that follow skip ahead to
     * 2131624537.
     */
    public static final int ut_item_contacts_wallet = 2131624469;
    /**
     * The widget_ fields run consecutively from 2131624537 to 2131624547, and that last one is the
     * highest value in the class.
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

    static {
        // The first five assignments give 2131624358 to 2131624362 to the support_dialog_author
        // and support_fragment_ fields. This includes support_fragment_tickets_verification, whose
        // declaration sits at the end of the second blank-final run.
        support_dialog_author = 2131624358;
        support_fragment_ticketchat = 2131624359;
        support_fragment_ticketchat_verification = 2131624360;
        support_fragment_tickets = 2131624361;
        support_fragment_tickets_verification = 2131624362;
        // The remaining thirteen fields take 2131624364 through 2131624376 in order, one apart.
        // 2131624363 is skipped here because support_simple_spinner_dropdown_item already holds it
        // as a declared initializer.
        support_ticket_item_rating = 2131624364;
        support_ticket_message_file_incoming_item = 2131624365;
        support_ticket_message_image_incoming_item = 2131624366;
        support_ticket_message_image_outcoming_item = 2131624367;
        support_ticket_message_item_date_header = 2131624368;
        support_ticket_message_pdf_outgoing_item = 2131624369;
        support_ticket_message_text_incoming_item = 2131624370;
        support_ticket_message_text_outgoing_item = 2131624371;
        support_tickets_item = 2131624372;
        support_tickets_item_empty = 2131624373;
        support_tickets_item_help = 2131624374;
        support_tickets_item_pagination = 2131624375;
        support_tickets_item_pagination_error = 2131624376;
    }
}
