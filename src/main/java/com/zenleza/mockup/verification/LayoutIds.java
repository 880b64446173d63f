/*
 * Holds a flat table of named int ids as public static final fields, which other code reads
 * through the class name with no instance or method involved. Most fields get their value in the
 * declaration, which makes them compile-time constants that the compiler copies into every class
 * that refers to them, so changing one means recompiling those classes. A run of verification_
 * fields is instead declared blank and filled by the static initializer at the end. Reading those
 * fields is a real field access at run time, and the first such read initializes this class.
 * Values rise with each field down the file, so no two fields share a number.
 */
package com.zenleza.mockup.verification;

/**
 * Entry point for layout resource ids
 */

@SuppressWarnings("unused")
public final class LayoutIds {
    /**
     * The first 28 fields take the unbroken run 2131623936 through 2131623963, one number per
     * line. A field added anywhere in the table has to avoid every number already listed, or two
     * names would resolve to the same id.
     */
    public final static int abc_action_bar_title_item = 2131623936;
    public final static int abc_action_bar_up_container = 2131623937;
    public final static int abc_action_menu_item_layout = 2131623938;
    public final static int abc_action_menu_layout = 2131623939;
    public final static int abc_action_mode_bar = 2131623940;
    public final static int abc_action_mode_close_item_material = 2131623941;
    public final static int abc_activity_chooser_view = 2131623942;
    public final static int abc_activity_chooser_view_list_item = 2131623943;
    public final static int abc_alert_dialog_button_bar_material = 2131623944;
    public final static int abc_alert_dialog_material = 2131623945;
    public final static int abc_alert_dialog_title_material = 2131623946;
    public final static int abc_cascading_menu_item_layout = 2131623947;
    public final static int abc_dialog_title_material = 2131623948;
    public final static int abc_expanded_menu_layout = 2131623949;
    public final static int abc_list_menu_item_checkbox = 2131623950;
    public final static int abc_list_menu_item_icon = 2131623951;
    public final static int abc_list_menu_item_layout = 2131623952;
    public final static int abc_list_menu_item_radio = 2131623953;
    public final static int abc_popup_menu_header_item_layout = 2131623954;
    public final static int abc_popup_menu_item_layout = 2131623955;
    public final static int abc_screen_content_include = 2131623956;
    public final static int abc_screen_simple = 2131623957;
    public final static int abc_screen_simple_overlay_action_mode = 2131623958;
    public final static int abc_screen_toolbar = 2131623959;
    public final static int abc_search_dropdown_item_icons_2line = 2131623960;
    public final static int abc_search_view = 2131623961;
    public final static int abc_select_dialog_material = 2131623962;
    public final static int abc_tooltip = 2131623963;
    /**
     * The numbering starts to skip after this point. activity_base_empty is 2131623964 and
     * address_list_header is 2131623967, so 2131623965 and 2131623966 belong to no field. Code
     * must not derive one id from another by adding an offset: activity_base_empty + 1 gives
     * 2131623965, which matches nothing here.
     */
    public final static int activity_base_empty = 2131623964;
    public final static int address_list_header = 2131623967;
    public final static int address_list_item = 2131623968;
    public final static int auth_layout = 2131623970;
    public final static int bottom_sheet_header_and_list = 2131623973;
    /**
     * custom_dialog jumps from 2131623973 for bottom_sheet_header_and_list to 2131624015, a step
     * of 42. That is the widest gap so far in the table.
     */
    public final static int custom_dialog = 2131624015;
    public final static int dashed_bullet_item = 2131624067;
    /**
     * The 15 design_ fields run without a break from 2131624068 to 2131624082. They continue
     * directly from dashed_bullet_item at 2131624067.
     */
    public final static int design_bottom_navigation_item = 2131624068;
    public final static int design_bottom_sheet_dialog = 2131624069;
    public final static int design_layout_snackbar = 2131624070;
    public final static int design_layout_snackbar_include = 2131624071;
    public final static int design_layout_tab_icon = 2131624072;
    public final static int design_layout_tab_text = 2131624073;
    public final static int design_menu_item_action_area = 2131624074;
    public final static int design_navigation_item = 2131624075;
    public final static int design_navigation_item_header = 2131624076;
    public final static int design_navigation_item_separator = 2131624077;
    public final static int design_navigation_item_subheader = 2131624078;
    public final static int design_navigation_menu = 2131624079;
    public final static int design_navigation_menu_item = 2131624080;
    public final static int design_text_input_end_icon = 2131624081;
    public final static int design_text_input_start_icon = 2131624082;
    /**
     * From here down to item_transaction_shimmer the values are sparse. doted_bullet_item is
     * 2131624086, three numbers past design_text_input_start_icon, and later steps leave between
     * one and twelve numbers unassigned. The widest of these is from
     * fragment_contacts_fastscroller at 2131624098 to fragment_transactionfiltercalendar at
     * 2131624111.
     */
    public final static int doted_bullet_item = 2131624086;
    public final static int error_view = 2131624088;
    public final static int expand_button = 2131624089;
    public final static int fragment_base_pin = 2131624092;
    public final static int fragment_confirmation = 2131624097;
    public final static int fragment_contacts_fastscroller = 2131624098;
    public final static int fragment_transactionfiltercalendar = 2131624111;
    public final static int fragment_ui_pick_country_phone_code = 2131624112;
    public final static int fragment_webview = 2131624117;
    public final static int image_frame = 2131624118;
    public final static int include_confirmation_sms_with_timer = 2131624119;
    public final static int include_custom_keyboard = 2131624120;
    public final static int include_custom_keyboard_fixed_size = 2131624121;
    public final static int include_progress = 2131624123;
    /**
     * The include_toolbar_ fields are not contiguous: include_toolbar_new_design_blue is
     * 2131624125 and include_toolbar_new_design_white is 2131624127. Nothing in the table holds
     * 2131624126.
     */
    public final static int include_toolbar_new_design = 2131624124;
    public final static int include_toolbar_new_design_blue = 2131624125;
    public final static int include_toolbar_new_design_white = 2131624127;
    public final static int include_toolbar_onboarding_design_white = 2131624128;
    public final static int include_toolbar_transparent = 2131624129;
    public final static int item_default_shimmer = 2131624131;
    public final static int item_drop_down = 2131624132;
    public final static int item_no_results = 2131624138;
    /**
     * The seven item_redesign_more_settings_ fields form an unbroken run from 2131624140 to
     * 2131624146. item_saved_external_card then continues it at 2131624147.
     */
    public final static int item_redesign_more_settings_header = 2131624140;
    public final static int item_redesign_more_settings_loadable_switch_with_desc = 2131624141;
    public final static int item_redesign_more_settings_sheet = 2131624142;
    public final static int item_redesign_more_settings_simple = 2131624143;
    public final static int item_redesign_more_settings_simple_with_desc = 2131624144;
    public final static int item_redesign_more_settings_switch = 2131624145;
    public final static int item_redesign_more_settings_switch_with_desc = 2131624146;
    public final static int item_saved_external_card = 2131624147;
    public final static int item_transaction_header_shimmer = 2131624149;
    public final static int item_transaction_shimmer = 2131624150;
    /**
     * The nine md_ fields take the consecutive values 2131624155 through 2131624163, four numbers
     * above item_transaction_shimmer at 2131624150.
     */
    public final static int md_dialog_base = 2131624155;
    public final static int md_dialog_stub_buttons = 2131624156;
    public final static int md_dialog_stub_message = 2131624157;
    public final static int md_dialog_stub_recyclerview = 2131624158;
    public final static int md_dialog_stub_scrollview = 2131624159;
    public final static int md_dialog_stub_title = 2131624160;
    public final static int md_listitem = 2131624161;
    public final static int md_listitem_multichoice = 2131624162;
    public final static int md_listitem_singlechoice = 2131624163;
    /**
     * The mtrl_ block starts 63 numbers above md_listitem_singlechoice, at 2131624226. Its 28
     * fields then rise by one each to 2131624253 for mtrl_picker_text_input_date_range.
     */
    public final static int mtrl_alert_dialog = 2131624226;
    public final static int mtrl_alert_dialog_actions = 2131624227;
    public final static int mtrl_alert_dialog_title = 2131624228;
    public final static int mtrl_alert_select_dialog_item = 2131624229;
    public final static int mtrl_alert_select_dialog_multichoice = 2131624230;
    public final static int mtrl_alert_select_dialog_singlechoice = 2131624231;
    public final static int mtrl_calendar_day = 2131624232;
    public final static int mtrl_calendar_day_of_week = 2131624233;
    public final static int mtrl_calendar_days_of_week = 2131624234;
    public final static int mtrl_calendar_horizontal = 2131624235;
    public final static int mtrl_calendar_month = 2131624236;
    public final static int mtrl_calendar_month_labeled = 2131624237;
    public final static int mtrl_calendar_month_navigation = 2131624238;
    public final static int mtrl_calendar_months = 2131624239;
    public final static int mtrl_calendar_vertical = 2131624240;
    public final static int mtrl_calendar_year = 2131624241;
    public final static int mtrl_layout_snackbar = 2131624242;
    public final static int mtrl_layout_snackbar_include = 2131624243;
    public final static int mtrl_picker_actions = 2131624244;
    public final static int mtrl_picker_dialog = 2131624245;
    public final static int mtrl_picker_fullscreen = 2131624246;
    public final static int mtrl_picker_header_dialog = 2131624247;
    public final static int mtrl_picker_header_fullscreen = 2131624248;
    public final static int mtrl_picker_header_selection_text = 2131624249;
    public final static int mtrl_picker_header_title_text = 2131624250;
    public final static int mtrl_picker_header_toggle = 2131624251;
    public final static int mtrl_picker_text_input_date = 2131624252;
    public final static int mtrl_picker_text_input_date_range = 2131624253;
    /**
     * The 15 notification_ fields span 2131624258 to 2131624272 with no gaps. They start five
     * numbers after the last mtrl_ field.
     */
    public final static int notification_action = 2131624258;
    public final static int notification_action_tombstone = 2131624259;
    public final static int notification_media_action = 2131624260;
    public final static int notification_media_cancel_action = 2131624261;
    public final static int notification_template_big_media = 2131624262;
    public final static int notification_template_big_media_custom = 2131624263;
    public final static int notification_template_big_media_narrow = 2131624264;
    public final static int notification_template_big_media_narrow_custom = 2131624265;
    public final static int notification_template_custom_big = 2131624266;
    public final static int notification_template_icon_group = 2131624267;
    public final static int notification_template_lines_media = 2131624268;
    public final static int notification_template_media = 2131624269;
    public final static int notification_template_media_custom = 2131624270;
    public final static int notification_template_part_chronometer = 2131624271;
    public final static int notification_template_part_time = 2131624272;
    /**
     * The 16 preference fields, including the bare preference at 2131624287, are consecutive up to
     * preference_widget_switch_compat at 2131624302.
     */
    public final static int preference = 2131624287;
    public final static int preference_category = 2131624288;
    public final static int preference_category_material = 2131624289;
    public final static int preference_dialog_edittext = 2131624290;
    public final static int preference_dropdown = 2131624291;
    public final static int preference_dropdown_material = 2131624292;
    public final static int preference_information = 2131624293;
    public final static int preference_information_material = 2131624294;
    public final static int preference_list_fragment = 2131624295;
    public final static int preference_material = 2131624296;
    public final static int preference_recyclerview = 2131624297;
    public final static int preference_widget_checkbox = 2131624298;
    public final static int preference_widget_seekbar = 2131624299;
    public final static int preference_widget_seekbar_material = 2131624300;
    public final static int preference_widget_switch = 2131624301;
    public final static int preference_widget_switch_compat = 2131624302;
    /**
     * After the preference block the table skips to 2131624325. search_view and the three
     * select_dialog_ fields then take four consecutive numbers, up to 2131624328.
     */
    public final static int search_view = 2131624325;
    public final static int select_dialog_item_material = 2131624326;
    public final static int select_dialog_multichoice_material = 2131624327;
    public final static int select_dialog_singlechoice_material = 2131624328;
    public final static int shimmer_layout = 2131624330;
    /**
     * support_simple_spinner_dropdown_item is 2131624363, a step of 33 above shimmer_layout at
     * 2131624330.
     */
    public final static int support_simple_spinner_dropdown_item = 2131624363;
    /**
     * The test_ and text_view_ fields together form one unbroken run of 14 values, from 2131624380
     * to 2131624393.
     */
    public final static int test_action_chip = 2131624380;
    public final static int test_chip_zero_corner_radius = 2131624381;
    public final static int test_design_checkbox = 2131624382;
    public final static int test_design_radiobutton = 2131624383;
    public final static int test_reflow_chipgroup = 2131624384;
    public final static int test_toolbar = 2131624385;
    public final static int test_toolbar_custom_background = 2131624386;
    public final static int test_toolbar_elevation = 2131624387;
    public final static int test_toolbar_surface = 2131624388;
    public final static int text_view_with_line_height_from_appearance = 2131624389;
    public final static int text_view_with_line_height_from_layout = 2131624390;
    public final static int text_view_with_line_height_from_style = 2131624391;
    public final static int text_view_with_theme_line_height = 2131624392;
    public final static int text_view_without_line_height = 2131624393;
    /**
     * The 28 ui_ fields run consecutively from 2131624441 to 2131624468. ut_item_contacts_wallet
     * extends the run by one to 2131624469, which is the number the static initializer's first
     * assignment follows.
     */
    public final static int ui_bottom_custom_dialog = 2131624441;
    public final static int ui_camera_thumbnail_item = 2131624442;
    public final static int ui_dialog_about_closing_camera = 2131624443;
    public final static int ui_fragment_camera = 2131624444;
    public final static int ui_fragment_email_confirm = 2131624445;
    public final static int ui_fragment_missed_call_offer = 2131624446;
    public final static int ui_fragment_missedcall_confirmation = 2131624447;
    public final static int ui_fragment_phone_confirm = 2131624448;
    public final static int ui_fragment_photo_accept = 2131624449;
    public final static int ui_fragment_photo_requirements = 2131624450;
    public final static int ui_fragment_select_files = 2131624451;
    public final static int ui_fragment_service_unavailable = 2131624452;
    public final static int ui_fragment_upload_photo = 2131624453;
    public final static int ui_item_bind_account = 2131624454;
    public final static int ui_item_bottom_custom_dialog = 2131624455;
    public final static int ui_item_calling_code = 2131624456;
    public final static int ui_item_country = 2131624457;
    public final static int ui_item_country_section = 2131624458;
    public final static int ui_item_from_bank_help = 2131624459;
    public final static int ui_item_grouped_options_title = 2131624460;
    public final static int ui_item_limit_account = 2131624461;
    public final static int ui_item_linked_account = 2131624462;
    public final static int ui_item_operator = 2131624463;
    public final static int ui_item_pick_country_bottom_sheet = 2131624464;
    public final static int ui_photo_requirement_item = 2131624465;
    public final static int ui_pick_country_bottom_sheet = 2131624466;
    public final static int ui_select_image_file_item = 2131624467;
    public final static int ui_select_pdf_file_item = 2131624468;
    public final static int ut_item_contacts_wallet = 2131624469;
    /**
     * From here the verification_ fields have no initializer, so they are blank finals rather than
     * compile-time constants. Each must be assigned exactly once in the static block below, or
     * compilation fails. These fields cannot serve as switch case labels or annotation element
     * values. Code that reads them loads the current field value instead of a copied literal.
     */
    public final static int verification_camera_access;
    public final static int verification_container_fragment;
    public final static int verification_fragment_additional_info;
    public final static int verification_fragment_address;
    public final static int verification_fragment_address_camera;
    public final static int verification_fragment_address_document_type;
    public final static int verification_fragment_address_documents;
    public final static int verification_fragment_address_documents_image_item;
    public final static int verification_fragment_address_documents_pdf_item;
    public final static int verification_fragment_address_photo_accept;
    public final static int verification_fragment_address_photo_requirements;
    public final static int verification_fragment_address_photo_start;
    public final static int verification_fragment_address_sheet_dialog;
    public final static int verification_fragment_business;
    public final static int verification_fragment_email;
    public final static int verification_fragment_how_account_was_used;
    public final static int verification_fragment_identity;
    public final static int verification_fragment_parent;
    public final static int verification_fragment_phone;
    public final static int verification_fragment_purpose_of_use;
    public final static int verification_fragment_status;
    /**
     * Unlike its neighbours, verification_fragment_upload is initialized inline, so it stays a
     * compile-time constant at 2131624491. That places it between verification_fragment_status at
     * 2131624490 and the closing-camera dialog field at 2131624493. Turning it into a blank final
     * would require a matching assignment in the static block.
     */
    public final static int verification_fragment_upload = 2131624491;
    public final static int verification_proof_of_address_dialog_about_closing_camera;
    public final static int verification_proof_of_identity_start;
    public final static int verification_step_bottomsheet_container;
    /**
     * The 41 vrff_ fields run without a gap from 2131624496 to 2131624536. They start one above
     * verification_step_bottomsheet_container, the last value assigned in the static block.
     */
    public final static int vrff_button = 2131624496;
    public final static int vrff_camera_info_sheet = 2131624497;
    public final static int vrff_constraint_guides_24 = 2131624498;
    public final static int vrff_container_decision = 2131624499;
    public final static int vrff_container_retry_upload = 2131624500;
    public final static int vrff_container_uploading = 2131624501;
    public final static int vrff_country_item = 2131624502;
    public final static int vrff_custom_toolbar = 2131624503;
    public final static int vrff_document_item = 2131624504;
    public final static int vrff_dropdown = 2131624505;
    public final static int vrff_fragment_webrtc_camera = 2131624506;
    public final static int vrff_inflow_loading = 2131624507;
    public final static int vrff_inflow_no_result = 2131624508;
    public final static int vrff_info_sheet_item = 2131624509;
    public final static int vrff_language_item = 2131624510;
    public final static int vrff_loading = 2131624511;
    public final static int vrff_resubmission_guide_item = 2131624512;
    public final static int vrff_resubmission_guide_set = 2131624513;
    public final static int vrff_view_barcode = 2131624514;
    public final static int vrff_view_camera = 2131624515;
    public final static int vrff_view_country = 2131624516;
    public final static int vrff_view_country_confirm = 2131624517;
    public final static int vrff_view_country_search = 2131624518;
    public final static int vrff_view_document = 2131624519;
    public final static int vrff_view_error = 2131624520;
    public final static int vrff_view_finished = 2131624521;
    public final static int vrff_view_flow = 2131624522;
    public final static int vrff_view_instruction = 2131624523;
    public final static int vrff_view_intro = 2131624524;
    public final static int vrff_view_language = 2131624525;
    public final static int vrff_view_loading = 2131624526;
    public final static int vrff_view_mrz_info = 2131624527;
    public final static int vrff_view_nfc_error = 2131624528;
    public final static int vrff_view_nfc_scan = 2131624529;
    public final static int vrff_view_preview = 2131624530;
    public final static int vrff_view_resubmission = 2131624531;
    public final static int vrff_view_upload = 2131624532;
    public final static int vrff_view_upload_with_decision = 2131624533;
    public final static int vrff_view_visual_feedback_preview = 2131624534;
    public final static int vrff_webview = 2131624535;
    public final static int vrff_widget_progress_line = 2131624536;
    /**
     * The 11 widget_ fields continue the vrff_ run from 2131624537 up to 2131624547.
     * widget_progress_dialog_content holds the highest value in the table.
     */
    public final static int widget_balance_view_pager = 2131624537;
    public final static int widget_common_error = 2131624538;
    public final static int widget_currency_popup_menu_item = 2131624539;
    public final static int widget_document_item = 2131624540;
    public final static int widget_heavy_phone_base = 2131624541;
    public final static int widget_include_create_address_fields = 2131624542;
    public final static int widget_item_balance_page = 2131624543;
    public final static int widget_loader_view = 2131624544;
    public final static int widget_products_vp = 2131624545;
    public final static int widget_products_vp_item = 2131624546;
    public final static int widget_progress_dialog_content = 2131624547;

