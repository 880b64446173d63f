/*
 * Holds a fixed table of named int identifiers as public static final fields of one class that has
 * no methods and no instance state. Callers read a field by name and pass the int on; nothing here
 * computes, looks up or checks a value. Most fields get their value in the declaration, so they
 * are compile-time constants that javac copies into every class that reads them. Eight fields are
 * blank finals that the static block at the end assigns, so they are read at run time instead.
 * Down the list the values rise as the names rise, with gaps, so a neighbour's value never tells
 * you another field's value.
 */
package com.zenleza.mockup.sca;

/**
 * The final modifier stops subclassing. Every member is static, so callers use the class name and
 * never need an instance. No constructor is declared, so Java supplies its default one, but an
 * object made with it would hold nothing. Adding a field means placing it where its value keeps
 * the rising order, and choosing an int no other field here already holds, since callers compare
 * these identifiers only by value.
 */
public final class DrawableIds {
   /**
    * This first field holds the smallest value in the class, 2131232030. Like every field here
    * written as name = literal, it is a constant variable in the Java sense. A class that reads it
    * gets the literal compiled into its own bytecode, so changing the number here has no effect on
    * that class until it is recompiled too. The value is also allowed as a switch case label and
    * as an annotation element.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131232030;
   public static final int abc_action_bar_item_background_material = 2131232031;
   public static final int abc_btn_borderless_material = 2131232032;
   public static final int abc_btn_check_material = 2131232033;
   public static final int abc_btn_check_material_anim = 2131232034;
   /**
    * This field and the next differ by exactly one, 2131232035 and 2131232036. The two name
    * suffixes are kept as written and say nothing about the values. Inside this opening prefix run
    * each value is one more than the one above it, as the counts further down show.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131232035;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131232036;
   public static final int abc_btn_colored_material = 2131232037;
   public static final int abc_btn_default_mtrl_shape = 2131232038;
   public static final int abc_btn_radio_material = 2131232039;
   public static final int abc_btn_radio_material_anim = 2131232040;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131232041;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131232042;
   /**
    * The numeric suffixes here, 00001 and 00012, are part of the names only. The values still step
    * by one, 2131232043 then 2131232044, so suffix width and value order are unrelated and neither
    * can be worked out from the other.
    */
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
   public static final int abc_list_divider_material = 2131232072;
   public static final int abc_list_divider_mtrl_alpha = 2131232073;
   public static final int abc_list_focused_holo = 2131232074;
   public static final int abc_list_longpressed_holo = 2131232075;
   public static final int abc_list_pressed_holo_dark = 2131232076;
   public static final int abc_list_pressed_holo_light = 2131232077;
   /**
    * The two longest names in this run are still ordinary constant fields. Their values,
    * 2131232078 and 2131232079, follow the same one-step rule as the lines around them, so a long
    * name carries no extra structure.
    */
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
   /**
    * This closes the run of fields whose names share the opening prefix. That run covers the
    * values 2131232030 to 2131232115 with no hole. It has 86 fields, one for each value in the
    * range: 2131232115 minus 2131232030 plus one is 86, the same as the number of declarations.
    */
   public static final int abc_vector_test = 2131232115;
   /**
    * The value picks up straight after the previous run, 2131232116 following 2131232115, even
    * though the name prefix changes. Value order follows the full name here, not any split by
    * prefix, so a change of prefix does not mean a jump in value.
    */
   public static final int accounts = 2131232116;
   public static final int action_card_background = 2131232117;
   public static final int any_card = 2131232118;
   public static final int arrow_back = 2131232119;
   public static final int arrow_back_bold = 2131232120;
   public static final int avatar = 2131232121;
   public static final int avd_hide_password = 2131232122;
   public static final int avd_show_password = 2131232123;
   public static final int background_missed_call_button = 2131232124;
   /**
    * This is the first place the values skip. The line above holds 2131232124 and this one holds
    * 2131232126, and no field in the class holds 2131232125. So adding one to a field's value does
    * not reliably give the next field's value.
    */
   public static final int bank = 2131232126;
   public static final int beeline = 2131232127;
   public static final int bitcoin = 2131232128;
   /**
    * Two values are skipped here: bitcoin holds 2131232128 and this field holds 2131232131, so
    * 2131232129 and 2131232130 are held by no field here. These small gaps appear all through the
    * list with no pattern you could compute.
    */
   public static final int bottom_shadow = 2131232131;
   public static final int bottom_sheet_gesture_divider = 2131232132;
   public static final int btn_checkbox_checked_mtrl = 2131232133;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232134;
   public static final int btn_checkbox_unchecked_mtrl = 2131232135;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232136;
   public static final int btn_radio_off_mtrl = 2131232137;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131232138;
   public static final int btn_radio_on_mtrl = 2131232139;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131232140;
   public static final int button_accent = 2131232141;
   public static final int button_disabled = 2131232142;
   public static final int button_focused = 2131232143;
   public static final int button_grey = 2131232144;
   public static final int button_negative = 2131232145;
   public static final int button_positive = 2131232146;
   public static final int button_pressed = 2131232147;
   public static final int button_remove = 2131232148;
   /**
    * A larger gap sits between the line above and this one. The value goes from 2131232148 to
    * 2131232177, so the 28 values from 2131232149 to 2131232176 are not held by any field in this
    * class.
    */
   public static final int checkmark = 2131232177;
   public static final int circle_ebony_background = 2131232186;
   public static final int circle_titan_white_background = 2131232188;
   public static final int circular_clock = 2131232189;
   public static final int collaboration = 2131232190;
   public static final int common_btn_flat = 2131232194;
   public static final int common_full_open_on_phone = 2131232195;
   /**
    * This field sits inside a run of 20 names with one shared prefix, from common_btn_flat at
    * 2131232194 to the light normal background entry at 2131232213. The run has no holes:
    * 2131232213 minus 2131232194 plus one is 20, matching its 20 declarations.
    */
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
   public static final int cone = 2131232214;
   public static final int conf = 2131232215;
   public static final int confirmation_code_shape_selector = 2131232216;
   public static final int contacts_fascroller_buble = 2131232217;
   public static final int contacts_fastscroller_handle = 2131232218;
   public static final int credit_cards = 2131232219;
   /**
    * The widest gap near the start of the list is here. The line above holds 2131232219 and this
    * line holds 2131232335, so the 115 values from 2131232220 to 2131232334 appear nowhere in this
    * class. Two neighbouring names can sit far apart in value.
    */
   public static final int delivery_blue = 2131232335;
   public static final int delivery_gray = 2131232336;
   public static final int design_bottom_navigation_item_background = 2131232337;
   public static final int design_fab_background = 2131232338;
   public static final int design_ic_visibility = 2131232339;
   public static final int design_ic_visibility_off = 2131232340;
   public static final int design_password_eye = 2131232341;
   public static final int design_snackbar_background = 2131232342;
   public static final int dialog_background = 2131232343;
   /**
    * The values jump from 2131232343 to 2131232351 and then to 2131232353 on the next line. Names
    * that differ only by their last word can still land on values that are not next to each other.
    */
   public static final int document_border_gray = 2131232351;
   public static final int document_border_light = 2131232353;
   public static final int doted_dialog_circle = 2131232364;
   public static final int epa = 2131232369;
   public static final int epa_card = 2131232370;
   public static final int epayments_logo = 2131232371;
   public static final int epayments_logo_png = 2131232372;
   public static final int fab_bg_mini = 2131232375;
   public static final int fab_bg_normal = 2131232376;
   public static final int fee_percent = 2131232378;
   public static final int fingerprint_dialog_error_to_fp = 2131232379;
   public static final int fingerprint_dialog_fp_to_error = 2131232380;
   public static final int focus_inner = 2131232381;
   public static final int focus_outer = 2131232382;
   public static final int googleg_disabled_color_18 = 2131232384;
   public static final int googleg_standard_color_18 = 2131232385;
   public static final int ic_2fa = 2131232387;
   public static final int ic_accept_application = 2131232388;
   public static final int ic_access_code = 2131232389;
   public static final int ic_access_time = 2131232390;
   public static final int ic_account_password = 2131232391;
   public static final int ic_accounts_blue = 2131232392;
   public static final int ic_add_ebony_24dp = 2131232393;
   public static final int ic_add_linked_account = 2131232394;
   public static final int ic_add_white_24dp = 2131232395;
   public static final int ic_adress_wrong = 2131232396;
   public static final int ic_android = 2131232397;
   public static final int ic_apple = 2131232398;
   public static final int ic_arrow = 2131232399;
   public static final int ic_arrow_down_24dp = 2131232400;
   public static final int ic_arrow_right_dark_gray = 2131232401;
   public static final int ic_assessment_chart = 2131232402;
   public static final int ic_assessment_chart_white = 2131232403;
   public static final int ic_attach_file = 2131232404;
   public static final int ic_attach_file_blue = 2131232405;
   /**
    * This is the first of the eight blank finals: it is declared with no initializer and gets
    * 2131232408 in the static block. Because it has no initializer it is not a constant variable.
    * Other classes read it at run time and cannot use it as a switch case label or an annotation
    * value. Its value still fits the rising order, between 2131232405 above and 2131232409 below.
    */
   public static final int ic_back_black;
   public static final int ic_back_white = 2131232409;
   public static final int ic_backspace = 2131232410;
   public static final int ic_bank_disable = 2131232411;
   public static final int ic_bank_enable = 2131232412;
   public static final int ic_bell_notification = 2131232413;
   public static final int ic_bookmark = 2131232414;
   public static final int ic_bug = 2131232415;
   public static final int ic_call = 2131232416;
   public static final int ic_card_eur = 2131232418;
   public static final int ic_card_usd = 2131232419;
   public static final int ic_charts = 2131232420;
   public static final int ic_chat_bg = 2131232421;
   public static final int ic_clock_resend = 2131232422;
   public static final int ic_close = 2131232423;
   /**
    * This field is another blank final, assigned 2131232425 in the static block. That falls
    * between ic_close at 2131232423 and ic_close_white at 2131232427. Reading it from another
    * class triggers initialization of this class first, if that has not happened yet, which does
    * not happen for a constant-initialized field.
    */
   public static final int ic_close_black;
   public static final int ic_close_white = 2131232427;
   public static final int ic_contacts = 2131232428;
   public static final int ic_credit_card = 2131232430;
   public static final int ic_credit_card_24dp = 2131232431;
   public static final int ic_credit_card_black = 2131232432;
   public static final int ic_delete_code = 2131232436;
   public static final int ic_delete_gray_cap = 2131232437;
   public static final int ic_delete_white_cap = 2131232438;
   /**
    * This is a blank final whose value, 2131232442, is set in the static block. It lies between
    * 2131232438 on the line above and 2131232444 below, so moving the assignment to an inline
    * initializer would keep the rising order. Doing that would also make it a constant again, and
    * readers would inline it.
    */
   public static final int ic_done_blue_circle;
   public static final int ic_done_green = 2131232444;
   public static final int ic_done_green_circle = 2131232445;
   public static final int ic_done_white = 2131232446;
   public static final int ic_dropdown_arrow = 2131232447;
   public static final int ic_email = 2131232449;
   public static final int ic_email_no_access = 2131232450;
   public static final int ic_email_notification = 2131232451;
   public static final int ic_enroll_logo = 2131232452;
   public static final int ic_epa_letter = 2131232453;
   public static final int ic_epayments = 2131232454;
   public static final int ic_error_action_gray = 2131232455;
   public static final int ic_error_link_account = 2131232456;
   public static final int ic_exchange = 2131232457;
   public static final int ic_exchange_tran = 2131232458;
   public static final int ic_exit_to_app = 2131232460;
   public static final int ic_expand_more_black = 2131232461;
   public static final int ic_fingerprint = 2131232462;
   public static final int ic_fingerprint_blocked = 2131232463;
   public static final int ic_fingerprint_green = 2131232464;
   public static final int ic_fingerprint_white = 2131232465;
   public static final int ic_headphone = 2131232467;
   public static final int ic_headphone_black = 2131232468;
   public static final int ic_headphones = 2131232469;
   public static final int ic_home = 2131232470;
   public static final int ic_home_white = 2131232471;
   public static final int ic_https = 2131232472;
   public static final int ic_illustration_hint = 2131232474;
   public static final int ic_incognito = 2131232475;
   public static final int ic_info = 2131232476;
   public static final int ic_info_document = 2131232477;
   public static final int ic_info_icon = 2131232478;
   public static final int ic_info_outline_gray = 2131232479;
   public static final int ic_info_view_info = 2131232480;
   public static final int ic_info_white = 2131232481;
   public static final int ic_invitations_heart = 2131232482;
   public static final int ic_key = 2131232483;
   public static final int ic_link_accounts_empty = 2131232484;
   public static final int ic_local_shipping = 2131232485;
   public static final int ic_lock = 2131232486;
   public static final int ic_maestro_20 = 2131232488;
   public static final int ic_mastercard_20 = 2131232489;
   public static final int ic_membership_confirmation_icon = 2131232490;
   public static final int ic_menu_black = 2131232491;
   public static final int ic_menu_notify = 2131232492;
   public static final int ic_mir_20 = 2131232493;
   public static final int ic_missed_call = 2131232494;
   public static final int ic_missed_call_offer = 2131232495;
   public static final int ic_missed_call_offer_background = 2131232496;
   public static final int ic_more_certificates = 2131232497;
   public static final int ic_more_group = 2131232498;
   public static final int ic_more_help_center = 2131232499;
   public static final int ic_more_info = 2131232500;
   public static final int ic_more_news = 2131232501;
   public static final int ic_more_security = 2131232502;
   public static final int ic_more_support = 2131232503;
   public static final int ic_more_tariffs = 2131232504;
   public static final int ic_more_user = 2131232505;
   public static final int ic_more_vert_black = 2131232506;
   public static final int ic_more_vert_blue = 2131232507;
   public static final int ic_mtrl_checked_circle = 2131232508;
   public static final int ic_mtrl_chip_checked_black = 2131232509;
   public static final int ic_mtrl_chip_checked_circle = 2131232510;
   public static final int ic_mtrl_chip_close_circle = 2131232511;
   public static final int ic_news = 2131232512;
   public static final int ic_no_entry = 2131232513;
   public static final int ic_not_interested_red = 2131232515;
   public static final int ic_notification_card = 2131232516;
   public static final int ic_notification_merchant = 2131232517;
   public static final int ic_notification_payments = 2131232518;
   public static final int ic_notification_refill = 2131232519;
   public static final int ic_notification_tickets = 2131232520;
   public static final int ic_notifications = 2131232521;
   public static final int ic_partner_link_gray = 2131232523;
   public static final int ic_password_toggle_off = 2131232526;
   public static final int ic_password_toggle_on = 2131232527;
   public static final int ic_pc = 2131232528;
   public static final int ic_pc_redesign = 2131232529;
   public static final int ic_pencil = 2131232530;
   public static final int ic_pencil_new = 2131232531;
   /**
    * Callers compare these identifiers by int value alone. If two fields here ever held the same
    * number, anything keyed on that number could not tell the two names apart. Keeping each new
    * value above its upper neighbour and below its lower one preserves both uniqueness and order.
    */
   public static final int ic_person_24dp = 2131232532;
   public static final int ic_person_black = 2131232533;
   public static final int ic_phone = 2131232534;
   public static final int ic_phone_android_black = 2131232535;
   public static final int ic_photo_camera = 2131232536;
   public static final int ic_picture_as_pdf_white = 2131232538;
   public static final int ic_placeholder_black = 2131232539;
   public static final int ic_placeholder_white = 2131232540;
   public static final int ic_promo_code = 2131232541;
   public static final int ic_qrcode_scan = 2131232543;
   public static final int ic_radio_black = 2131232544;
   public static final int ic_ratingbar_stars = 2131232545;
   public static final int ic_ratingbar_stars_set = 2131232546;
   public static final int ic_receipt_white = 2131232547;
   public static final int ic_redesign_2fa = 2131232548;
   public static final int ic_redesign_access_code = 2131232549;
   public static final int ic_redesign_account_password = 2131232550;
   /**
    * Gaps also occur inside a single name prefix. Going down, the redesign entries hold
    * 2131232548, 2131232549, 2131232550, then 2131232553, 2131232555 and 2131232557. Names that
    * share a prefix cannot be assumed to have consecutive values.
    */
   public static final int ic_redesign_email = 2131232553;
   public static final int ic_redesign_fingerprint = 2131232555;
   public static final int ic_redesign_incognito = 2131232557;
   public static final int ic_redesign_notifications = 2131232558;
   public static final int ic_redesign_text_sms = 2131232560;
   public static final int ic_redesign_verification_indicator = 2131232562;
   public static final int ic_refresh_white = 2131232563;
   public static final int ic_replay_white = 2131232566;
   public static final int ic_right_arrow_gray = 2131232568;
   public static final int ic_schedule_blue = 2131232569;
   public static final int ic_search_big = 2131232570;
   public static final int ic_search_black = 2131232571;
   public static final int ic_search_black_24dp = 2131232572;
   public static final int ic_search_white_24dp = 2131232573;
   public static final int ic_send = 2131232575;
   public static final int ic_service_permission = 2131232576;
   public static final int ic_service_permission_ais_disabled = 2131232577;
   public static final int ic_service_permission_ais_enabled = 2131232578;
   public static final int ic_service_permission_cbpii_disabled = 2131232579;
   public static final int ic_service_permission_cbpii_enabled = 2131232580;
   public static final int ic_service_permission_pis_disabled = 2131232581;
   public static final int ic_service_permission_pis_enabled = 2131232582;
   public static final int ic_settings_black = 2131232583;
   public static final int ic_settings_phone = 2131232584;
   public static final int ic_share = 2131232585;
   public static final int ic_shortcut_support = 2131232586;
   public static final int ic_sms_black = 2131232587;
   public static final int ic_sms_resend = 2131232588;
   public static final int ic_sms_white = 2131232589;
   public static final int ic_spinner_white = 2131232591;
   public static final int ic_star_black = 2131232592;
   public static final int ic_star_gray = 2131232593;
   public static final int ic_star_white = 2131232594;
   public static final int ic_star_yellow = 2131232595;
   /**
    * This is a blank final whose static-block value, 2131232596, fills exactly the one-value slot
    * between 2131232595 above and 2131232597 below. It is the only one of the eight that touches a
    * value on each side, with no value between it and either neighbour.
    */
   public static final int ic_stat_ic_notification;
   public static final int ic_tab_credit_card = 2131232597;
   public static final int ic_telegram_blue = 2131232599;
   public static final int ic_text_sms = 2131232601;
   public static final int ic_timer_white = 2131232603;
   public static final int ic_toggle_gray = 2131232604;
   public static final int ic_transaction_error = 2131232605;
   public static final int ic_transactions = 2131232606;
   public static final int ic_tune = 2131232607;
   public static final int ic_two_factor_mode = 2131232609;
   public static final int ic_txt = 2131232610;
   public static final int ic_upload = 2131232611;
   public static final int ic_user = 2131232613;
   public static final int ic_user_new = 2131232614;
   public static final int ic_verification_indicator = 2131232616;
   public static final int ic_visa_20 = 2131232617;
   public static final int ic_visa_icon = 2131232618;
   public static final int ic_vk = 2131232619;
   public static final int ic_warning = 2131232620;
   public static final int ic_warning_black = 2131232621;
   public static final int ic_warning_red_rounded = 2131232622;
   public static final int ic_watch = 2131232623;
   public static final int ic_word = 2131232624;
   public static final int identity_all_corners_shown_requirement = 2131232625;
   public static final int identity_color_requirement = 2131232626;
   public static final int identity_darkness_requirement = 2131232627;
   public static final int identity_example_photo = 2131232628;
   public static final int identity_not_blurred_requirement = 2131232629;
   public static final int identity_not_covered_requirement = 2131232630;
   public static final int identity_selfie_example = 2131232631;
   public static final int img_address_darken = 2131232632;
   public static final int img_address_four_corners = 2131232633;
   public static final int img_address_lighten = 2131232634;
   public static final int img_address_not_blured = 2131232635;
   public static final int img_address_not_covered = 2131232636;
   public static final int img_address_ok = 2131232637;
   public static final int item_shimmer_icon_background = 2131232638;
   public static final int item_shimmer_text_background = 2131232640;
   public static final int list_item_dot = 2131232642;
   public static final int listview_background_selector = 2131232643;
   public static final int logo = 2131232644;
   public static final int mastercard_pan_background = 2131232646;
   public static final int mastercard_pattern = 2131232647;
   public static final int material_ic_calendar_black_24dp = 2131232648;
   public static final int material_ic_clear_black_24dp = 2131232649;
   public static final int material_ic_edit_black_24dp = 2131232650;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232651;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232652;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131232653;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131232654;
   public static final int mc_logo_copy = 2131232655;
   public static final int mcv_action_next = 2131232656;
   public static final int mcv_action_previous = 2131232657;
   public static final int md_btn_selected = 2131232658;
   public static final int md_btn_selected_dark = 2131232659;
   public static final int md_btn_selector = 2131232660;
   public static final int md_btn_selector_dark = 2131232661;
   public static final int md_btn_shape = 2131232662;
   public static final int md_item_selected = 2131232663;
   public static final int md_item_selected_dark = 2131232664;
   public static final int md_item_selector = 2131232665;
   public static final int md_item_selector_dark = 2131232666;
   public static final int md_item_shape = 2131232667;
   public static final int md_nav_back = 2131232668;
   public static final int md_transparent = 2131232669;
   public static final int megafon = 2131232670;
   public static final int min_verification_icon = 2131232671;
   public static final int mobile_network_icon = 2131232672;
   public static final int mobile_network_icon_green = 2131232673;
   /**
    * The value here, 2131232675, is two above mobile_network_icon_green at 2131232673, so
    * 2131232674 is skipped. A new name placed alphabetically between these two would need that one
    * free value to keep the order.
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
   public static final int mts = 2131232684;
   public static final int navigation_empty_icon = 2131232687;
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
   public static final int password_complexity_background = 2131232701;
   public static final int password_toggle = 2131232702;
   public static final int payments_background_account_item = 2131232705;
   public static final int payments_bottom_sheet_background = 2131232706;
   public static final int payments_bottom_sheet_title_draw = 2131232707;
   public static final int payments_ic_add_account_blue = 2131232708;
   public static final int payments_ic_info_white = 2131232709;
   public static final int paypal_order_icon = 2131232711;
   public static final int permission_separator = 2131232712;
   public static final int pin_button = 2131232715;
   public static final int pin_code_white = 2131232716;
   public static final int pin_dot = 2131232717;
   public static final int pin_time = 2131232718;
   public static final int preference_list_divider_material = 2131232723;
   public static final int preloader_dark = 2131232724;
   public static final int preloader_light = 2131232725;
   public static final int progress_dialog_background = 2131232728;
   public static final int qiwi = 2131232729;
   public static final int red_point = 2131232733;
   public static final int redesign_item_shimmer_text_background = 2131232734;
   public static final int sca_ic_device_binding = 2131232735;
   /**
    * Three blank finals are declared in a row here and assigned 2131232736, 2131232737 and
    * 2131232738 in the static block. Together with sca_ic_device_binding at 2131232735 and
    * sca_ic_waiting_confirm at 2131232739, the five sca_ic fields form an unbroken run, even
    * though three of them are only filled in when the class is initialized.
    */
   public static final int sca_ic_not_trusted_device;
   public static final int sca_ic_reject_device;
   public static final int sca_ic_trusted_device;
   public static final int sca_ic_waiting_confirm = 2131232739;
   public static final int small_btn_background = 2131232745;
   public static final int small_btn_background_dark = 2131232746;
   public static final int smart_button_background = 2131232747;
   public static final int splash_background = 2131232748;
   public static final int success = 2131232749;
   public static final int switch_thumb = 2131232757;
   public static final int switch_track_background = 2131232758;
   public static final int tan = 2131232760;
   public static final int tele_2 = 2131232761;
   public static final int test_custom_background = 2131232766;
   public static final int tooltip_frame_dark = 2131232768;
   public static final int tooltip_frame_light = 2131232769;
   public static final int ui_beeline_waiting = 2131232780;
   public static final int ui_bottom_sheet_background = 2131232781;
   public static final int ui_card_gray = 2131232782;
   public static final int ui_close_thumbnail_background = 2131232783;
   public static final int ui_flag_rounded_mask = 2131232784;
   public static final int ui_ic_close_thumbnail = 2131232785;
   /**
    * This is the last blank final, assigned 2131232786 in the static block. That is one above
    * ui_ic_close_thumbnail at 2131232785 and one below the first flag entry at 2131232787, so it
    * closes the gap between those two lines.
    */
   public static final int ui_ic_fail_red_circle;
   /**
    * This starts a run of 242 flag fields that ends with the zw entry at 2131233028. The run is
    * unbroken: 2131233028 minus 2131232787 plus one is 242, one value for each declaration. The
    * two-letter suffixes sort in the same order as their values, so inserting a name mid-run would
    * leave no free value there.
    */
   public static final int ui_ic_flag_ad = 2131232787;
   public static final int ui_ic_flag_ae = 2131232788;
   public static final int ui_ic_flag_af = 2131232789;
   public static final int ui_ic_flag_ag = 2131232790;
   public static final int ui_ic_flag_ai = 2131232791;
   public static final int ui_ic_flag_al = 2131232792;
   public static final int ui_ic_flag_am = 2131232793;
   public static final int ui_ic_flag_ao = 2131232794;
   public static final int ui_ic_flag_aq = 2131232795;
   public static final int ui_ic_flag_ar = 2131232796;
   public static final int ui_ic_flag_as = 2131232797;
   public static final int ui_ic_flag_at = 2131232798;
   public static final int ui_ic_flag_au = 2131232799;
   public static final int ui_ic_flag_aw = 2131232800;
   public static final int ui_ic_flag_ax = 2131232801;
   public static final int ui_ic_flag_az = 2131232802;
   public static final int ui_ic_flag_ba = 2131232803;
   public static final int ui_ic_flag_bb = 2131232804;
   public static final int ui_ic_flag_bd = 2131232805;
   public static final int ui_ic_flag_be = 2131232806;
   public static final int ui_ic_flag_bf = 2131232807;
   public static final int ui_ic_flag_bg = 2131232808;
   public static final int ui_ic_flag_bh = 2131232809;
   public static final int ui_ic_flag_bi = 2131232810;
   public static final int ui_ic_flag_bj = 2131232811;
   public static final int ui_ic_flag_bl = 2131232812;
   public static final int ui_ic_flag_bm = 2131232813;
   public static final int ui_ic_flag_bn = 2131232814;
   public static final int ui_ic_flag_bo = 2131232815;
   public static final int ui_ic_flag_bq = 2131232816;
   public static final int ui_ic_flag_br = 2131232817;
   public static final int ui_ic_flag_bs = 2131232818;
   public static final int ui_ic_flag_bt = 2131232819;
   public static final int ui_ic_flag_bw = 2131232820;
   public static final int ui_ic_flag_by = 2131232821;
   public static final int ui_ic_flag_bz = 2131232822;
   public static final int ui_ic_flag_ca = 2131232823;
   public static final int ui_ic_flag_cc = 2131232824;
   public static final int ui_ic_flag_cd = 2131232825;
   public static final int ui_ic_flag_cf = 2131232826;
   public static final int ui_ic_flag_cg = 2131232827;
   public static final int ui_ic_flag_ch = 2131232828;
   public static final int ui_ic_flag_ci = 2131232829;
   public static final int ui_ic_flag_ck = 2131232830;
   public static final int ui_ic_flag_cl = 2131232831;
   public static final int ui_ic_flag_cm = 2131232832;
   public static final int ui_ic_flag_cn = 2131232833;
   public static final int ui_ic_flag_co = 2131232834;
   public static final int ui_ic_flag_cr = 2131232835;
   public static final int ui_ic_flag_cu = 2131232836;
   public static final int ui_ic_flag_cv = 2131232837;
   public static final int ui_ic_flag_cw = 2131232838;
   public static final int ui_ic_flag_cx = 2131232839;
   public static final int ui_ic_flag_cy = 2131232840;
   public static final int ui_ic_flag_cz = 2131232841;
   public static final int ui_ic_flag_de = 2131232842;
   public static final int ui_ic_flag_dj = 2131232843;
   public static final int ui_ic_flag_dk = 2131232844;
   public static final int ui_ic_flag_dm = 2131232845;
   public static final int ui_ic_flag_do = 2131232846;
   public static final int ui_ic_flag_dz = 2131232847;
   public static final int ui_ic_flag_ec = 2131232848;
   public static final int ui_ic_flag_ee = 2131232849;
   public static final int ui_ic_flag_eg = 2131232850;
   public static final int ui_ic_flag_eh = 2131232851;
   public static final int ui_ic_flag_er = 2131232852;
   public static final int ui_ic_flag_es = 2131232853;
   public static final int ui_ic_flag_et = 2131232854;
   public static final int ui_ic_flag_fi = 2131232855;
   public static final int ui_ic_flag_fj = 2131232856;
   public static final int ui_ic_flag_fk = 2131232857;
   public static final int ui_ic_flag_fm = 2131232858;
   public static final int ui_ic_flag_fo = 2131232859;
   public static final int ui_ic_flag_fr = 2131232860;
   public static final int ui_ic_flag_ga = 2131232861;
   public static final int ui_ic_flag_gb = 2131232862;
   public static final int ui_ic_flag_gd = 2131232863;
   public static final int ui_ic_flag_ge = 2131232864;
   public static final int ui_ic_flag_gg = 2131232865;
   public static final int ui_ic_flag_gh = 2131232866;
   public static final int ui_ic_flag_gi = 2131232867;
   public static final int ui_ic_flag_gl = 2131232868;
   public static final int ui_ic_flag_gm = 2131232869;
   public static final int ui_ic_flag_gn = 2131232870;
   public static final int ui_ic_flag_gp = 2131232871;
   public static final int ui_ic_flag_gq = 2131232872;
   public static final int ui_ic_flag_gr = 2131232873;
   public static final int ui_ic_flag_gt = 2131232874;
   public static final int ui_ic_flag_gu = 2131232875;
   public static final int ui_ic_flag_gw = 2131232876;
   public static final int ui_ic_flag_gy = 2131232877;
   public static final int ui_ic_flag_hk = 2131232878;
   public static final int ui_ic_flag_hn = 2131232879;
   public static final int ui_ic_flag_hr = 2131232880;
   public static final int ui_ic_flag_ht = 2131232881;
   public static final int ui_ic_flag_hu = 2131232882;
   public static final int ui_ic_flag_id = 2131232883;
   public static final int ui_ic_flag_ie = 2131232884;
   public static final int ui_ic_flag_il = 2131232885;
   public static final int ui_ic_flag_im = 2131232886;
   public static final int ui_ic_flag_in = 2131232887;
   public static final int ui_ic_flag_io = 2131232888;
   public static final int ui_ic_flag_iq = 2131232889;
   public static final int ui_ic_flag_ir = 2131232890;
   public static final int ui_ic_flag_is = 2131232891;
   public static final int ui_ic_flag_it = 2131232892;
   public static final int ui_ic_flag_je = 2131232893;
   public static final int ui_ic_flag_jm = 2131232894;
   public static final int ui_ic_flag_jo = 2131232895;
   public static final int ui_ic_flag_jp = 2131232896;
   public static final int ui_ic_flag_ke = 2131232897;
   public static final int ui_ic_flag_kg = 2131232898;
   public static final int ui_ic_flag_kh = 2131232899;
   public static final int ui_ic_flag_ki = 2131232900;
   public static final int ui_ic_flag_km = 2131232901;
   public static final int ui_ic_flag_kn = 2131232902;
   public static final int ui_ic_flag_kp = 2131232903;
   public static final int ui_ic_flag_kr = 2131232904;
   public static final int ui_ic_flag_kw = 2131232905;
   public static final int ui_ic_flag_ky = 2131232906;
   public static final int ui_ic_flag_kz = 2131232907;
   public static final int ui_ic_flag_la = 2131232908;
   public static final int ui_ic_flag_lb = 2131232909;
   public static final int ui_ic_flag_lc = 2131232910;
   public static final int ui_ic_flag_li = 2131232911;
   public static final int ui_ic_flag_lk = 2131232912;
   public static final int ui_ic_flag_lr = 2131232913;
   public static final int ui_ic_flag_ls = 2131232914;
   public static final int ui_ic_flag_lt = 2131232915;
   public static final int ui_ic_flag_lu = 2131232916;
   public static final int ui_ic_flag_lv = 2131232917;
   public static final int ui_ic_flag_ly = 2131232918;
   public static final int ui_ic_flag_ma = 2131232919;
   public static final int ui_ic_flag_mc = 2131232920;
   public static final int ui_ic_flag_md = 2131232921;
   public static final int ui_ic_flag_me = 2131232922;
   public static final int ui_ic_flag_mf = 2131232923;
   public static final int ui_ic_flag_mg = 2131232924;
   public static final int ui_ic_flag_mh = 2131232925;
   public static final int ui_ic_flag_mk = 2131232926;
   public static final int ui_ic_flag_ml = 2131232927;
   public static final int ui_ic_flag_mm = 2131232928;
   public static final int ui_ic_flag_mn = 2131232929;
   public static final int ui_ic_flag_mo = 2131232930;
   public static final int ui_ic_flag_mp = 2131232931;
   public static final int ui_ic_flag_mq = 2131232932;
   public static final int ui_ic_flag_mr = 2131232933;
   public static final int ui_ic_flag_ms = 2131232934;
   public static final int ui_ic_flag_mt = 2131232935;
   public static final int ui_ic_flag_mu = 2131232936;
   public static final int ui_ic_flag_mv = 2131232937;
   public static final int ui_ic_flag_mw = 2131232938;
   public static final int ui_ic_flag_mx = 2131232939;
   public static final int ui_ic_flag_my = 2131232940;
   public static final int ui_ic_flag_mz = 2131232941;
   public static final int ui_ic_flag_na = 2131232942;
   public static final int ui_ic_flag_nc = 2131232943;
   public static final int ui_ic_flag_ne = 2131232944;
   public static final int ui_ic_flag_nf = 2131232945;
   public static final int ui_ic_flag_ng = 2131232946;
   public static final int ui_ic_flag_ni = 2131232947;
   public static final int ui_ic_flag_nl = 2131232948;
   public static final int ui_ic_flag_no = 2131232949;
   public static final int ui_ic_flag_np = 2131232950;
   public static final int ui_ic_flag_nr = 2131232951;
   public static final int ui_ic_flag_nu = 2131232952;
   public static final int ui_ic_flag_nz = 2131232953;
   public static final int ui_ic_flag_om = 2131232954;
   public static final int ui_ic_flag_pa = 2131232955;
   public static final int ui_ic_flag_pe = 2131232956;
   public static final int ui_ic_flag_pf = 2131232957;
   public static final int ui_ic_flag_pg = 2131232958;
   public static final int ui_ic_flag_ph = 2131232959;
   public static final int ui_ic_flag_pk = 2131232960;
   public static final int ui_ic_flag_pl = 2131232961;
   public static final int ui_ic_flag_pm = 2131232962;
   public static final int ui_ic_flag_pr = 2131232963;
   public static final int ui_ic_flag_ps = 2131232964;
   public static final int ui_ic_flag_pt = 2131232965;
   public static final int ui_ic_flag_pw = 2131232966;
   public static final int ui_ic_flag_py = 2131232967;
   public static final int ui_ic_flag_qa = 2131232968;
   public static final int ui_ic_flag_re = 2131232969;
   public static final int ui_ic_flag_ro = 2131232970;
   public static final int ui_ic_flag_rs = 2131232971;
   public static final int ui_ic_flag_ru = 2131232972;
   public static final int ui_ic_flag_rw = 2131232973;
   public static final int ui_ic_flag_sa = 2131232974;
   public static final int ui_ic_flag_sb = 2131232975;
   public static final int ui_ic_flag_sc = 2131232976;
   public static final int ui_ic_flag_sd = 2131232977;
   public static final int ui_ic_flag_se = 2131232978;
   public static final int ui_ic_flag_sg = 2131232979;
   public static final int ui_ic_flag_sh = 2131232980;
   public static final int ui_ic_flag_si = 2131232981;
   public static final int ui_ic_flag_sj = 2131232982;
   public static final int ui_ic_flag_sk = 2131232983;
   public static final int ui_ic_flag_sl = 2131232984;
   public static final int ui_ic_flag_sm = 2131232985;
   public static final int ui_ic_flag_sn = 2131232986;
   public static final int ui_ic_flag_so = 2131232987;
   public static final int ui_ic_flag_sr = 2131232988;
   public static final int ui_ic_flag_ss = 2131232989;
   public static final int ui_ic_flag_st = 2131232990;
   public static final int ui_ic_flag_sv = 2131232991;
   public static final int ui_ic_flag_sx = 2131232992;
   public static final int ui_ic_flag_sy = 2131232993;
   public static final int ui_ic_flag_sz = 2131232994;
   public static final int ui_ic_flag_tc = 2131232995;
   public static final int ui_ic_flag_td = 2131232996;
   public static final int ui_ic_flag_tg = 2131232997;
   public static final int ui_ic_flag_th = 2131232998;
   public static final int ui_ic_flag_tj = 2131232999;
   public static final int ui_ic_flag_tk = 2131233000;
   public static final int ui_ic_flag_tl = 2131233001;
   public static final int ui_ic_flag_tm = 2131233002;
   public static final int ui_ic_flag_tn = 2131233003;
   public static final int ui_ic_flag_to = 2131233004;
   public static final int ui_ic_flag_tr = 2131233005;
   public static final int ui_ic_flag_tt = 2131233006;
   public static final int ui_ic_flag_tv = 2131233007;
   public static final int ui_ic_flag_tw = 2131233008;
   public static final int ui_ic_flag_tz = 2131233009;
   public static final int ui_ic_flag_ua = 2131233010;
   public static final int ui_ic_flag_ug = 2131233011;
   public static final int ui_ic_flag_us = 2131233012;
   public static final int ui_ic_flag_uy = 2131233013;
   public static final int ui_ic_flag_uz = 2131233014;
   public static final int ui_ic_flag_va = 2131233015;
   public static final int ui_ic_flag_vc = 2131233016;
   public static final int ui_ic_flag_ve = 2131233017;
   public static final int ui_ic_flag_vg = 2131233018;
   public static final int ui_ic_flag_vi = 2131233019;
   public static final int ui_ic_flag_vn = 2131233020;
   public static final int ui_ic_flag_vu = 2131233021;
   public static final int ui_ic_flag_wf = 2131233022;
   public static final int ui_ic_flag_ws = 2131233023;
   public static final int ui_ic_flag_ye = 2131233024;
   public static final int ui_ic_flag_yt = 2131233025;
   public static final int ui_ic_flag_za = 2131233026;
   public static final int ui_ic_flag_zm = 2131233027;
   public static final int ui_ic_flag_zw = 2131233028;
   /**
    * The value 2131233029 follows straight on from the last flag entry at 2131233028. The unbroken
    * run therefore goes on past the change of name pattern, through ui_waiting_gray and the
    * waiting entries below it.
    */
   public static final int ui_ic_internal_error = 2131233029;
   public static final int ui_ic_picture_as_pdf = 2131233030;
   public static final int ui_ic_status_error = 2131233031;
   public static final int ui_ic_status_success = 2131233032;
   public static final int ui_ic_take_photo = 2131233033;
   public static final int ui_megafon_waiting = 2131233034;
   public static final int ui_mobile_network_icon_waiting = 2131233035;
   public static final int ui_mts_waiting = 2131233036;
   public static final int ui_qiwi_waiting = 2131233037;
   public static final int ui_search_field_background = 2131233038;
   public static final int ui_tele_2_waiting = 2131233039;
   public static final int ui_upload_circle_background = 2131233040;
   public static final int ui_waiting_gray = 2131233041;
   public static final int ui_wm_waiting = 2131233042;
   public static final int ui_yandex_waiting = 2131233043;
   public static final int verification_bubble_background = 2131233046;
   /**
    * A gap opens here. The line above holds 2131233046 and this line holds 2131233067, so the 20
    * values from 2131233047 to 2131233066 are not held by any field here.
    */
   public static final int verification_pending_icon = 2131233067;
   public static final int verification_rejected_icon = 2131233069;
   /**
    * This is the widest late gap. verification_rejected_icon holds 2131233069 and this field holds
    * 2131233188, so the 118 values from 2131233070 to 2131233187 are held by no field here.
    */
   public static final int wallet = 2131233188;
   public static final int web_view_progress = 2131233190;
   public static final int widget_big_button_background = 2131233195;
   public static final int widget_card = 2131233196;
   public static final int widget_card_green = 2131233197;
   public static final int widget_chip = 2131233198;
   public static final int widget_confirmation_background = 2131233199;
   public static final int widget_cursor = 2131233200;
   public static final int widget_edit_text_color = 2131233201;
   public static final int widget_eur_dashboard_icon = 2131233202;
   public static final int widget_header_progress = 2131233203;
   public static final int widget_ic_bankcard_layout = 2131233204;
   public static final int widget_ic_dropdown_arrow = 2131233205;
   public static final int widget_ic_info = 2131233206;
   public static final int widget_ic_info_warning = 2131233207;
   public static final int widget_ic_password_property = 2131233208;
   public static final int widget_ic_photo_library = 2131233209;
   public static final int widget_ic_picture_as_pdf = 2131233210;
   public static final int widget_ic_spinner_black = 2131233211;
   public static final int widget_ic_usd_green = 2131233212;
   public static final int widget_multi_switcher_background = 2131233213;
   public static final int widget_rubl_dashboard_icon = 2131233214;
   public static final int widget_scan = 2131233215;
   public static final int wm = 2131233216;
   /**
    * This last field holds the largest value in the class, 2131233217. It is still below
    * Integer.MAX_VALUE, 2147483647, by 16250430, so every value here is a positive int and none
    * wraps to a negative number.
    */
   public static final int yandex = 2131233217;

   static {
      // The static initializer runs once, when the class is initialized. That happens when another
      // class first reads one of the eight blank finals or otherwise triggers initialization. Java
      // requires each of these eight fields to be assigned here exactly once: removing a line, or
      // also giving the field an initializer at its declaration, is a compile error. Each value
      // keeps the rising order of the list.
      ic_back_black = 2131232408;
      // None of these assignments reads another field, so their order inside the block does not
      // affect any result. A value changed here reaches readers at run time without recompiling
      // them, unlike a value changed on an inline initializer.
      ic_close_black = 2131232425;
      ic_done_blue_circle = 2131232442;
      ic_stat_ic_notification = 2131232596;
      // These three assignments give consecutive values, 2131232736 to 2131232738, matching the
      // order of their declarations. Together with the two inline-initialized sca_ic fields beside
      // them, they complete that prefix's run.
      sca_ic_not_trusted_device = 2131232736;
      sca_ic_reject_device = 2131232737;
      sca_ic_trusted_device = 2131232738;
      // This is the final assignment, 2131232786, after which all eight blank finals are set. Any
      // code in this class that read ui_ic_fail_red_circle before this line ran would see 0, but
      // nothing here reads it.
      ui_ic_fail_red_circle = 2131232786;
   }
}
