package com.zenleza.mockup.resources5;

/**
 * Holds one int ID constant per drawable name. Each field is a compile-time constant, so Java
 * inlines its value into every class that reads it, and changing a number here has no effect on
 * those classes until they are recompiled. The values rise in the same order as the names but are
 * not contiguous (accounts is 2131232116 and any_card is 2131232118), so no ID can be worked out
 * from a name's position in the list. They have to be read from the field itself.
 */
public final class Drawables {

    /** Drawable abc_ab_share_pack_mtrl_alpha */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131232030;
    /** Drawable abc_action_bar_item_background_material */
    public static final int abc_action_bar_item_background_material = 2131232031;
    /** Drawable abc_btn_borderless_material */
    public static final int abc_btn_borderless_material = 2131232032;
    /** Drawable abc_btn_check_material */
    public static final int abc_btn_check_material = 2131232033;
    /** Drawable abc_btn_check_material_anim */
    public static final int abc_btn_check_material_anim = 2131232034;
    /** Drawable abc_btn_check_to_on_mtrl_000 */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131232035;
    /** Drawable abc_btn_check_to_on_mtrl_015 */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131232036;
    /** Drawable abc_btn_colored_material */
    public static final int abc_btn_colored_material = 2131232037;
    /** Drawable abc_btn_default_mtrl_shape */
    public static final int abc_btn_default_mtrl_shape = 2131232038;
    /** Drawable abc_btn_radio_material */
    public static final int abc_btn_radio_material = 2131232039;
    /** Drawable abc_btn_radio_material_anim */
    public static final int abc_btn_radio_material_anim = 2131232040;
    /** Drawable abc_btn_radio_to_on_mtrl_000 */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131232041;
    /** Drawable abc_btn_radio_to_on_mtrl_015 */
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131232042;
    /** Drawable abc_btn_switch_to_on_mtrl_00001 */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131232043;
    /** Drawable abc_btn_switch_to_on_mtrl_00012 */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131232044;
    /** Drawable abc_cab_background_internal_bg */
    public static final int abc_cab_background_internal_bg = 2131232045;
    /** Drawable abc_cab_background_top_material */
    public static final int abc_cab_background_top_material = 2131232046;
    /** Drawable abc_cab_background_top_mtrl_alpha */
    public static final int abc_cab_background_top_mtrl_alpha = 2131232047;
    /** Drawable abc_control_background_material */
    public static final int abc_control_background_material = 2131232048;
    /** Drawable abc_dialog_material_background */
    public static final int abc_dialog_material_background = 2131232049;
    /** Drawable abc_edit_text_material */
    public static final int abc_edit_text_material = 2131232050;
    /** Drawable abc_ic_ab_back_material */
    public static final int abc_ic_ab_back_material = 2131232051;
    /** Drawable abc_ic_arrow_drop_right_black_24dp */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131232052;
    /** Drawable abc_ic_clear_material */
    public static final int abc_ic_clear_material = 2131232053;
    /** Drawable abc_ic_commit_search_api_mtrl_alpha */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131232054;
    /** Drawable abc_ic_go_search_api_material */
    public static final int abc_ic_go_search_api_material = 2131232055;
    /** Drawable abc_ic_menu_copy_mtrl_am_alpha */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131232056;
    /** Drawable abc_ic_menu_cut_mtrl_alpha */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131232057;
    /** Drawable abc_ic_menu_overflow_material */
    public static final int abc_ic_menu_overflow_material = 2131232058;
    /** Drawable abc_ic_menu_paste_mtrl_am_alpha */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131232059;
    /** Drawable abc_ic_menu_selectall_mtrl_alpha */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131232060;
    /** Drawable abc_ic_menu_share_mtrl_alpha */
    public static final int abc_ic_menu_share_mtrl_alpha = 2131232061;
    /** Drawable abc_ic_search_api_material */
    public static final int abc_ic_search_api_material = 2131232062;
    /** Drawable abc_ic_star_black_16dp */
    public static final int abc_ic_star_black_16dp = 2131232063;
    /** Drawable abc_ic_star_black_36dp */
    public static final int abc_ic_star_black_36dp = 2131232064;
    /** Drawable abc_ic_star_black_48dp */
    public static final int abc_ic_star_black_48dp = 2131232065;
    /** Drawable abc_ic_star_half_black_16dp */
    public static final int abc_ic_star_half_black_16dp = 2131232066;
    /** Drawable abc_ic_star_half_black_36dp */
    public static final int abc_ic_star_half_black_36dp = 2131232067;
    /** Drawable abc_ic_star_half_black_48dp */
    public static final int abc_ic_star_half_black_48dp = 2131232068;
    /** Drawable abc_ic_voice_search_api_material */
    public static final int abc_ic_voice_search_api_material = 2131232069;
    /** Drawable abc_item_background_holo_dark */
    public static final int abc_item_background_holo_dark = 2131232070;
    /** Drawable abc_item_background_holo_light */
    public static final int abc_item_background_holo_light = 2131232071;
    /** Drawable abc_list_divider_material */
    public static final int abc_list_divider_material = 2131232072;
    /** Drawable abc_list_divider_mtrl_alpha */
    public static final int abc_list_divider_mtrl_alpha = 2131232073;
    /** Drawable abc_list_focused_holo */
    public static final int abc_list_focused_holo = 2131232074;
    /** Drawable abc_list_longpressed_holo */
    public static final int abc_list_longpressed_holo = 2131232075;
    /** Drawable abc_list_pressed_holo_dark */
    public static final int abc_list_pressed_holo_dark = 2131232076;
    /** Drawable abc_list_pressed_holo_light */
    public static final int abc_list_pressed_holo_light = 2131232077;
    /** Drawable abc_list_selector_background_transition_holo_dark */
    public static final int abc_list_selector_background_transition_holo_dark = 2131232078;
    /** Drawable abc_list_selector_background_transition_holo_light */
    public static final int abc_list_selector_background_transition_holo_light = 2131232079;
    /** Drawable abc_list_selector_disabled_holo_dark */
    public static final int abc_list_selector_disabled_holo_dark = 2131232080;
    /** Drawable abc_list_selector_disabled_holo_light */
    public static final int abc_list_selector_disabled_holo_light = 2131232081;
    /** Drawable abc_list_selector_holo_dark */
    public static final int abc_list_selector_holo_dark = 2131232082;
    /** Drawable abc_list_selector_holo_light */
    public static final int abc_list_selector_holo_light = 2131232083;
    /** Drawable abc_menu_hardkey_panel_mtrl_mult */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131232084;
    /** Drawable abc_popup_background_mtrl_mult */
    public static final int abc_popup_background_mtrl_mult = 2131232085;
    /** Drawable abc_ratingbar_indicator_material */
    public static final int abc_ratingbar_indicator_material = 2131232086;
    /** Drawable abc_ratingbar_material */
    public static final int abc_ratingbar_material = 2131232087;
    /** Drawable abc_ratingbar_small_material */
    public static final int abc_ratingbar_small_material = 2131232088;
    /** Drawable abc_scrubber_control_off_mtrl_alpha */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131232089;
    /** Drawable abc_scrubber_control_to_pressed_mtrl_000 */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131232090;
    /** Drawable abc_scrubber_control_to_pressed_mtrl_005 */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131232091;
    /** Drawable abc_scrubber_primary_mtrl_alpha */
    public static final int abc_scrubber_primary_mtrl_alpha = 2131232092;
    /** Drawable abc_scrubber_track_mtrl_alpha */
    public static final int abc_scrubber_track_mtrl_alpha = 2131232093;
    /** Drawable abc_seekbar_thumb_material */
    public static final int abc_seekbar_thumb_material = 2131232094;
    /** Drawable abc_seekbar_tick_mark_material */
    public static final int abc_seekbar_tick_mark_material = 2131232095;
    /** Drawable abc_seekbar_track_material */
    public static final int abc_seekbar_track_material = 2131232096;
    /** Drawable abc_spinner_mtrl_am_alpha */
    public static final int abc_spinner_mtrl_am_alpha = 2131232097;
    /** Drawable abc_spinner_textfield_background_material */
    public static final int abc_spinner_textfield_background_material = 2131232098;
    /** Drawable abc_switch_thumb_material */
    public static final int abc_switch_thumb_material = 2131232099;
    /** Drawable abc_switch_track_mtrl_alpha */
    public static final int abc_switch_track_mtrl_alpha = 2131232100;
    /** Drawable abc_tab_indicator_material */
    public static final int abc_tab_indicator_material = 2131232101;
    /** Drawable abc_tab_indicator_mtrl_alpha */
    public static final int abc_tab_indicator_mtrl_alpha = 2131232102;
    /** Drawable abc_text_cursor_material */
    public static final int abc_text_cursor_material = 2131232103;
    /** Drawable abc_text_select_handle_left_mtrl_dark */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131232104;
    /** Drawable abc_text_select_handle_left_mtrl_light */
    public static final int abc_text_select_handle_left_mtrl_light = 2131232105;
    /** Drawable abc_text_select_handle_middle_mtrl_dark */
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131232106;
    /** Drawable abc_text_select_handle_middle_mtrl_light */
    public static final int abc_text_select_handle_middle_mtrl_light = 2131232107;
    /** Drawable abc_text_select_handle_right_mtrl_dark */
    public static final int abc_text_select_handle_right_mtrl_dark = 2131232108;
    /** Drawable abc_text_select_handle_right_mtrl_light */
    public static final int abc_text_select_handle_right_mtrl_light = 2131232109;
    /** Drawable abc_textfield_activated_mtrl_alpha */
    public static final int abc_textfield_activated_mtrl_alpha = 2131232110;
    /** Drawable abc_textfield_default_mtrl_alpha */
    public static final int abc_textfield_default_mtrl_alpha = 2131232111;
    /** Drawable abc_textfield_search_activated_mtrl_alpha */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131232112;
    /** Drawable abc_textfield_search_default_mtrl_alpha */
    public static final int abc_textfield_search_default_mtrl_alpha = 2131232113;
    /** Drawable abc_textfield_search_material */
    public static final int abc_textfield_search_material = 2131232114;
    /** Drawable abc_vector_test */
    public static final int abc_vector_test = 2131232115;
    /** Drawable accounts */
    public static final int accounts = 2131232116;
    /** Drawable any_card */
    public static final int any_card = 2131232118;
    /** Drawable avatar */
    public static final int avatar = 2131232121;
    /** Drawable avd_hide_password */
    public static final int avd_hide_password = 2131232122;
    /** Drawable avd_show_password */
    public static final int avd_show_password = 2131232123;
    /** Drawable background_missed_call_button */
    public static final int background_missed_call_button = 2131232124;
    /** Drawable bank */
    public static final int bank = 2131232126;
    /** Drawable beeline */
    public static final int beeline = 2131232127;
    /** Drawable bitcoin */
    public static final int bitcoin = 2131232128;
    /** Drawable bottom_shadow */
    public static final int bottom_shadow = 2131232131;
    /** Drawable bottom_sheet_gesture_divider */
    public static final int bottom_sheet_gesture_divider = 2131232132;
    /** Drawable btn_checkbox_checked_mtrl */
    public static final int btn_checkbox_checked_mtrl = 2131232133;
    /** Drawable btn_checkbox_checked_to_unchecked_mtrl_animation */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232134;
    /** Drawable btn_checkbox_unchecked_mtrl */
    public static final int btn_checkbox_unchecked_mtrl = 2131232135;
    /** Drawable btn_checkbox_unchecked_to_checked_mtrl_animation */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232136;
    /** Drawable btn_radio_off_mtrl */
    public static final int btn_radio_off_mtrl = 2131232137;
    /** Drawable btn_radio_off_to_on_mtrl_animation */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131232138;
    /** Drawable btn_radio_on_mtrl */
    public static final int btn_radio_on_mtrl = 2131232139;
    /** Drawable btn_radio_on_to_off_mtrl_animation */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131232140;
    /** Drawable checkmark */
    public static final int checkmark = 2131232177;
    /** Drawable circle_ebony_background */
    public static final int circle_ebony_background = 2131232186;
    /** Drawable circle_titan_white_background */
    public static final int circle_titan_white_background = 2131232188;
    /** Drawable circular_clock */
    public static final int circular_clock = 2131232189;
    /** Drawable collaboration */
    public static final int collaboration = 2131232190;
    /** Drawable common_btn_flat */
    public static final int common_btn_flat = 2131232194;
    /** Drawable common_full_open_on_phone */
    public static final int common_full_open_on_phone = 2131232195;
    /** Drawable common_google_signin_btn_icon_dark */
    public static final int common_google_signin_btn_icon_dark = 2131232196;
    /** Drawable common_google_signin_btn_icon_dark_focused */
    public static final int common_google_signin_btn_icon_dark_focused = 2131232197;
    /** Drawable common_google_signin_btn_icon_dark_normal */
    public static final int common_google_signin_btn_icon_dark_normal = 2131232198;
    /** Drawable common_google_signin_btn_icon_dark_normal_background */
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131232199;
    /** Drawable common_google_signin_btn_icon_disabled */
    public static final int common_google_signin_btn_icon_disabled = 2131232200;
    /** Drawable common_google_signin_btn_icon_light */
    public static final int common_google_signin_btn_icon_light = 2131232201;
    /** Drawable common_google_signin_btn_icon_light_focused */
    public static final int common_google_signin_btn_icon_light_focused = 2131232202;
    /** Drawable common_google_signin_btn_icon_light_normal */
    public static final int common_google_signin_btn_icon_light_normal = 2131232203;
    /** Drawable common_google_signin_btn_icon_light_normal_background */
    public static final int common_google_signin_btn_icon_light_normal_background = 2131232204;
    /** Drawable common_google_signin_btn_text_dark */
    public static final int common_google_signin_btn_text_dark = 2131232205;
    /** Drawable common_google_signin_btn_text_dark_focused */
    public static final int common_google_signin_btn_text_dark_focused = 2131232206;
    /** Drawable common_google_signin_btn_text_dark_normal */
    public static final int common_google_signin_btn_text_dark_normal = 2131232207;
    /** Drawable common_google_signin_btn_text_dark_normal_background */
    public static final int common_google_signin_btn_text_dark_normal_background = 2131232208;
    /** Drawable common_google_signin_btn_text_disabled */
    public static final int common_google_signin_btn_text_disabled = 2131232209;
    /** Drawable common_google_signin_btn_text_light */
    public static final int common_google_signin_btn_text_light = 2131232210;
    /** Drawable common_google_signin_btn_text_light_focused */
    public static final int common_google_signin_btn_text_light_focused = 2131232211;
    /** Drawable common_google_signin_btn_text_light_normal */
    public static final int common_google_signin_btn_text_light_normal = 2131232212;
    /** Drawable common_google_signin_btn_text_light_normal_background */
    public static final int common_google_signin_btn_text_light_normal_background = 2131232213;
    /** Drawable cone */
    public static final int cone = 2131232214;
    /** Drawable conf */
    public static final int conf = 2131232215;
    /** Drawable confirmation_code_shape_selector */
    public static final int confirmation_code_shape_selector = 2131232216;
    /** Drawable contacts_fascroller_buble */
    public static final int contacts_fascroller_buble = 2131232217;
    /** Drawable contacts_fastscroller_handle */
    public static final int contacts_fastscroller_handle = 2131232218;
    /** Drawable credit_cards */
    public static final int credit_cards = 2131232219;
    /** Drawable delivery_blue */
    public static final int delivery_blue = 2131232335;
    /** Drawable delivery_gray */
    public static final int delivery_gray = 2131232336;
    /** Drawable design_bottom_navigation_item_background */
    public static final int design_bottom_navigation_item_background = 2131232337;
    /** Drawable design_fab_background */
    public static final int design_fab_background = 2131232338;
    /** Drawable design_ic_visibility */
    public static final int design_ic_visibility = 2131232339;
    /** Drawable design_ic_visibility_off */
    public static final int design_ic_visibility_off = 2131232340;
    /** Drawable design_password_eye */
    public static final int design_password_eye = 2131232341;
    /** Drawable design_snackbar_background */
    public static final int design_snackbar_background = 2131232342;
    /** Drawable dialog_background */
    public static final int dialog_background = 2131232343;
    /** Drawable document_border_gray */
    public static final int document_border_gray = 2131232351;
    /** Drawable document_border_light */
    public static final int document_border_light = 2131232353;
    /** Drawable doted_dialog_circle */
    public static final int doted_dialog_circle = 2131232364;
    /** Drawable epa */
    public static final int epa = 2131232369;
    /** Drawable epa_card */
    public static final int epa_card = 2131232370;
    /** Drawable epayments_logo */
    public static final int epayments_logo = 2131232371;
    /** Drawable epayments_logo_png */
    public static final int epayments_logo_png = 2131232372;
    /** Drawable fab_bg_mini */
    public static final int fab_bg_mini = 2131232375;
    /** Drawable fab_bg_normal */
    public static final int fab_bg_normal = 2131232376;
    /** Drawable fee_percent */
    public static final int fee_percent = 2131232378;
    /** Drawable focus_inner */
    public static final int focus_inner = 2131232381;
    /** Drawable focus_outer */
    public static final int focus_outer = 2131232382;
    /** Drawable googleg_disabled_color_18 */
    public static final int googleg_disabled_color_18 = 2131232384;
    /** Drawable googleg_standard_color_18 */
    public static final int googleg_standard_color_18 = 2131232385;
    /** Drawable ic_2fa */
    public static final int ic_2fa = 2131232387;
    /** Drawable ic_accept_application */
    public static final int ic_accept_application = 2131232388;
    /** Drawable ic_access_code */
    public static final int ic_access_code = 2131232389;
    /** Drawable ic_access_time */
    public static final int ic_access_time = 2131232390;
    /** Drawable ic_account_password */
    public static final int ic_account_password = 2131232391;
    /** Drawable ic_accounts_blue */
    public static final int ic_accounts_blue = 2131232392;
    /** Drawable ic_add_ebony_24dp */
    public static final int ic_add_ebony_24dp = 2131232393;
    /** Drawable ic_add_linked_account */
    public static final int ic_add_linked_account = 2131232394;
    /** Drawable ic_add_white_24dp */
    public static final int ic_add_white_24dp = 2131232395;
    /** Drawable ic_adress_wrong */
    public static final int ic_adress_wrong = 2131232396;
    /** Drawable ic_android */
    public static final int ic_android = 2131232397;
    /** Drawable ic_apple */
    public static final int ic_apple = 2131232398;
    /** Drawable ic_arrow */
    public static final int ic_arrow = 2131232399;
    /** Drawable ic_arrow_down_24dp */
    public static final int ic_arrow_down_24dp = 2131232400;
    /** Drawable ic_arrow_right_dark_gray */
    public static final int ic_arrow_right_dark_gray = 2131232401;
    /** Drawable ic_assessment_chart */
    public static final int ic_assessment_chart = 2131232402;
    /** Drawable ic_assessment_chart_white */
    public static final int ic_assessment_chart_white = 2131232403;
    /** Drawable ic_attach_file */
    public static final int ic_attach_file = 2131232404;
    /** Drawable ic_attach_file_blue */
    public static final int ic_attach_file_blue = 2131232405;
    /** Drawable ic_back_black */
    public static final int ic_back_black = 2131232408;
    /** Drawable ic_back_white */
    public static final int ic_back_white = 2131232409;
    /** Drawable ic_bank_disable */
    public static final int ic_bank_disable = 2131232411;
    /** Drawable ic_bank_enable */
    public static final int ic_bank_enable = 2131232412;
    /** Drawable ic_bell_notification */
    public static final int ic_bell_notification = 2131232413;
    /** Drawable ic_bookmark */
    public static final int ic_bookmark = 2131232414;
    /** Drawable ic_bug */
    public static final int ic_bug = 2131232415;
    /** Drawable ic_call */
    public static final int ic_call = 2131232416;
    /** Drawable ic_card_eur */
    public static final int ic_card_eur = 2131232418;
    /** Drawable ic_card_usd */
    public static final int ic_card_usd = 2131232419;
    /** Drawable ic_charts */
    public static final int ic_charts = 2131232420;
    /** Drawable ic_chat_bg */
    public static final int ic_chat_bg = 2131232421;
    /** Drawable ic_clock_resend */
    public static final int ic_clock_resend = 2131232422;
    /** Drawable ic_close_black */
    public static final int ic_close_black = 2131232425;
    /** Drawable ic_close_white */
    public static final int ic_close_white = 2131232427;
    /** Drawable ic_contacts */
    public static final int ic_contacts = 2131232428;
    /** Drawable ic_credit_card */
    public static final int ic_credit_card = 2131232430;
    /** Drawable ic_credit_card_black */
    public static final int ic_credit_card_black = 2131232432;
    /** Drawable ic_delete_code */
    public static final int ic_delete_code = 2131232436;
    /** Drawable ic_delete_gray_cap */
    public static final int ic_delete_gray_cap = 2131232437;
    /** Drawable ic_delete_white_cap */
    public static final int ic_delete_white_cap = 2131232438;
    /** Drawable ic_done_blue_circle */
    public static final int ic_done_blue_circle = 2131232442;
    /** Drawable ic_done_green */
    public static final int ic_done_green = 2131232444;
    /** Drawable ic_done_green_circle */
    public static final int ic_done_green_circle = 2131232445;
    /** Drawable ic_done_white */
    public static final int ic_done_white = 2131232446;
    /** Drawable ic_dropdown_arrow */
    public static final int ic_dropdown_arrow = 2131232447;
    /** Drawable ic_email */
    public static final int ic_email = 2131232449;
    /** Drawable ic_email_no_access */
    public static final int ic_email_no_access = 2131232450;
    /** Drawable ic_email_notification */
    public static final int ic_email_notification = 2131232451;
    /** Drawable ic_epa_letter */
    public static final int ic_epa_letter = 2131232453;
    /** Drawable ic_epayments */
    public static final int ic_epayments = 2131232454;
    /** Drawable ic_error_action_gray */
    public static final int ic_error_action_gray = 2131232455;
    /** Drawable ic_error_link_account */
    public static final int ic_error_link_account = 2131232456;
    /** Drawable ic_exchange */
    public static final int ic_exchange = 2131232457;
    /** Drawable ic_exchange_tran */
    public static final int ic_exchange_tran = 2131232458;
    /** Drawable ic_exit_to_app */
    public static final int ic_exit_to_app = 2131232460;
    /** Drawable ic_expand_more_black */
    public static final int ic_expand_more_black = 2131232461;
    /** Drawable ic_fingerprint */
    public static final int ic_fingerprint = 2131232462;
    /** Drawable ic_fingerprint_blocked */
    public static final int ic_fingerprint_blocked = 2131232463;
    /** Drawable ic_fingerprint_green */
    public static final int ic_fingerprint_green = 2131232464;
    /** Drawable ic_fingerprint_white */
    public static final int ic_fingerprint_white = 2131232465;
    /** Drawable ic_headphone */
    public static final int ic_headphone = 2131232467;
    /** Drawable ic_headphone_black */
    public static final int ic_headphone_black = 2131232468;
    /** Drawable ic_headphones */
    public static final int ic_headphones = 2131232469;
    /** Drawable ic_home */
    public static final int ic_home = 2131232470;
    /** Drawable ic_home_white */
    public static final int ic_home_white = 2131232471;
    /** Drawable ic_https */
    public static final int ic_https = 2131232472;
    /** Drawable ic_illustration_hint */
    public static final int ic_illustration_hint = 2131232474;
    /** Drawable ic_incognito */
    public static final int ic_incognito = 2131232475;
    /** Drawable ic_info */
    public static final int ic_info = 2131232476;
    /** Drawable ic_info_document */
    public static final int ic_info_document = 2131232477;
    /** Drawable ic_info_icon */
    public static final int ic_info_icon = 2131232478;
    /** Drawable ic_info_outline_gray */
    public static final int ic_info_outline_gray = 2131232479;
    /** Drawable ic_info_view_info */
    public static final int ic_info_view_info = 2131232480;
    /** Drawable ic_info_white */
    public static final int ic_info_white = 2131232481;
    /** Drawable ic_invitations_heart */
    public static final int ic_invitations_heart = 2131232482;
    /** Drawable ic_key */
    public static final int ic_key = 2131232483;
    /** Drawable ic_link_accounts_empty */
    public static final int ic_link_accounts_empty = 2131232484;
    /** Drawable ic_local_shipping */
    public static final int ic_local_shipping = 2131232485;
    /** Drawable ic_lock */
    public static final int ic_lock = 2131232486;
    /** Drawable ic_maestro_20 */
    public static final int ic_maestro_20 = 2131232488;
    /** Drawable ic_mastercard_20 */
    public static final int ic_mastercard_20 = 2131232489;
    /** Drawable ic_membership_confirmation_icon */
    public static final int ic_membership_confirmation_icon = 2131232490;
    /** Drawable ic_menu_black */
    public static final int ic_menu_black = 2131232491;
    /** Drawable ic_menu_notify */
    public static final int ic_menu_notify = 2131232492;
    /** Drawable ic_mir_20 */
    public static final int ic_mir_20 = 2131232493;
    /** Drawable ic_missed_call */
    public static final int ic_missed_call = 2131232494;
    /** Drawable ic_missed_call_offer */
    public static final int ic_missed_call_offer = 2131232495;
    /** Drawable ic_missed_call_offer_background */
    public static final int ic_missed_call_offer_background = 2131232496;
    /** Drawable ic_more_certificates */
    public static final int ic_more_certificates = 2131232497;
    /** Drawable ic_more_group */
    public static final int ic_more_group = 2131232498;
    /** Drawable ic_more_help_center */
    public static final int ic_more_help_center = 2131232499;
    /** Drawable ic_more_info */
    public static final int ic_more_info = 2131232500;
    /** Drawable ic_more_news */
    public static final int ic_more_news = 2131232501;
    /** Drawable ic_more_security */
    public static final int ic_more_security = 2131232502;
    /** Drawable ic_more_support */
    public static final int ic_more_support = 2131232503;
    /** Drawable ic_more_tariffs */
    public static final int ic_more_tariffs = 2131232504;
    /** Drawable ic_more_user */
    public static final int ic_more_user = 2131232505;
    /** Drawable ic_more_vert_black */
    public static final int ic_more_vert_black = 2131232506;
    /** Drawable ic_more_vert_blue */
    public static final int ic_more_vert_blue = 2131232507;
    /** Drawable ic_mtrl_checked_circle */
    public static final int ic_mtrl_checked_circle = 2131232508;
    /** Drawable ic_mtrl_chip_checked_black */
    public static final int ic_mtrl_chip_checked_black = 2131232509;
    /** Drawable ic_mtrl_chip_checked_circle */
    public static final int ic_mtrl_chip_checked_circle = 2131232510;
    /** Drawable ic_mtrl_chip_close_circle */
    public static final int ic_mtrl_chip_close_circle = 2131232511;
    /** Drawable ic_news */
    public static final int ic_news = 2131232512;
    /** Drawable ic_no_entry */
    public static final int ic_no_entry = 2131232513;
    /** Drawable ic_not_interested_red */
    public static final int ic_not_interested_red = 2131232515;
    /** Drawable ic_notification_card */
    public static final int ic_notification_card = 2131232516;
    /** Drawable ic_notification_merchant */
    public static final int ic_notification_merchant = 2131232517;
    /** Drawable ic_notification_payments */
    public static final int ic_notification_payments = 2131232518;
    /** Drawable ic_notification_refill */
    public static final int ic_notification_refill = 2131232519;
    /** Drawable ic_notification_tickets */
    public static final int ic_notification_tickets = 2131232520;
    /** Drawable ic_notifications */
    public static final int ic_notifications = 2131232521;
    /** Drawable ic_partner_link_gray */
    public static final int ic_partner_link_gray = 2131232523;
    /** Drawable ic_password_toggle_off */
    public static final int ic_password_toggle_off = 2131232526;
    /** Drawable ic_password_toggle_on */
    public static final int ic_password_toggle_on = 2131232527;
    /** Drawable ic_pc */
    public static final int ic_pc = 2131232528;
    /** Drawable ic_pc_redesign */
    public static final int ic_pc_redesign = 2131232529;
    /** Drawable ic_pencil */
    public static final int ic_pencil = 2131232530;
    /** Drawable ic_pencil_new */
    public static final int ic_pencil_new = 2131232531;
    /** Drawable ic_person_black */
    public static final int ic_person_black = 2131232533;
    /** Drawable ic_phone */
    public static final int ic_phone = 2131232534;
    /** Drawable ic_phone_android_black */
    public static final int ic_phone_android_black = 2131232535;
    /** Drawable ic_photo_camera */
    public static final int ic_photo_camera = 2131232536;
    /** Drawable ic_picture_as_pdf_white */
    public static final int ic_picture_as_pdf_white = 2131232538;
    /** Drawable ic_placeholder_black */
    public static final int ic_placeholder_black = 2131232539;
    /** Drawable ic_placeholder_white */
    public static final int ic_placeholder_white = 2131232540;
    /** Drawable ic_promo_code */
    public static final int ic_promo_code = 2131232541;
    /** Drawable ic_qrcode_scan */
    public static final int ic_qrcode_scan = 2131232543;
    /** Drawable ic_radio_black */
    public static final int ic_radio_black = 2131232544;
    /** Drawable ic_ratingbar_stars */
    public static final int ic_ratingbar_stars = 2131232545;
    /** Drawable ic_ratingbar_stars_set */
    public static final int ic_ratingbar_stars_set = 2131232546;
    /** Drawable ic_receipt_white */
    public static final int ic_receipt_white = 2131232547;
    /** Drawable ic_redesign_2fa */
    public static final int ic_redesign_2fa = 2131232548;
    /** Drawable ic_redesign_access_code */
    public static final int ic_redesign_access_code = 2131232549;
    /** Drawable ic_redesign_account_password */
    public static final int ic_redesign_account_password = 2131232550;
    /** Drawable ic_redesign_email */
    public static final int ic_redesign_email = 2131232553;
    /** Drawable ic_redesign_fingerprint */
    public static final int ic_redesign_fingerprint = 2131232555;
    /** Drawable ic_redesign_incognito */
    public static final int ic_redesign_incognito = 2131232557;
    /** Drawable ic_redesign_notifications */
    public static final int ic_redesign_notifications = 2131232558;
    /** Drawable ic_redesign_text_sms */
    public static final int ic_redesign_text_sms = 2131232560;
    /** Drawable ic_redesign_verification_indicator */
    public static final int ic_redesign_verification_indicator = 2131232562;
    /** Drawable ic_refresh_white */
    public static final int ic_refresh_white = 2131232563;
    /** Drawable ic_replay_white */
    public static final int ic_replay_white = 2131232566;
    /** Drawable ic_right_arrow_gray */
    public static final int ic_right_arrow_gray = 2131232568;
    /** Drawable ic_schedule_blue */
    public static final int ic_schedule_blue = 2131232569;
    /** Drawable ic_search_big */
    public static final int ic_search_big = 2131232570;
    /** Drawable ic_search_black */
    public static final int ic_search_black = 2131232571;
    /** Drawable ic_search_black_24dp */
    public static final int ic_search_black_24dp = 2131232572;
    /** Drawable ic_search_white_24dp */
    public static final int ic_search_white_24dp = 2131232573;
    /** Drawable ic_send */
    public static final int ic_send = 2131232575;
    /** Drawable ic_service_permission */
    public static final int ic_service_permission = 2131232576;
    /** Drawable ic_service_permission_ais_disabled */
    public static final int ic_service_permission_ais_disabled = 2131232577;
    /** Drawable ic_service_permission_ais_enabled */
    public static final int ic_service_permission_ais_enabled = 2131232578;
    /** Drawable ic_service_permission_cbpii_disabled */
    public static final int ic_service_permission_cbpii_disabled = 2131232579;
    /** Drawable ic_service_permission_cbpii_enabled */
    public static final int ic_service_permission_cbpii_enabled = 2131232580;
    /** Drawable ic_service_permission_pis_disabled */
    public static final int ic_service_permission_pis_disabled = 2131232581;
    /** Drawable ic_service_permission_pis_enabled */
    public static final int ic_service_permission_pis_enabled = 2131232582;
    /** Drawable ic_settings_black */
    public static final int ic_settings_black = 2131232583;
    /** Drawable ic_settings_phone */
    public static final int ic_settings_phone = 2131232584;
    /** Drawable ic_share */
    public static final int ic_share = 2131232585;
    /** Drawable ic_shortcut_support */
    public static final int ic_shortcut_support = 2131232586;
    /** Drawable ic_sms_black */
    public static final int ic_sms_black = 2131232587;
    /** Drawable ic_sms_resend */
    public static final int ic_sms_resend = 2131232588;
    /** Drawable ic_sms_white */
    public static final int ic_sms_white = 2131232589;
    /** Drawable ic_spinner_white */
    public static final int ic_spinner_white = 2131232591;
    /** Drawable ic_star_black */
    public static final int ic_star_black = 2131232592;
    /** Drawable ic_star_gray */
    public static final int ic_star_gray = 2131232593;
    /** Drawable ic_star_white */
    public static final int ic_star_white = 2131232594;
    /** Drawable ic_star_yellow */
    public static final int ic_star_yellow = 2131232595;
    /** Drawable ic_stat_ic_notification */
    public static final int ic_stat_ic_notification = 2131232596;
    /** Drawable ic_tab_credit_card */
    public static final int ic_tab_credit_card = 2131232597;
    /** Drawable ic_telegram_blue */
    public static final int ic_telegram_blue = 2131232599;
    /** Drawable ic_text_sms */
    public static final int ic_text_sms = 2131232601;
    /** Drawable ic_timer_white */
    public static final int ic_timer_white = 2131232603;
    /** Drawable ic_toggle_gray */
    public static final int ic_toggle_gray = 2131232604;
    /** Drawable ic_transaction_error */
    public static final int ic_transaction_error = 2131232605;
    /** Drawable ic_transactions */
    public static final int ic_transactions = 2131232606;
    /** Drawable ic_tune */
    public static final int ic_tune = 2131232607;
    /** Drawable ic_two_factor_mode */
    public static final int ic_two_factor_mode = 2131232609;
    /** Drawable ic_txt */
    public static final int ic_txt = 2131232610;
    /** Drawable ic_upload */
    public static final int ic_upload = 2131232611;
    /** Drawable ic_user */
    public static final int ic_user = 2131232613;
    /** Drawable ic_user_new */
    public static final int ic_user_new = 2131232614;
    /** Drawable ic_verification_indicator */
    public static final int ic_verification_indicator = 2131232616;
    /** Drawable ic_visa_20 */
    public static final int ic_visa_20 = 2131232617;
    /** Drawable ic_visa_icon */
    public static final int ic_visa_icon = 2131232618;
    /** Drawable ic_vk */
    public static final int ic_vk = 2131232619;
    /** Drawable ic_warning */
    public static final int ic_warning = 2131232620;
    /** Drawable ic_warning_black */
    public static final int ic_warning_black = 2131232621;
    /** Drawable ic_warning_red_rounded */
    public static final int ic_warning_red_rounded = 2131232622;
    /** Drawable ic_watch */
    public static final int ic_watch = 2131232623;
    /** Drawable ic_word */
    public static final int ic_word = 2131232624;
    /** Drawable identity_all_corners_shown_requirement */
    public static final int identity_all_corners_shown_requirement = 2131232625;
    /** Drawable identity_color_requirement */
    public static final int identity_color_requirement = 2131232626;
    /** Drawable identity_darkness_requirement */
    public static final int identity_darkness_requirement = 2131232627;
    /** Drawable identity_example_photo */
    public static final int identity_example_photo = 2131232628;
    /** Drawable identity_not_blurred_requirement */
    public static final int identity_not_blurred_requirement = 2131232629;
    /** Drawable identity_not_covered_requirement */
    public static final int identity_not_covered_requirement = 2131232630;
    /** Drawable identity_selfie_example */
    public static final int identity_selfie_example = 2131232631;
    /** Drawable img_address_darken */
    public static final int img_address_darken = 2131232632;
    /** Drawable img_address_four_corners */
    public static final int img_address_four_corners = 2131232633;
    /** Drawable img_address_lighten */
    public static final int img_address_lighten = 2131232634;
    /** Drawable img_address_not_blured */
    public static final int img_address_not_blured = 2131232635;
    /** Drawable img_address_not_covered */
    public static final int img_address_not_covered = 2131232636;
    /** Drawable img_address_ok */
    public static final int img_address_ok = 2131232637;
    /** Drawable item_shimmer_icon_background */
    public static final int item_shimmer_icon_background = 2131232638;
    /** Drawable item_shimmer_text_background */
    public static final int item_shimmer_text_background = 2131232640;
    /** Drawable listview_background_selector */
    public static final int listview_background_selector = 2131232643;
    /** Drawable mastercard_pan_background */
    public static final int mastercard_pan_background = 2131232646;
    /** Drawable mastercard_pattern */
    public static final int mastercard_pattern = 2131232647;
    /** Drawable material_ic_calendar_black_24dp */
    public static final int material_ic_calendar_black_24dp = 2131232648;
    /** Drawable material_ic_clear_black_24dp */
    public static final int material_ic_clear_black_24dp = 2131232649;
    /** Drawable material_ic_edit_black_24dp */
    public static final int material_ic_edit_black_24dp = 2131232650;
    /** Drawable material_ic_keyboard_arrow_left_black_24dp */
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232651;
    /** Drawable material_ic_keyboard_arrow_right_black_24dp */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232652;
    /** Drawable material_ic_menu_arrow_down_black_24dp */
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232653;
    /** Drawable material_ic_menu_arrow_up_black_24dp */
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232654;
    /** Drawable mc_logo_copy */
    public static final int mc_logo_copy = 2131232655;
    /** Drawable mcv_action_next */
    public static final int mcv_action_next = 2131232656;
    /** Drawable mcv_action_previous */
    public static final int mcv_action_previous = 2131232657;
    /** Drawable md_btn_selected */
    public static final int md_btn_selected = 2131232658;
    /** Drawable md_btn_selected_dark */
    public static final int md_btn_selected_dark = 2131232659;
    /** Drawable md_btn_selector */
    public static final int md_btn_selector = 2131232660;
    /** Drawable md_btn_selector_dark */
    public static final int md_btn_selector_dark = 2131232661;
    /** Drawable md_btn_shape */
    public static final int md_btn_shape = 2131232662;
    /** Drawable md_item_selected */
    public static final int md_item_selected = 2131232663;
    /** Drawable md_item_selected_dark */
    public static final int md_item_selected_dark = 2131232664;
    /** Drawable md_item_selector */
    public static final int md_item_selector = 2131232665;
    /** Drawable md_item_selector_dark */
    public static final int md_item_selector_dark = 2131232666;
    /** Drawable md_item_shape */
    public static final int md_item_shape = 2131232667;
    /** Drawable md_nav_back */
    public static final int md_nav_back = 2131232668;
    /** Drawable md_transparent */
    public static final int md_transparent = 2131232669;
    /** Drawable megafon */
    public static final int megafon = 2131232670;
    /** Drawable min_verification_icon */
    public static final int min_verification_icon = 2131232671;
    /** Drawable mobile_network_icon */
    public static final int mobile_network_icon = 2131232672;
    /** Drawable mobile_network_icon_green */
    public static final int mobile_network_icon_green = 2131232673;
    /** Drawable mtrl_dialog_background */
    public static final int mtrl_dialog_background = 2131232675;
    /** Drawable mtrl_dropdown_arrow */
    public static final int mtrl_dropdown_arrow = 2131232676;
    /** Drawable mtrl_ic_arrow_drop_down */
    public static final int mtrl_ic_arrow_drop_down = 2131232677;
    /** Drawable mtrl_ic_arrow_drop_up */
    public static final int mtrl_ic_arrow_drop_up = 2131232678;
    /** Drawable mtrl_ic_cancel */
    public static final int mtrl_ic_cancel = 2131232679;
    /** Drawable mtrl_ic_error */
    public static final int mtrl_ic_error = 2131232680;
    /** Drawable mtrl_popupmenu_background */
    public static final int mtrl_popupmenu_background = 2131232681;
    /** Drawable mtrl_popupmenu_background_dark */
    public static final int mtrl_popupmenu_background_dark = 2131232682;
    /** Drawable mtrl_tabs_default_indicator */
    public static final int mtrl_tabs_default_indicator = 2131232683;
    /** Drawable mts */
    public static final int mts = 2131232684;
    /** Drawable navigation_empty_icon */
    public static final int navigation_empty_icon = 2131232687;
    /** Drawable notification_action_background */
    public static final int notification_action_background = 2131232688;
    /** Drawable notification_bg */
    public static final int notification_bg = 2131232689;
    /** Drawable notification_bg_low */
    public static final int notification_bg_low = 2131232690;
    /** Drawable notification_bg_low_normal */
    public static final int notification_bg_low_normal = 2131232691;
    /** Drawable notification_bg_low_pressed */
    public static final int notification_bg_low_pressed = 2131232692;
    /** Drawable notification_bg_normal */
    public static final int notification_bg_normal = 2131232693;
    /** Drawable notification_bg_normal_pressed */
    public static final int notification_bg_normal_pressed = 2131232694;
    /** Drawable notification_icon_background */
    public static final int notification_icon_background = 2131232695;
    /** Drawable notification_template_icon_bg */
    public static final int notification_template_icon_bg = 2131232696;
    /** Drawable notification_template_icon_low_bg */
    public static final int notification_template_icon_low_bg = 2131232697;
    /** Drawable notification_tile_bg */
    public static final int notification_tile_bg = 2131232698;
    /** Drawable notify_panel_notification_icon_bg */
    public static final int notify_panel_notification_icon_bg = 2131232699;
    /** Drawable password_complexity_background */
    public static final int password_complexity_background = 2131232701;
    /** Drawable password_toggle */
    public static final int password_toggle = 2131232702;
    /** Drawable payments_background_account_item */
    public static final int payments_background_account_item = 2131232705;
    /** Drawable payments_bottom_sheet_background */
    public static final int payments_bottom_sheet_background = 2131232706;
    /** Drawable payments_bottom_sheet_title_draw */
    public static final int payments_bottom_sheet_title_draw = 2131232707;
    /** Drawable payments_ic_add_account_blue */
    public static final int payments_ic_add_account_blue = 2131232708;
    /** Drawable payments_ic_info_white */
    public static final int payments_ic_info_white = 2131232709;
    /** Drawable paymentscommon_cur_exch_rate_view_background */
    public static final int paymentscommon_cur_exch_rate_view_background = 2131232710;
    /** Drawable paypal_order_icon */
    public static final int paypal_order_icon = 2131232711;
    /** Drawable pin_code_white */
    public static final int pin_code_white = 2131232716;
    /** Drawable pin_time */
    public static final int pin_time = 2131232718;
    /** Drawable preference_list_divider_material */
    public static final int preference_list_divider_material = 2131232723;
    /** Drawable preloader_dark */
    public static final int preloader_dark = 2131232724;
    /** Drawable preloader_light */
    public static final int preloader_light = 2131232725;
    /** Drawable progress_dialog_background */
    public static final int progress_dialog_background = 2131232728;
    /** Drawable qiwi */
    public static final int qiwi = 2131232729;
    /** Drawable red_point */
    public static final int red_point = 2131232733;
    /** Drawable redesign_item_shimmer_text_background */
    public static final int redesign_item_shimmer_text_background = 2131232734;
    /** Drawable small_btn_background */
    public static final int small_btn_background = 2131232745;
    /** Drawable small_btn_background_dark */
    public static final int small_btn_background_dark = 2131232746;
    /** Drawable smart_button_background */
    public static final int smart_button_background = 2131232747;
    /** Drawable splash_background */
    public static final int splash_background = 2131232748;
    /** Drawable success */
    public static final int success = 2131232749;
    /** Drawable switch_thumb */
    public static final int switch_thumb = 2131232757;
    /** Drawable switch_track_background */
    public static final int switch_track_background = 2131232758;
    /** Drawable tele_2 */
    public static final int tele_2 = 2131232761;
    /** Drawable test_custom_background */
    public static final int test_custom_background = 2131232766;
    /** Drawable tooltip_frame_dark */
    public static final int tooltip_frame_dark = 2131232768;
    /** Drawable tooltip_frame_light */
    public static final int tooltip_frame_light = 2131232769;
    /** Drawable ui_beeline_waiting */
    public static final int ui_beeline_waiting = 2131232780;
    /** Drawable ui_bottom_sheet_background */
    public static final int ui_bottom_sheet_background = 2131232781;
    /** Drawable ui_card_gray */
    public static final int ui_card_gray = 2131232782;
    /** Drawable ui_close_thumbnail_background */
    public static final int ui_close_thumbnail_background = 2131232783;
    /** Drawable ui_flag_rounded_mask */
    public static final int ui_flag_rounded_mask = 2131232784;
    /** Drawable ui_ic_close_thumbnail */
    public static final int ui_ic_close_thumbnail = 2131232785;
    /** Drawable ui_ic_fail_red_circle */
    public static final int ui_ic_fail_red_circle = 2131232786;
    /** Drawable ui_ic_flag_ad */
    public static final int ui_ic_flag_ad = 2131232787;
    /** Drawable ui_ic_flag_ae */
    public static final int ui_ic_flag_ae = 2131232788;
    /** Drawable ui_ic_flag_af */
    public static final int ui_ic_flag_af = 2131232789;
    /** Drawable ui_ic_flag_ag */
    public static final int ui_ic_flag_ag = 2131232790;
    /** Drawable ui_ic_flag_ai */
    public static final int ui_ic_flag_ai = 2131232791;
    /** Drawable ui_ic_flag_al */
    public static final int ui_ic_flag_al = 2131232792;
    /** Drawable ui_ic_flag_am */
    public static final int ui_ic_flag_am = 2131232793;
    /** Drawable ui_ic_flag_ao */
    public static final int ui_ic_flag_ao = 2131232794;
    /** Drawable ui_ic_flag_aq */
    public static final int ui_ic_flag_aq = 2131232795;
    /** Drawable ui_ic_flag_ar */
    public static final int ui_ic_flag_ar = 2131232796;
    /** Drawable ui_ic_flag_as */
    public static final int ui_ic_flag_as = 2131232797;
    /** Drawable ui_ic_flag_at */
    public static final int ui_ic_flag_at = 2131232798;
    /** Drawable ui_ic_flag_au */
    public static final int ui_ic_flag_au = 2131232799;
    /** Drawable ui_ic_flag_aw */
    public static final int ui_ic_flag_aw = 2131232800;
    /** Drawable ui_ic_flag_ax */
    public static final int ui_ic_flag_ax = 2131232801;
    /** Drawable ui_ic_flag_az */
    public static final int ui_ic_flag_az = 2131232802;
    /** Drawable ui_ic_flag_ba */
    public static final int ui_ic_flag_ba = 2131232803;
    /** Drawable ui_ic_flag_bb */
    public static final int ui_ic_flag_bb = 2131232804;
    /** Drawable ui_ic_flag_bd */
    public static final int ui_ic_flag_bd = 2131232805;
    /** Drawable ui_ic_flag_be */
    public static final int ui_ic_flag_be = 2131232806;
    /** Drawable ui_ic_flag_bf */
    public static final int ui_ic_flag_bf = 2131232807;
    /** Drawable ui_ic_flag_bg */
    public static final int ui_ic_flag_bg = 2131232808;
    /** Drawable ui_ic_flag_bh */
    public static final int ui_ic_flag_bh = 2131232809;
    /** Drawable ui_ic_flag_bi */
    public static final int ui_ic_flag_bi = 2131232810;
    /** Drawable ui_ic_flag_bj */
    public static final int ui_ic_flag_bj = 2131232811;
    /** Drawable ui_ic_flag_bl */
    public static final int ui_ic_flag_bl = 2131232812;
    /** Drawable ui_ic_flag_bm */
    public static final int ui_ic_flag_bm = 2131232813;
    /** Drawable ui_ic_flag_bn */
    public static final int ui_ic_flag_bn = 2131232814;
    /** Drawable ui_ic_flag_bo */
    public static final int ui_ic_flag_bo = 2131232815;
    /** Drawable ui_ic_flag_bq */
    public static final int ui_ic_flag_bq = 2131232816;
    /** Drawable ui_ic_flag_br */
    public static final int ui_ic_flag_br = 2131232817;
    /** Drawable ui_ic_flag_bs */
    public static final int ui_ic_flag_bs = 2131232818;
    /** Drawable ui_ic_flag_bt */
    public static final int ui_ic_flag_bt = 2131232819;
    /** Drawable ui_ic_flag_bw */
    public static final int ui_ic_flag_bw = 2131232820;
    /** Drawable ui_ic_flag_by */
    public static final int ui_ic_flag_by = 2131232821;
    /** Drawable ui_ic_flag_bz */
    public static final int ui_ic_flag_bz = 2131232822;
    /** Drawable ui_ic_flag_ca */
    public static final int ui_ic_flag_ca = 2131232823;
    /** Drawable ui_ic_flag_cc */
    public static final int ui_ic_flag_cc = 2131232824;
    /** Drawable ui_ic_flag_cd */
    public static final int ui_ic_flag_cd = 2131232825;
    /** Drawable ui_ic_flag_cf */
    public static final int ui_ic_flag_cf = 2131232826;
    /** Drawable ui_ic_flag_cg */
    public static final int ui_ic_flag_cg = 2131232827;
    /** Drawable ui_ic_flag_ch */
    public static final int ui_ic_flag_ch = 2131232828;
    /** Drawable ui_ic_flag_ci */
    public static final int ui_ic_flag_ci = 2131232829;
    /** Drawable ui_ic_flag_ck */
    public static final int ui_ic_flag_ck = 2131232830;
    /** Drawable ui_ic_flag_cl */
    public static final int ui_ic_flag_cl = 2131232831;
    /** Drawable ui_ic_flag_cm */
    public static final int ui_ic_flag_cm = 2131232832;
    /** Drawable ui_ic_flag_cn */
    public static final int ui_ic_flag_cn = 2131232833;
    /** Drawable ui_ic_flag_co */
    public static final int ui_ic_flag_co = 2131232834;
    /** Drawable ui_ic_flag_cr */
    public static final int ui_ic_flag_cr = 2131232835;
    /** Drawable ui_ic_flag_cu */
    public static final int ui_ic_flag_cu = 2131232836;
    /** Drawable ui_ic_flag_cv */
    public static final int ui_ic_flag_cv = 2131232837;
    /** Drawable ui_ic_flag_cw */
    public static final int ui_ic_flag_cw = 2131232838;
    /** Drawable ui_ic_flag_cx */
    public static final int ui_ic_flag_cx = 2131232839;
    /** Drawable ui_ic_flag_cy */
    public static final int ui_ic_flag_cy = 2131232840;
    /** Drawable ui_ic_flag_cz */
    public static final int ui_ic_flag_cz = 2131232841;
    /** Drawable ui_ic_flag_de */
    public static final int ui_ic_flag_de = 2131232842;
    /** Drawable ui_ic_flag_dj */
    public static final int ui_ic_flag_dj = 2131232843;
    /** Drawable ui_ic_flag_dk */
    public static final int ui_ic_flag_dk = 2131232844;
    /** Drawable ui_ic_flag_dm */
    public static final int ui_ic_flag_dm = 2131232845;
    /** Drawable ui_ic_flag_do */
    public static final int ui_ic_flag_do = 2131232846;
    /** Drawable ui_ic_flag_dz */
    public static final int ui_ic_flag_dz = 2131232847;
    /** Drawable ui_ic_flag_ec */
    public static final int ui_ic_flag_ec = 2131232848;
    /** Drawable ui_ic_flag_ee */
    public static final int ui_ic_flag_ee = 2131232849;
    /** Drawable ui_ic_flag_eg */
    public static final int ui_ic_flag_eg = 2131232850;
    /** Drawable ui_ic_flag_eh */
    public static final int ui_ic_flag_eh = 2131232851;
    /** Drawable ui_ic_flag_er */
    public static final int ui_ic_flag_er = 2131232852;
    /** Drawable ui_ic_flag_es */
    public static final int ui_ic_flag_es = 2131232853;
    /** Drawable ui_ic_flag_et */
    public static final int ui_ic_flag_et = 2131232854;
    /** Drawable ui_ic_flag_fi */
    public static final int ui_ic_flag_fi = 2131232855;
    /** Drawable ui_ic_flag_fj */
    public static final int ui_ic_flag_fj = 2131232856;
    /** Drawable ui_ic_flag_fk */
    public static final int ui_ic_flag_fk = 2131232857;
    /** Drawable ui_ic_flag_fm */
    public static final int ui_ic_flag_fm = 2131232858;
    /** Drawable ui_ic_flag_fo */
    public static final int ui_ic_flag_fo = 2131232859;
    /** Drawable ui_ic_flag_fr */
    public static final int ui_ic_flag_fr = 2131232860;
    /** Drawable ui_ic_flag_ga */
    public static final int ui_ic_flag_ga = 2131232861;
    /** Drawable ui_ic_flag_gb */
    public static final int ui_ic_flag_gb = 2131232862;
    /** Drawable ui_ic_flag_gd */
    public static final int ui_ic_flag_gd = 2131232863;
    /** Drawable ui_ic_flag_ge */
    public static final int ui_ic_flag_ge = 2131232864;
    /** Drawable ui_ic_flag_gg */
    public static final int ui_ic_flag_gg = 2131232865;
    /** Drawable ui_ic_flag_gh */
    public static final int ui_ic_flag_gh = 2131232866;
    /** Drawable ui_ic_flag_gi */
    public static final int ui_ic_flag_gi = 2131232867;
    /** Drawable ui_ic_flag_gl */
    public static final int ui_ic_flag_gl = 2131232868;
    /** Drawable ui_ic_flag_gm */
    public static final int ui_ic_flag_gm = 2131232869;
    /** Drawable ui_ic_flag_gn */
    public static final int ui_ic_flag_gn = 2131232870;
    /** Drawable ui_ic_flag_gp */
    public static final int ui_ic_flag_gp = 2131232871;
    /** Drawable ui_ic_flag_gq */
    public static final int ui_ic_flag_gq = 2131232872;
    /** Drawable ui_ic_flag_gr */
    public static final int ui_ic_flag_gr = 2131232873;
    /** Drawable ui_ic_flag_gt */
    public static final int ui_ic_flag_gt = 2131232874;
    /** Drawable ui_ic_flag_gu */
    public static final int ui_ic_flag_gu = 2131232875;
    /** Drawable ui_ic_flag_gw */
    public static final int ui_ic_flag_gw = 2131232876;
    /** Drawable ui_ic_flag_gy */
    public static final int ui_ic_flag_gy = 2131232877;
    /** Drawable ui_ic_flag_hk */
    public static final int ui_ic_flag_hk = 2131232878;
    /** Drawable ui_ic_flag_hn */
    public static final int ui_ic_flag_hn = 2131232879;
    /** Drawable ui_ic_flag_hr */
    public static final int ui_ic_flag_hr = 2131232880;
    /** Drawable ui_ic_flag_ht */
    public static final int ui_ic_flag_ht = 2131232881;
    /** Drawable ui_ic_flag_hu */
    public static final int ui_ic_flag_hu = 2131232882;
    /** Drawable ui_ic_flag_id */
    public static final int ui_ic_flag_id = 2131232883;
    /** Drawable ui_ic_flag_ie */
    public static final int ui_ic_flag_ie = 2131232884;
    /** Drawable ui_ic_flag_il */
    public static final int ui_ic_flag_il = 2131232885;
    /** Drawable ui_ic_flag_im */
    public static final int ui_ic_flag_im = 2131232886;
    /** Drawable ui_ic_flag_in */
    public static final int ui_ic_flag_in = 2131232887;
    /** Drawable ui_ic_flag_io */
    public static final int ui_ic_flag_io = 2131232888;
    /** Drawable ui_ic_flag_iq */
    public static final int ui_ic_flag_iq = 2131232889;
    /** Drawable ui_ic_flag_ir */
    public static final int ui_ic_flag_ir = 2131232890;
    /** Drawable ui_ic_flag_is */
    public static final int ui_ic_flag_is = 2131232891;
    /** Drawable ui_ic_flag_it */
    public static final int ui_ic_flag_it = 2131232892;
    /** Drawable ui_ic_flag_je */
    public static final int ui_ic_flag_je = 2131232893;
    /** Drawable ui_ic_flag_jm */
    public static final int ui_ic_flag_jm = 2131232894;
    /** Drawable ui_ic_flag_jo */
    public static final int ui_ic_flag_jo = 2131232895;
    /** Drawable ui_ic_flag_jp */
    public static final int ui_ic_flag_jp = 2131232896;
    /** Drawable ui_ic_flag_ke */
    public static final int ui_ic_flag_ke = 2131232897;
    /** Drawable ui_ic_flag_kg */
    public static final int ui_ic_flag_kg = 2131232898;
    /** Drawable ui_ic_flag_kh */
    public static final int ui_ic_flag_kh = 2131232899;
    /** Drawable ui_ic_flag_ki */
    public static final int ui_ic_flag_ki = 2131232900;
    /** Drawable ui_ic_flag_km */
    public static final int ui_ic_flag_km = 2131232901;
    /** Drawable ui_ic_flag_kn */
    public static final int ui_ic_flag_kn = 2131232902;
    /** Drawable ui_ic_flag_kp */
    public static final int ui_ic_flag_kp = 2131232903;
    /** Drawable ui_ic_flag_kr */
    public static final int ui_ic_flag_kr = 2131232904;
    /** Drawable ui_ic_flag_kw */
    public static final int ui_ic_flag_kw = 2131232905;
    /** Drawable ui_ic_flag_ky */
    public static final int ui_ic_flag_ky = 2131232906;
    /** Drawable ui_ic_flag_kz */
    public static final int ui_ic_flag_kz = 2131232907;
    /** Drawable ui_ic_flag_la */
    public static final int ui_ic_flag_la = 2131232908;
    /** Drawable ui_ic_flag_lb */
    public static final int ui_ic_flag_lb = 2131232909;
    /** Drawable ui_ic_flag_lc */
    public static final int ui_ic_flag_lc = 2131232910;
    /** Drawable ui_ic_flag_li */
    public static final int ui_ic_flag_li = 2131232911;
    /** Drawable ui_ic_flag_lk */
    public static final int ui_ic_flag_lk = 2131232912;
    /** Drawable ui_ic_flag_lr */
    public static final int ui_ic_flag_lr = 2131232913;
    /** Drawable ui_ic_flag_ls */
    public static final int ui_ic_flag_ls = 2131232914;
    /** Drawable ui_ic_flag_lt */
    public static final int ui_ic_flag_lt = 2131232915;
    /** Drawable ui_ic_flag_lu */
    public static final int ui_ic_flag_lu = 2131232916;
    /** Drawable ui_ic_flag_lv */
    public static final int ui_ic_flag_lv = 2131232917;
    /** Drawable ui_ic_flag_ly */
    public static final int ui_ic_flag_ly = 2131232918;
    /** Drawable ui_ic_flag_ma */
    public static final int ui_ic_flag_ma = 2131232919;
    /** Drawable ui_ic_flag_mc */
    public static final int ui_ic_flag_mc = 2131232920;
    /** Drawable ui_ic_flag_md */
    public static final int ui_ic_flag_md = 2131232921;
    /** Drawable ui_ic_flag_me */
    public static final int ui_ic_flag_me = 2131232922;
    /** Drawable ui_ic_flag_mf */
    public static final int ui_ic_flag_mf = 2131232923;
    /** Drawable ui_ic_flag_mg */
    public static final int ui_ic_flag_mg = 2131232924;
    /** Drawable ui_ic_flag_mh */
    public static final int ui_ic_flag_mh = 2131232925;
    /** Drawable ui_ic_flag_mk */
    public static final int ui_ic_flag_mk = 2131232926;
    /** Drawable ui_ic_flag_ml */
    public static final int ui_ic_flag_ml = 2131232927;
    /** Drawable ui_ic_flag_mm */
    public static final int ui_ic_flag_mm = 2131232928;
    /** Drawable ui_ic_flag_mn */
    public static final int ui_ic_flag_mn = 2131232929;
    /** Drawable ui_ic_flag_mo */
    public static final int ui_ic_flag_mo = 2131232930;
    /** Drawable ui_ic_flag_mp */
    public static final int ui_ic_flag_mp = 2131232931;
    /** Drawable ui_ic_flag_mq */
    public static final int ui_ic_flag_mq = 2131232932;
    /** Drawable ui_ic_flag_mr */
    public static final int ui_ic_flag_mr = 2131232933;
    /** Drawable ui_ic_flag_ms */
    public static final int ui_ic_flag_ms = 2131232934;
    /** Drawable ui_ic_flag_mt */
    public static final int ui_ic_flag_mt = 2131232935;
    /** Drawable ui_ic_flag_mu */
    public static final int ui_ic_flag_mu = 2131232936;
    /** Drawable ui_ic_flag_mv */
    public static final int ui_ic_flag_mv = 2131232937;
    /** Drawable ui_ic_flag_mw */
    public static final int ui_ic_flag_mw = 2131232938;
    /** Drawable ui_ic_flag_mx */
    public static final int ui_ic_flag_mx = 2131232939;
    /** Drawable ui_ic_flag_my */
    public static final int ui_ic_flag_my = 2131232940;
    /** Drawable ui_ic_flag_mz */
    public static final int ui_ic_flag_mz = 2131232941;
    /** Drawable ui_ic_flag_na */
    public static final int ui_ic_flag_na = 2131232942;
    /** Drawable ui_ic_flag_nc */
    public static final int ui_ic_flag_nc = 2131232943;
    /** Drawable ui_ic_flag_ne */
    public static final int ui_ic_flag_ne = 2131232944;
    /** Drawable ui_ic_flag_nf */
    public static final int ui_ic_flag_nf = 2131232945;
    /** Drawable ui_ic_flag_ng */
    public static final int ui_ic_flag_ng = 2131232946;
    /** Drawable ui_ic_flag_ni */
    public static final int ui_ic_flag_ni = 2131232947;
    /** Drawable ui_ic_flag_nl */
    public static final int ui_ic_flag_nl = 2131232948;
    /** Drawable ui_ic_flag_no */
    public static final int ui_ic_flag_no = 2131232949;
    /** Drawable ui_ic_flag_np */
    public static final int ui_ic_flag_np = 2131232950;
    /** Drawable ui_ic_flag_nr */
    public static final int ui_ic_flag_nr = 2131232951;
    /** Drawable ui_ic_flag_nu */
    public static final int ui_ic_flag_nu = 2131232952;
    /** Drawable ui_ic_flag_nz */
    public static final int ui_ic_flag_nz = 2131232953;
    /** Drawable ui_ic_flag_om */
    public static final int ui_ic_flag_om = 2131232954;
    /** Drawable ui_ic_flag_pa */
    public static final int ui_ic_flag_pa = 2131232955;
    /** Drawable ui_ic_flag_pe */
    public static final int ui_ic_flag_pe = 2131232956;
    /** Drawable ui_ic_flag_pf */
    public static final int ui_ic_flag_pf = 2131232957;
    /** Drawable ui_ic_flag_pg */
    public static final int ui_ic_flag_pg = 2131232958;
    /** Drawable ui_ic_flag_ph */
    public static final int ui_ic_flag_ph = 2131232959;
    /** Drawable ui_ic_flag_pk */
    public static final int ui_ic_flag_pk = 2131232960;
    /** Drawable ui_ic_flag_pl */
    public static final int ui_ic_flag_pl = 2131232961;
    /** Drawable ui_ic_flag_pm */
    public static final int ui_ic_flag_pm = 2131232962;
    /** Drawable ui_ic_flag_pr */
    public static final int ui_ic_flag_pr = 2131232963;
    /** Drawable ui_ic_flag_ps */
    public static final int ui_ic_flag_ps = 2131232964;
    /** Drawable ui_ic_flag_pt */
    public static final int ui_ic_flag_pt = 2131232965;
    /** Drawable ui_ic_flag_pw */
    public static final int ui_ic_flag_pw = 2131232966;
    /** Drawable ui_ic_flag_py */
    public static final int ui_ic_flag_py = 2131232967;
    /** Drawable ui_ic_flag_qa */
    public static final int ui_ic_flag_qa = 2131232968;
    /** Drawable ui_ic_flag_re */
    public static final int ui_ic_flag_re = 2131232969;
    /** Drawable ui_ic_flag_ro */
    public static final int ui_ic_flag_ro = 2131232970;
    /** Drawable ui_ic_flag_rs */
    public static final int ui_ic_flag_rs = 2131232971;
    /** Drawable ui_ic_flag_ru */
    public static final int ui_ic_flag_ru = 2131232972;
    /** Drawable ui_ic_flag_rw */
    public static final int ui_ic_flag_rw = 2131232973;
    /** Drawable ui_ic_flag_sa */
    public static final int ui_ic_flag_sa = 2131232974;
    /** Drawable ui_ic_flag_sb */
    public static final int ui_ic_flag_sb = 2131232975;
    /** Drawable ui_ic_flag_sc */
    public static final int ui_ic_flag_sc = 2131232976;
    /** Drawable ui_ic_flag_sd */
    public static final int ui_ic_flag_sd = 2131232977;
    /** Drawable ui_ic_flag_se */
    public static final int ui_ic_flag_se = 2131232978;
    /** Drawable ui_ic_flag_sg */
    public static final int ui_ic_flag_sg = 2131232979;
    /** Drawable ui_ic_flag_sh */
    public static final int ui_ic_flag_sh = 2131232980;
    /** Drawable ui_ic_flag_si */
    public static final int ui_ic_flag_si = 2131232981;
    /** Drawable ui_ic_flag_sj */
    public static final int ui_ic_flag_sj = 2131232982;
    /** Drawable ui_ic_flag_sk */
    public static final int ui_ic_flag_sk = 2131232983;
    /** Drawable ui_ic_flag_sl */
    public static final int ui_ic_flag_sl = 2131232984;
    /** Drawable ui_ic_flag_sm */
    public static final int ui_ic_flag_sm = 2131232985;
    /** Drawable ui_ic_flag_sn */
    public static final int ui_ic_flag_sn = 2131232986;
    /** Drawable ui_ic_flag_so */
    public static final int ui_ic_flag_so = 2131232987;
    /** Drawable ui_ic_flag_sr */
    public static final int ui_ic_flag_sr = 2131232988;
    /** Drawable ui_ic_flag_ss */
    public static final int ui_ic_flag_ss = 2131232989;
    /** Drawable ui_ic_flag_st */
    public static final int ui_ic_flag_st = 2131232990;
    /** Drawable ui_ic_flag_sv */
    public static final int ui_ic_flag_sv = 2131232991;
    /** Drawable ui_ic_flag_sx */
    public static final int ui_ic_flag_sx = 2131232992;
    /** Drawable ui_ic_flag_sy */
    public static final int ui_ic_flag_sy = 2131232993;
    /** Drawable ui_ic_flag_sz */
    public static final int ui_ic_flag_sz = 2131232994;
    /** Drawable ui_ic_flag_tc */
    public static final int ui_ic_flag_tc = 2131232995;
    /** Drawable ui_ic_flag_td */
    public static final int ui_ic_flag_td = 2131232996;
    /** Drawable ui_ic_flag_tg */
    public static final int ui_ic_flag_tg = 2131232997;
    /** Drawable ui_ic_flag_th */
    public static final int ui_ic_flag_th = 2131232998;
    /** Drawable ui_ic_flag_tj */
    public static final int ui_ic_flag_tj = 2131232999;
    /** Drawable ui_ic_flag_tk */
    public static final int ui_ic_flag_tk = 2131233000;
    /** Drawable ui_ic_flag_tl */
    public static final int ui_ic_flag_tl = 2131233001;
    /** Drawable ui_ic_flag_tm */
    public static final int ui_ic_flag_tm = 2131233002;
    /** Drawable ui_ic_flag_tn */
    public static final int ui_ic_flag_tn = 2131233003;
    /** Drawable ui_ic_flag_to */
    public static final int ui_ic_flag_to = 2131233004;
    /** Drawable ui_ic_flag_tr */
    public static final int ui_ic_flag_tr = 2131233005;
    /** Drawable ui_ic_flag_tt */
    public static final int ui_ic_flag_tt = 2131233006;
    /** Drawable ui_ic_flag_tv */
    public static final int ui_ic_flag_tv = 2131233007;
    /** Drawable ui_ic_flag_tw */
    public static final int ui_ic_flag_tw = 2131233008;
    /** Drawable ui_ic_flag_tz */
    public static final int ui_ic_flag_tz = 2131233009;
    /** Drawable ui_ic_flag_ua */
    public static final int ui_ic_flag_ua = 2131233010;
    /** Drawable ui_ic_flag_ug */
    public static final int ui_ic_flag_ug = 2131233011;
    /** Drawable ui_ic_flag_us */
    public static final int ui_ic_flag_us = 2131233012;
    /** Drawable ui_ic_flag_uy */
    public static final int ui_ic_flag_uy = 2131233013;
    /** Drawable ui_ic_flag_uz */
    public static final int ui_ic_flag_uz = 2131233014;
    /** Drawable ui_ic_flag_va */
    public static final int ui_ic_flag_va = 2131233015;
    /** Drawable ui_ic_flag_vc */
    public static final int ui_ic_flag_vc = 2131233016;
    /** Drawable ui_ic_flag_ve */
    public static final int ui_ic_flag_ve = 2131233017;
    /** Drawable ui_ic_flag_vg */
    public static final int ui_ic_flag_vg = 2131233018;
    /** Drawable ui_ic_flag_vi */
    public static final int ui_ic_flag_vi = 2131233019;
    /** Drawable ui_ic_flag_vn */
    public static final int ui_ic_flag_vn = 2131233020;
    /** Drawable ui_ic_flag_vu */
    public static final int ui_ic_flag_vu = 2131233021;
    /** Drawable ui_ic_flag_wf */
    public static final int ui_ic_flag_wf = 2131233022;
    /** Drawable ui_ic_flag_ws */
    public static final int ui_ic_flag_ws = 2131233023;
    /** Drawable ui_ic_flag_ye */
    public static final int ui_ic_flag_ye = 2131233024;
    /** Drawable ui_ic_flag_yt */
    public static final int ui_ic_flag_yt = 2131233025;
    /** Drawable ui_ic_flag_za */
    public static final int ui_ic_flag_za = 2131233026;
    /** Drawable ui_ic_flag_zm */
    public static final int ui_ic_flag_zm = 2131233027;
    /** Drawable ui_ic_flag_zw */
    public static final int ui_ic_flag_zw = 2131233028;
    /** Drawable ui_ic_internal_error */
    public static final int ui_ic_internal_error = 2131233029;
    /** Drawable ui_ic_picture_as_pdf */
    public static final int ui_ic_picture_as_pdf = 2131233030;
    /** Drawable ui_ic_status_error */
    public static final int ui_ic_status_error = 2131233031;
    /** Drawable ui_ic_status_success */
    public static final int ui_ic_status_success = 2131233032;
    /** Drawable ui_ic_take_photo */
    public static final int ui_ic_take_photo = 2131233033;
    /** Drawable ui_megafon_waiting */
    public static final int ui_megafon_waiting = 2131233034;
    /** Drawable ui_mobile_network_icon_waiting */
    public static final int ui_mobile_network_icon_waiting = 2131233035;
    /** Drawable ui_mts_waiting */
    public static final int ui_mts_waiting = 2131233036;
    /** Drawable ui_qiwi_waiting */
    public static final int ui_qiwi_waiting = 2131233037;
    /** Drawable ui_search_field_background */
    public static final int ui_search_field_background = 2131233038;
    /** Drawable ui_tele_2_waiting */
    public static final int ui_tele_2_waiting = 2131233039;
    /** Drawable ui_upload_circle_background */
    public static final int ui_upload_circle_background = 2131233040;
    /** Drawable ui_waiting_gray */
    public static final int ui_waiting_gray = 2131233041;
    /** Drawable ui_wm_waiting */
    public static final int ui_wm_waiting = 2131233042;
    /** Drawable ui_yandex_waiting */
    public static final int ui_yandex_waiting = 2131233043;
    /** Drawable verification_bubble_background */
    public static final int verification_bubble_background = 2131233046;
    /** Drawable verification_pending_icon */
    public static final int verification_pending_icon = 2131233067;
    /** Drawable verification_rejected_icon */
    public static final int verification_rejected_icon = 2131233069;
    /** Drawable wallet */
    public static final int wallet = 2131233188;
    /** Drawable web_view_progress */
    public static final int web_view_progress = 2131233190;
    /** Drawable widget_big_button_background */
    public static final int widget_big_button_background = 2131233195;
    /** Drawable widget_card */
    public static final int widget_card = 2131233196;
    /** Drawable widget_card_green */
    public static final int widget_card_green = 2131233197;
    /** Drawable widget_chip */
    public static final int widget_chip = 2131233198;
    /** Drawable widget_confirmation_background */
    public static final int widget_confirmation_background = 2131233199;
    /** Drawable widget_cursor */
    public static final int widget_cursor = 2131233200;
    /** Drawable widget_edit_text_color */
    public static final int widget_edit_text_color = 2131233201;
    /** Drawable widget_eur_dashboard_icon */
    public static final int widget_eur_dashboard_icon = 2131233202;
    /** Drawable widget_header_progress */
    public static final int widget_header_progress = 2131233203;
    /** Drawable widget_ic_bankcard_layout */
    public static final int widget_ic_bankcard_layout = 2131233204;
    /** Drawable widget_ic_dropdown_arrow */
    public static final int widget_ic_dropdown_arrow = 2131233205;
    /** Drawable widget_ic_info */
    public static final int widget_ic_info = 2131233206;
    /** Drawable widget_ic_info_warning */
    public static final int widget_ic_info_warning = 2131233207;
    /** Drawable widget_ic_password_property */
    public static final int widget_ic_password_property = 2131233208;
    /** Drawable widget_ic_photo_library */
    public static final int widget_ic_photo_library = 2131233209;
    /** Drawable widget_ic_picture_as_pdf */
    public static final int widget_ic_picture_as_pdf = 2131233210;
    /** Drawable widget_ic_spinner_black */
    public static final int widget_ic_spinner_black = 2131233211;
    /** Drawable widget_ic_usd_green */
    public static final int widget_ic_usd_green = 2131233212;
    /** Drawable widget_multi_switcher_background */
    public static final int widget_multi_switcher_background = 2131233213;
    /** Drawable widget_rubl_dashboard_icon */
    public static final int widget_rubl_dashboard_icon = 2131233214;
    /** Drawable widget_scan */
    public static final int widget_scan = 2131233215;
    /** Drawable wm */
    public static final int wm = 2131233216;
    /** Drawable yandex */
    public static final int yandex = 2131233217;
}