    static {
        // Runs once, when the class is initialized. By then the inline constants already hold
        // their values, so the assignments here do not depend on them. The assignments follow
        // declaration order and climb by one from 2131624470, one above ut_item_contacts_wallet,
        // to 2131624490 for verification_fragment_status.
        verification_camera_access = 2131624470;
        verification_container_fragment = 2131624471;
        verification_fragment_additional_info = 2131624472;
        verification_fragment_address = 2131624473;
        verification_fragment_address_camera = 2131624474;
        verification_fragment_address_document_type = 2131624475;
        verification_fragment_address_documents = 2131624476;
        verification_fragment_address_documents_image_item = 2131624477;
        verification_fragment_address_documents_pdf_item = 2131624478;
        verification_fragment_address_photo_accept = 2131624479;
        verification_fragment_address_photo_requirements = 2131624480;
        verification_fragment_address_photo_start = 2131624481;
        verification_fragment_address_sheet_dialog = 2131624482;
        verification_fragment_business = 2131624483;
        verification_fragment_email = 2131624484;
        verification_fragment_how_account_was_used = 2131624485;
        verification_fragment_identity = 2131624486;
        verification_fragment_parent = 2131624487;
        verification_fragment_phone = 2131624488;
        verification_fragment_purpose_of_use = 2131624489;
        verification_fragment_status = 2131624490;
        // The sequence resumes at 2131624493 rather than 2131624491, because the inline
        // verification_fragment_upload already holds 2131624491. No field in the table uses
        // 2131624492.
        verification_proof_of_address_dialog_about_closing_camera = 2131624493;
        verification_proof_of_identity_start = 2131624494;
        verification_step_bottomsheet_container = 2131624495;
    }
}
