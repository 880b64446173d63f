/*
 * Holds a fixed table of 2000 named int constants and nothing else: there are no methods, no
 * instance state and no logic beyond the literal values. Every field is public, static and final
 * with a literal initializer, so each one is a compile-time constant that the Java compiler copies
 * into any class that reads it. The values rise strictly from one field to the next, from
 * 2131886085 to 2131888162, so no two names share a value. The names are sorted by their
 * characters, except for one short run near the end. The span holds 2078 possible values, so 78 of
 * them are left unused.
 */
package com.zenleza.mockup.drawable3;

/**
 * The class is final, so no subclass can add or shadow names. No constructor is written, so the
 * compiler supplies a public no-argument one, but an instance carries no state because every
 * member is static. Reading one of these constants does not load or initialize this class at run
 * time, because the compiler has already placed the literal into the reading class. A changed
 * value here therefore reaches another class only after that class is compiled again.
 */
final public class StringResources {
    /**
     * This is the smallest value in the class. From here through abc_toolbar_collapse_description
     * the values run without a gap: 29 fields cover 2131886085 to 2131886113, and 2131886113 -
     * 2131886085 + 1 = 29. Every value lies close to the top of the int range, so adding any two
     * of them overflows. For example, 2131886085 + 2131886086 = 4263772171, which wraps to
     * -31195125. The difference between any two values stays at most 2077.
     */
    final public static int abc_action_bar_home_description = 2131886085;
    final public static int abc_action_bar_up_description = 2131886086;
    final public static int abc_action_menu_overflow_description = 2131886087;
    final public static int abc_action_mode_done = 2131886088;
    final public static int abc_activity_chooser_view_see_all = 2131886089;
    final public static int abc_activitychooserview_choose_application = 2131886090;
    final public static int abc_capital_off = 2131886091;
    final public static int abc_capital_on = 2131886092;
    final public static int abc_menu_alt_shortcut_label = 2131886093;
    final public static int abc_menu_ctrl_shortcut_label = 2131886094;
    final public static int abc_menu_delete_shortcut_label = 2131886095;
    final public static int abc_menu_enter_shortcut_label = 2131886096;
    final public static int abc_menu_function_shortcut_label = 2131886097;
    final public static int abc_menu_meta_shortcut_label = 2131886098;
    final public static int abc_menu_shift_shortcut_label = 2131886099;
    final public static int abc_menu_space_shortcut_label = 2131886100;
    final public static int abc_menu_sym_shortcut_label = 2131886101;
    final public static int abc_prepend_shortcut_label = 2131886102;
    final public static int abc_search_hint = 2131886103;
    final public static int abc_searchview_description_clear = 2131886104;
    final public static int abc_searchview_description_query = 2131886105;
    final public static int abc_searchview_description_search = 2131886106;
    final public static int abc_searchview_description_submit = 2131886107;
    final public static int abc_searchview_description_voice = 2131886108;
    final public static int abc_shareactionprovider_share_with = 2131886109;
    final public static int abc_shareactionprovider_share_with_application = 2131886110;
    final public static int abc_toolbar_collapse_description = 2131886111;
    final public static int access_denied_reason_service_unavailable_desc = 2131886112;
    final public static int access_denied_reason_service_unavailable_title = 2131886113;
    /**
     * The value 2131886114 is skipped: the previous field ends at 2131886113 and this one starts
     * at 2131886115, so no name here maps to 2131886114. From this field through
     * auth_2fa_restore_message_hint the run is unbroken again, 80 fields over 2131886115 to
     * 2131886194. Code that turns an int back into a name by scanning these fields finds nothing
     * for a skipped value and has to handle that miss.
     */
    final public static int add_account_details = 2131886115;
    final public static int add_biometric_title = 2131886116;
    final public static int add_email_hint = 2131886117;
    final public static int add_phone_hint = 2131886118;
    final public static int address_attach_document_hint = 2131886119;
    final public static int address_attach_rules_first = 2131886120;
    final public static int address_attach_rules_hint = 2131886121;
    final public static int address_attach_rules_second = 2131886122;
    final public static int address_attach_second_rules_hint = 2131886123;
    final public static int address_create_title = 2131886124;
    final public static int address_instructions_address_description = 2131886125;
    final public static int address_instructions_description = 2131886126;
    final public static int address_verify_title = 2131886127;
    /**
     * Every addresses_ field comes after every address_ field because the underscore sorts before
     * the letter e. The values follow the names in step: the address_ fields hold 2131886119
     * through 2131886127, and these six hold 2131886128 through 2131886133.
     */
    final public static int addresses_attach_document = 2131886128;
    final public static int addresses_attach_document_failed_for_any = 2131886129;
    final public static int addresses_documents_hint = 2131886130;
    final public static int addresses_list_empty = 2131886131;
    final public static int addresses_status_unverified = 2131886132;
    final public static int addresses_status_verified = 2131886133;
    /**
     * These eight affiliate_ fields hold 2131886134 to 2131886141, and 7 separates the first from
     * the last, as eight consecutive values require. Inside an unbroken run, a field's distance
     * from the first value equals its position. affiliate_info is the fourth, so its value is
     * 2131886134 + 3 = 2131886137.
     */
    final public static int affiliate_business_help = 2131886134;
    final public static int affiliate_epa_url = 2131886135;
    final public static int affiliate_individual_help = 2131886136;
    final public static int affiliate_info = 2131886137;
    final public static int affiliate_link_copy_to_clipboard = 2131886138;
    final public static int affiliate_link_detail_filter = 2131886139;
    final public static int affiliate_links_domain = 2131886140;
    final public static int affiliate_request_rules = 2131886141;
    /**
     * These 36 analytics_ fields take 2131886142 through 2131886177 with no gap, since 2131886177
     * - 2131886142 + 1 = 36. Each is a compile-time constant with a distinct value, so any of them
     * can be a case label in the same switch statement without a duplicate-label compile error.
     * Two equal values in one switch would stop it from compiling.
     */
    final public static int analytics_card_activation = 2131886142;
    final public static int analytics_card_order = 2131886143;
    final public static int analytics_card_pin = 2131886144;
    final public static int analytics_card_reissue = 2131886145;
    final public static int analytics_device_rooted = 2131886146;
    final public static int analytics_exchange = 2131886147;
    final public static int analytics_fcm_instance_id_changed = 2131886148;
    final public static int analytics_fcm_token_expired = 2131886149;
    final public static int analytics_fcm_token_registered = 2131886150;
    final public static int analytics_keystore_key = 2131886151;
    final public static int analytics_npcard_bind = 2131886152;
    final public static int analytics_open_shortcut = 2131886153;
    final public static int analytics_pay_friend = 2131886154;
    final public static int analytics_pay_friend_addressbook = 2131886155;
    final public static int analytics_pay_friend_template = 2131886156;
    final public static int analytics_registration_email_confirmed = 2131886157;
    final public static int analytics_registration_email_sent = 2131886158;
    final public static int analytics_registration_finished = 2131886159;
    final public static int analytics_registration_phone_number_confirmed = 2131886160;
    final public static int analytics_registration_phone_number_sent = 2131886161;
    final public static int analytics_registration_start = 2131886162;
    final public static int analytics_sca_auth_error = 2131886163;
    final public static int analytics_sca_auth_push_received = 2131886164;
    final public static int analytics_sca_auth_sdk_launched = 2131886165;
    final public static int analytics_sca_background_enrollment_error = 2131886166;
    final public static int analytics_sca_background_enrollment_start = 2131886167;
    final public static int analytics_sca_decrypt_data_error = 2131886168;
    final public static int analytics_sca_enrollment_error = 2131886169;
    final public static int analytics_sca_enrollment_fcm_token_missing = 2131886170;
    final public static int analytics_sca_enrollment_success = 2131886171;
    final public static int analytics_sca_parse_push_error = 2131886172;
    final public static int analytics_tablet = 2131886173;
    final public static int analytics_tg_sign_up = 2131886174;
    final public static int analytics_tg_sign_up_completed = 2131886175;
    final public static int analytics_tg_sign_up_receive_data = 2131886176;
    final public static int analytics_ticket_create = 2131886177;
    /**
     * These six antifrod_ fields span 2131886178 to 2131886183. A name that is a prefix of another
     * sorts first. antifrod_action takes 2131886178, ahead of antifrod_action_complete at
     * 2131886179, and antifrod_action_complete_description comes before
     * antifrod_action_description because c precedes d.
     */
    final public static int antifrod_action = 2131886178;
    final public static int antifrod_action_complete = 2131886179;
    final public static int antifrod_action_complete_description = 2131886180;
    final public static int antifrod_action_description = 2131886181;
    final public static int antifrod_subtitle = 2131886182;
    final public static int antifrod_title = 2131886183;
    /**
     * These nine app_ fields hold 2131886184 to 2131886192. appbar_scrolling_view_behavior follows
     * them at 2131886193 because the underscore after "app" sorts before the letter b, so every
     * app_ name comes ahead of appbar.
     */
    final public static int app_default_notification_channel_name = 2131886184;
    final public static int app_name = 2131886185;
    final public static int app_shortcut_disabled = 2131886186;
    final public static int app_shortcut_exchange = 2131886187;
    final public static int app_shortcut_recharge = 2131886188;
    final public static int app_shortcut_reports = 2131886189;
    final public static int app_shortcut_support = 2131886190;
    final public static int app_shortcut_transfer = 2131886191;
    final public static int app_system_settings = 2131886192;
    final public static int appbar_scrolling_view_behavior = 2131886193;
    final public static int auth_2fa_restore_message_hint = 2131886194;
    /**
     * Four values, 2131886195 to 2131886198, go unused between auth_2fa_restore_message_hint and
     * this field at 2131886199. Its neighbour auth_dialog_title takes 2131886200. The name
     * auth_2fa sorts ahead of auth_dialog because a digit sorts before every letter.
     */
    final public static int auth_dialog_desc = 2131886199;
    final public static int auth_dialog_title = 2131886200;
    /**
     * Five values, 2131886201 through 2131886205, are unused before this field. From 2131886206
     * the auth_otp_ fields run unbroken to auth_otp_sms_title at 2131886215, ten names on ten
     * consecutive values.
     */
    final public static int auth_otp_google_title = 2131886206;
    final public static int auth_otp_no_access = 2131886207;
    final public static int auth_otp_resend_code = 2131886208;
    final public static int auth_otp_resend_code_hint = 2131886209;
    final public static int auth_otp_restore_new_phone = 2131886210;
    final public static int auth_otp_restore_no_access_phone = 2131886211;
    final public static int auth_otp_restore_no_access_phone_hint = 2131886212;
    final public static int auth_otp_restore_warning_subtitle = 2131886213;
    final public static int auth_otp_restore_warning_title = 2131886214;
    final public static int auth_otp_sms_title = 2131886215;
    /**
     * This field holds 2131886217, so 2131886216 is unused. The name comes after every auth_ name
     * because the underscore in auth_ sorts before the letter o in "autho".
     */
    final public static int authorizing = 2131886217;
    final public static int bank_account_transfer_success_subtitle = 2131886218;
    final public static int biometric_error_restricted = 2131886219;
    final public static int biometric_helper = 2131886220;
    /**
     * Four values, 2131886221 to 2131886224, are unused between biometric_helper and this field. A
     * field that follows another in name order need not be the next integer: here the step is 5
     * instead of 1. Code that steps through names by adding 1 to a value would land on unused
     * numbers.
     */
    final public static int biometric_storage_changed_error = 2131886225;
    /**
     * These nine bonus_partner_ fields run from 2131886226 to 2131886234. bonuses_share_link
     * follows at 2131886235 because the underscore in bonus_ sorts before the e in "bonuses".
     */
    final public static int bonus_partner_deleted_links_title = 2131886226;
    final public static int bonus_partner_link_create_success = 2131886227;
    final public static int bonus_partner_link_update_success = 2131886228;
    final public static int bonus_partner_links_title = 2131886229;
    final public static int bonus_partner_payout_success = 2131886230;
    final public static int bonus_partner_popup_content_delete_link = 2131886231;
    final public static int bonus_partner_popup_title_delete_link = 2131886232;
    final public static int bonus_partner_popup_title_restore_link = 2131886233;
    final public static int bonus_partner_restore_link = 2131886234;
    final public static int bonuses_share_link = 2131886235;
    /**
     * The single bottom_ field takes 2131886236. The seven bottombar_tab_ fields then take
     * 2131886237 through 2131886243, because the underscore in bottom_ sorts before the b in
     * "bottombar".
     */
    final public static int bottom_sheet_behavior = 2131886236;
    final public static int bottombar_tab_cards = 2131886237;
    final public static int bottombar_tab_home = 2131886238;
    final public static int bottombar_tab_more = 2131886239;
    final public static int bottombar_tab_support = 2131886240;
    /**
     * The name is kept as spelled. It sorts before bottombar_tab_transaction because f precedes s,
     * and its value 2131886241 falls between its neighbours' 2131886240 and 2131886242 for the
     * same reason.
     */
    final public static int bottombar_tab_tranfer_out = 2131886241;
    final public static int bottombar_tab_transaction = 2131886242;
    final public static int bottombar_tab_transfer_in = 2131886243;
    /**
     * These seventeen btn_ fields cover 2131886244 to 2131886260, since 2131886260 - 2131886244 +
     * 1 = 17. button_restore_access_recover follows at 2131886261 because n sorts before u, so
     * "btn" comes ahead of "but".
     */
    final public static int btn_auth_account_create = 2131886244;
    final public static int btn_auth_account_log_in = 2131886245;
    final public static int btn_common_done = 2131886246;
    final public static int btn_common_exchange = 2131886247;
    final public static int btn_common_payment_proceed = 2131886248;
    final public static int btn_common_retry = 2131886249;
    final public static int btn_common_share_friend = 2131886250;
    final public static int btn_dialog_block_card_proceed = 2131886251;
    final public static int btn_dialog_common_cancel = 2131886252;
    final public static int btn_dialog_common_continue = 2131886253;
    final public static int btn_dialog_common_ok = 2131886254;
    final public static int btn_dialog_common_setting = 2131886255;
    final public static int btn_forget_access_code = 2131886256;
    final public static int btn_otp_reset = 2131886257;
    final public static int btn_transfer_internal_recharge_card_from_wallet = 2131886258;
    final public static int btn_transfer_internal_recharge_wallet_from_card = 2131886259;
    final public static int btn_transfer_proceed = 2131886260;
    final public static int button_restore_access_recover = 2131886261;
    final public static int calendar = 2131886262;
    final public static int call_me_again_after = 2131886263;
    final public static int cancel = 2131886264;
    /**
     * From this field through card_unload, 55 card_ fields fill 2131886265 to 2131886319 without a
     * gap, since 2131886319 - 2131886265 + 1 = 55. The values match name order inside the group,
     * so the value order also gives the alphabetical order of these names.
     */
    final public static int card_activate_short_description = 2131886265;
    final public static int card_activation_card_number = 2131886266;
    final public static int card_awaiting_short_description = 2131886267;
    final public static int card_block = 2131886268;
    final public static int card_block_success = 2131886269;
    final public static int card_blocked = 2131886270;
    final public static int card_blocked_short_description = 2131886271;
    final public static int card_expire_soon_short_description = 2131886272;
    final public static int card_expired_date_text = 2131886273;
    final public static int card_expired_short_description = 2131886274;
    final public static int card_load = 2131886275;
    final public static int card_mastercard_terms_agreement = 2131886276;
    final public static int card_number_confirmation = 2131886277;
    final public static int card_order_address_error_no_verified = 2131886278;
    final public static int card_order_address_list_no_verified = 2131886279;
    final public static int card_order_error_currency_exists = 2131886280;
    final public static int card_order_promo_service_free = 2131886281;
    final public static int card_order_tracking_code = 2131886282;
    final public static int card_order_tracking_code_title = 2131886283;
    /**
     * Sorting is by the whole name, character by character: card_order_tracking_code_title comes
     * before card_paidstatus because o precedes p. The values 2131886283 and 2131886284 follow
     * that order.
     */
    final public static int card_paidstatus = 2131886284;
    final public static int card_pin = 2131886285;
    final public static int card_pin_code_hint = 2131886286;
    final public static int card_pin_manage_result = 2131886287;
    final public static int card_reissue = 2131886288;
    final public static int card_renewal_new_tariffs_info = 2131886289;
    final public static int card_report = 2131886290;
    final public static int card_scanner_bottom_sheet_camera = 2131886291;
    final public static int card_scanner_bottom_sheet_nfc = 2131886292;
    final public static int card_scanner_bottom_sheet_title = 2131886293;
    final public static int card_scanner_nfc_dialog_message = 2131886294;
    final public static int card_scanner_nfc_scanner_title = 2131886295;
    final public static int card_scanner_recognize_error = 2131886296;
    final public static int card_service_expired = 2131886297;
    final public static int card_service_free = 2131886298;
    final public static int card_service_next_month_free_title = 2131886299;
    final public static int card_service_not_paid_text = 2131886300;
    final public static int card_service_not_paid_title = 2131886301;
    final public static int card_service_paid_description = 2131886302;
    final public static int card_service_paid_expired_date = 2131886303;
    /**
     * card_state_awaiting at 2131886304 comes ahead of every card_status_ field, because e
     * precedes u at the first point where "state" and "status" differ.
     */
    final public static int card_state_awaiting = 2131886304;
    final public static int card_status_awaits_activation = 2131886305;
    final public static int card_status_blocked = 2131886306;
    final public static int card_status_delivery = 2131886307;
    final public static int card_status_delivery_desc = 2131886308;
    final public static int card_status_expired = 2131886309;
    final public static int card_status_expires_soon = 2131886310;
    final public static int card_status_payment = 2131886311;
    final public static int card_status_processing = 2131886312;
    final public static int card_status_processing_desc = 2131886313;
    final public static int card_status_renewal_allowed = 2131886314;
    final public static int card_type_description_np = 2131886315;
    final public static int card_type_description_real = 2131886316;
    /**
     * card_unblock and card_unblock_success come before card_unload because b precedes l, and they
     * take 2131886317, 2131886318 and 2131886319 in that order.
     */
    final public static int card_unblock = 2131886317;
    final public static int card_unblock_success = 2131886318;
    final public static int card_unload = 2131886319;
    /**
     * These two change_ fields hold 2131886320 and 2131886321. The three character_counter_ fields
     * come next, at 2131886322 through 2131886324, because n sorts before r.
     */
    final public static int change_email_hint = 2131886320;
    final public static int change_phone_hint = 2131886321;
    final public static int character_counter_content_description = 2131886322;
    final public static int character_counter_overflowed_content_description = 2131886323;
    final public static int character_counter_pattern = 2131886324;
    final public static int chip_text = 2131886325;
    /**
     * Three values, 2131886326 to 2131886328, are unused between chip_text at 2131886325 and this
     * field at 2131886329.
     */
    final public static int clear_text_end_icon_content_description = 2131886329;
    /**
     * Four values, 2131886330 to 2131886333, are unused before this field. From here the common_
     * names run without a gap to common_usd: 25 fields cover 2131886334 to 2131886358.
     */
    final public static int common_account_bind = 2131886334;
    final public static int common_chooser_title = 2131886335;
    final public static int common_eur = 2131886336;
    /**
     * These fifteen fields share one long infix after common_ and fill 2131886337 to 2131886351.
     * Their names differ only after that infix, so their order depends on the words enable,
     * install, notification, unknown, unsupported, update, updating and wear, taken
     * alphabetically.
     */
    final public static int common_google_play_services_enable_button = 2131886337;
    final public static int common_google_play_services_enable_text = 2131886338;
    final public static int common_google_play_services_enable_title = 2131886339;
    final public static int common_google_play_services_install_button = 2131886340;
    final public static int common_google_play_services_install_text = 2131886341;
    final public static int common_google_play_services_install_title = 2131886342;
    final public static int common_google_play_services_notification_channel_name = 2131886343;
    final public static int common_google_play_services_notification_ticker = 2131886344;
    final public static int common_google_play_services_unknown_issue = 2131886345;
    final public static int common_google_play_services_unsupported_text = 2131886346;
    final public static int common_google_play_services_update_button = 2131886347;
    final public static int common_google_play_services_update_text = 2131886348;
    final public static int common_google_play_services_update_title = 2131886349;
    final public static int common_google_play_services_updating_text = 2131886350;
    final public static int common_google_play_services_wear_update_text = 2131886351;
    final public static int common_open_on_phone = 2131886352;
    final public static int common_operation_success = 2131886353;
    final public static int common_pin_code = 2131886354;
    final public static int common_rub = 2131886355;
    final public static int common_signin_button_text = 2131886356;
    final public static int common_signin_button_text_long = 2131886357;
    final public static int common_usd = 2131886358;
    /**
     * Two values, 2131886359 and 2131886360, are unused between common_usd and this field at
     * 2131886361. The two constraint_ fields follow at 2131886362 and 2131886363, because f sorts
     * before s, so "conf" comes ahead of "cons".
     */
    final public static int confirmation_code_sent_to = 2131886361;
    final public static int constraint_exchange_rate = 2131886362;
    final public static int constraint_limit_no_set = 2131886363;
    /**
     * Every content_ field from here through content_wm_result_title fills a single unbroken run.
     * That is 737 fields over 2131886364 to 2131887100, since 2131887100 - 2131886364 = 736.
     * Inside this block a field's value minus 2131886364 gives its position. This field gives 0
     * and content_wm_result_title gives 736.
     */
    final public static int content_access_denied_reason_account_blocked_btn_proceed = 2131886364;
    final public static int content_access_denied_reason_account_blocked_desc = 2131886365;
    final public static int content_access_denied_reason_tls_not_supported_title = 2131886366;
    final public static int content_access_denied_reason_verify_phone_text = 2131886367;
    final public static int content_access_denied_reason_verify_phone_title = 2131886368;
    final public static int content_account_status_blocked = 2131886369;
    final public static int content_activate_mastercard_help = 2131886370;
    final public static int content_address_russia_warning = 2131886371;
    final public static int content_affilate_program_info_help_center = 2131886372;
    final public static int content_affilate_program_title_help_center = 2131886373;
    final public static int content_affiliate_confirmation = 2131886374;
    final public static int content_affiliate_create_link = 2131886375;
    final public static int content_affiliate_create_link_rules_title = 2131886376;
    final public static int content_affiliate_link = 2131886377;
    final public static int content_affiliate_link_following_count = 2131886378;
    final public static int content_affiliate_link_registration_count = 2131886379;
    final public static int content_affiliate_program_canceled = 2131886380;
    final public static int content_affiliate_program_edit_link = 2131886381;
    final public static int content_affiliate_program_for_payment = 2131886382;
    final public static int content_affiliate_program_paid_out = 2131886383;
    final public static int content_affiliate_program_processing = 2131886384;
    final public static int content_affiliate_program_request_desc = 2131886385;
    final public static int content_affiliate_program_request_title = 2131886386;
    final public static int content_affiliate_program_share_link = 2131886387;
    final public static int content_affiliate_program_transfer_to_wallet = 2131886388;
    /**
     * These sixteen content_alert_ fields take 2131886389 through 2131886404. The gps,
     * need_verification, pass_expire and rating sub-groups follow one another in letter order.
     * Inside the rating names, default comes before negative and negative before positive.
     */
    final public static int content_alert_gps_btn_cancel = 2131886389;
    final public static int content_alert_gps_btn_ok = 2131886390;
    final public static int content_alert_gps_description = 2131886391;
    final public static int content_alert_need_verification_description = 2131886392;
    final public static int content_alert_pass_expire_soon_description = 2131886393;
    final public static int content_alert_pass_expired_description = 2131886394;
    final public static int content_alert_rating_default_cancel = 2131886395;
    final public static int content_alert_rating_default_desc = 2131886396;
    final public static int content_alert_rating_default_ok = 2131886397;
    final public static int content_alert_rating_email_title = 2131886398;
    final public static int content_alert_rating_negative_cancel = 2131886399;
    final public static int content_alert_rating_negative_desc = 2131886400;
    final public static int content_alert_rating_negative_ok = 2131886401;
    final public static int content_alert_rating_positive_cancel = 2131886402;
    final public static int content_alert_rating_positive_desc = 2131886403;
    final public static int content_alert_rating_positive_ok = 2131886404;
    final public static int content_auth_access_code = 2131886405;
    final public static int content_auth_access_code_change_new_one = 2131886406;
    final public static int content_auth_access_code_change_old_one = 2131886407;
    final public static int content_auth_access_code_change_repeat_new_one = 2131886408;
    final public static int content_auth_access_code_set_brief = 2131886409;
    final public static int content_auth_access_code_set_description = 2131886410;
    final public static int content_auth_restore_password_btn = 2131886411;
    final public static int content_auth_restore_password_hint = 2131886412;
    final public static int content_bank_transfer_help = 2131886413;
    final public static int content_bank_transfer_help_sepa = 2131886414;
    final public static int content_bank_transfer_new_form_title = 2131886415;
    final public static int content_bank_transfer_templates = 2131886416;
    final public static int content_bonus_explanation = 2131886417;
    final public static int content_bonus_paid_out = 2131886418;
    final public static int content_bonus_share_title = 2131886419;
    final public static int content_bottom_sheet_saved_card_title = 2131886420;
    /**
     * These 37 content_card_ fields fill 2131886421 to 2131886457. content_cardload_title follows
     * at 2131886458 because the underscore after "card" sorts before the l in "cardload".
     */
    final public static int content_card_activate = 2131886421;
    final public static int content_card_activate_rules = 2131886422;
    final public static int content_card_currency = 2131886423;
    final public static int content_card_epa_default = 2131886424;
    final public static int content_card_epa_np = 2131886425;
    final public static int content_card_limits = 2131886426;
    final public static int content_card_limits_for = 2131886427;
    final public static int content_card_np_activate_success = 2131886428;
    final public static int content_card_order = 2131886429;
    final public static int content_card_order_currency = 2131886430;
    final public static int content_card_order_delivery_address = 2131886431;
    final public static int content_card_order_embossing_name_manual = 2131886432;
    final public static int content_card_order_failed_title = 2131886433;
    final public static int content_card_order_maintenance_monthly = 2131886434;
    final public static int content_card_order_payment_method = 2131886435;
    final public static int content_card_order_payment_method_title = 2131886436;
    final public static int content_card_order_price = 2131886437;
    final public static int content_card_order_pricing = 2131886438;
    final public static int content_card_order_proccessing_title = 2131886439;
    final public static int content_card_order_success = 2131886440;
    final public static int content_card_order_success_dhl = 2131886441;
    final public static int content_card_order_success_royal_mail = 2131886442;
    final public static int content_card_order_success_russian_express = 2131886443;
    final public static int content_card_order_success_russian_post = 2131886444;
    final public static int content_card_order_success_title = 2131886445;
    final public static int content_card_order_total = 2131886446;
    final public static int content_card_order_vat = 2131886447;
    final public static int content_card_order_waiting_subtitle = 2131886448;
    final public static int content_card_order_waiting_title = 2131886449;
    final public static int content_card_pin_new = 2131886450;
    final public static int content_card_pin_new_confirmation = 2131886451;
    final public static int content_card_promo_number = 2131886452;
    final public static int content_card_reissue_success_title = 2131886453;
    final public static int content_card_service = 2131886454;
    final public static int content_card_service_free_condition = 2131886455;
    final public static int content_card_unblock_description = 2131886456;
    final public static int content_card_unnamed_already_exist = 2131886457;
    final public static int content_cardload_title = 2131886458;
    final public static int content_cardunload_title = 2131886459;
    final public static int content_cardunload_unknown_status_title = 2131886460;
    final public static int content_change_card_pin_current = 2131886461;
    final public static int content_code_confirmation_send_email = 2131886462;
    final public static int content_code_confirmation_send_phone = 2131886463;
    final public static int content_code_get_again = 2131886464;
    final public static int content_code_get_again_after = 2131886465;
    /**
     * content_common_ is the largest prefix group inside the content_ run. It holds 377 fields
     * from 2131886466 to 2131886842, since 2131886842 - 2131886466 + 1 = 377. Every other
     * content_common_ field fits around the nested country group by plain letter order.
     */
    final public static int content_common_access_restore = 2131886466;
    final public static int content_common_account = 2131886467;
    final public static int content_common_account_email = 2131886468;
    final public static int content_common_account_epa = 2131886469;
    final public static int content_common_account_personal = 2131886470;
    final public static int content_common_account_phone = 2131886471;
    final public static int content_common_activate = 2131886472;
    final public static int content_common_amount_in_card_currency = 2131886473;
    final public static int content_common_amount_in_trans_currency = 2131886474;
    final public static int content_common_attached_card = 2131886475;
    final public static int content_common_balance = 2131886476;
    final public static int content_common_bank_card = 2131886477;
    final public static int content_common_bank_info = 2131886478;
    final public static int content_common_bank_recipient = 2131886479;
    final public static int content_common_card = 2131886480;
    final public static int content_common_card_delivery_confirmation_type_royal_mail = 2131886481;
    final public static int content_common_card_delivery_confirmation_type_russian_post = 2131886482;
    final public static int content_common_card_delivery_confirmation_type_russian_post_wtc = 2131886483;
    final public static int content_common_card_delivery_type_dhl = 2131886484;
    final public static int content_common_card_delivery_type_royal_mail = 2131886485;
    final public static int content_common_card_delivery_type_russian_post = 2131886486;
    final public static int content_common_card_delivery_type_russian_post_wtc = 2131886487;
    final public static int content_common_card_expire_date = 2131886488;
    final public static int content_common_card_limits = 2131886489;
    final public static int content_common_card_type_maestro = 2131886490;
    final public static int content_common_card_type_mastercard = 2131886491;
    final public static int content_common_card_type_mir = 2131886492;
    final public static int content_common_card_type_visa = 2131886493;
    final public static int content_common_cardholder = 2131886494;
    final public static int content_common_clipboard_copied = 2131886495;
    final public static int content_common_close = 2131886496;
    final public static int content_common_commission_full = 2131886497;
    final public static int content_common_commission_no_fix_or_percent = 2131886498;
    final public static int content_common_commission_no_fix_or_percent_no_max = 2131886499;
    final public static int content_common_commission_no_fix_or_percent_no_min = 2131886500;
    final public static int content_common_commission_no_max = 2131886501;
    final public static int content_common_commission_no_min_max = 2131886502;
    final public static int content_common_commission_single = 2131886503;
    /**
     * These 250 content_common_country_ fields hold 2131886504 through 2131886753, and 2131886753
     * - 2131886504 = 249. A field's position inside the group equals its value minus 2131886504,
     * so the first gives 0 and the last gives 249. The suffixes are run-together words with no
     * separators, and they are kept exactly as spelled.
     */
    final public static int content_common_country_afghanistan = 2131886504;
    final public static int content_common_country_alandislands = 2131886505;
    final public static int content_common_country_albania = 2131886506;
    final public static int content_common_country_algeria = 2131886507;
    final public static int content_common_country_americansamoa = 2131886508;
    final public static int content_common_country_andorra = 2131886509;
    final public static int content_common_country_angola = 2131886510;
    final public static int content_common_country_anguilla = 2131886511;
    final public static int content_common_country_antarctica = 2131886512;
    final public static int content_common_country_antiguaandbarbuda = 2131886513;
    final public static int content_common_country_argentina = 2131886514;
    final public static int content_common_country_armenia = 2131886515;
    final public static int content_common_country_aruba = 2131886516;
    final public static int content_common_country_australia = 2131886517;
    final public static int content_common_country_austria = 2131886518;
    final public static int content_common_country_azerbaijan = 2131886519;
    final public static int content_common_country_bahamas = 2131886520;
    final public static int content_common_country_bahrain = 2131886521;
    final public static int content_common_country_bangladesh = 2131886522;
    final public static int content_common_country_barbados = 2131886523;
    final public static int content_common_country_belarus = 2131886524;
    final public static int content_common_country_belgium = 2131886525;
    final public static int content_common_country_belize = 2131886526;
    final public static int content_common_country_benin = 2131886527;
    final public static int content_common_country_bermuda = 2131886528;
    final public static int content_common_country_bhutan = 2131886529;
    final public static int content_common_country_boliviaplurinationalstateof = 2131886530;
    final public static int content_common_country_bonairesinteustatiusandsaba = 2131886531;
    final public static int content_common_country_bosniaandherzegovina = 2131886532;
    final public static int content_common_country_botswana = 2131886533;
    final public static int content_common_country_bouvetisland = 2131886534;
    final public static int content_common_country_brazil = 2131886535;
    final public static int content_common_country_britishindianoceanterritory = 2131886536;
    final public static int content_common_country_bruneidarussalam = 2131886537;
    final public static int content_common_country_bulgaria = 2131886538;
    final public static int content_common_country_burkinafaso = 2131886539;
    final public static int content_common_country_burundi = 2131886540;
    final public static int content_common_country_cambodia = 2131886541;
    final public static int content_common_country_cameroon = 2131886542;
    final public static int content_common_country_canada = 2131886543;
    final public static int content_common_country_capeverde = 2131886544;
    final public static int content_common_country_caribbeannetherlands = 2131886545;
    final public static int content_common_country_caymanislands = 2131886546;
    final public static int content_common_country_centralafricanrepublic = 2131886547;
    final public static int content_common_country_chad = 2131886548;
    final public static int content_common_country_chile = 2131886549;
    final public static int content_common_country_china = 2131886550;
    final public static int content_common_country_christmasisland = 2131886551;
    final public static int content_common_country_cocoskeelingislands = 2131886552;
    final public static int content_common_country_colombia = 2131886553;
    final public static int content_common_country_comoros = 2131886554;
    final public static int content_common_country_congo = 2131886555;
    final public static int content_common_country_congothedemocraticrepublicofthe = 2131886556;
    final public static int content_common_country_cookislands = 2131886557;
    final public static int content_common_country_costarica = 2131886558;
    final public static int content_common_country_cotedivoire = 2131886559;
    final public static int content_common_country_croatia = 2131886560;
    final public static int content_common_country_cuba = 2131886561;
    final public static int content_common_country_curasao = 2131886562;
    final public static int content_common_country_cyprus = 2131886563;
    final public static int content_common_country_czechrepublic = 2131886564;
    final public static int content_common_country_denmark = 2131886565;
    final public static int content_common_country_djibouti = 2131886566;
    final public static int content_common_country_dominica = 2131886567;
    final public static int content_common_country_dominicanrepublic = 2131886568;
    final public static int content_common_country_ecuador = 2131886569;
    final public static int content_common_country_egypt = 2131886570;
    final public static int content_common_country_elsalvador = 2131886571;
    final public static int content_common_country_equatorialguinea = 2131886572;
    final public static int content_common_country_eritrea = 2131886573;
    final public static int content_common_country_estonia = 2131886574;
    final public static int content_common_country_ethiopia = 2131886575;
    final public static int content_common_country_falklandislandsmalvinas = 2131886576;
    final public static int content_common_country_faroeislands = 2131886577;
    final public static int content_common_country_fiji = 2131886578;
    final public static int content_common_country_finland = 2131886579;
    final public static int content_common_country_france = 2131886580;
    final public static int content_common_country_frenchguiana = 2131886581;
    final public static int content_common_country_frenchpolynesia = 2131886582;
    final public static int content_common_country_frenchsouthernterritories = 2131886583;
    final public static int content_common_country_gabon = 2131886584;
    final public static int content_common_country_gambia = 2131886585;
    final public static int content_common_country_georgia = 2131886586;
    final public static int content_common_country_germany = 2131886587;
    final public static int content_common_country_ghana = 2131886588;
    final public static int content_common_country_gibraltar = 2131886589;
    final public static int content_common_country_greece = 2131886590;
    final public static int content_common_country_greenland = 2131886591;
    final public static int content_common_country_grenada = 2131886592;
    final public static int content_common_country_guadeloupe = 2131886593;
    final public static int content_common_country_guam = 2131886594;
    final public static int content_common_country_guatemala = 2131886595;
    final public static int content_common_country_guernsey = 2131886596;
    final public static int content_common_country_guinea = 2131886597;
    final public static int content_common_country_guineabissau = 2131886598;
    final public static int content_common_country_guyana = 2131886599;
    final public static int content_common_country_haiti = 2131886600;
    final public static int content_common_country_heardislandandmcdonaldislands = 2131886601;
    final public static int content_common_country_holyseevaticancitystate = 2131886602;
    final public static int content_common_country_honduras = 2131886603;
    final public static int content_common_country_hongkong = 2131886604;
    final public static int content_common_country_hungary = 2131886605;
    final public static int content_common_country_iceland = 2131886606;
    final public static int content_common_country_india = 2131886607;
    final public static int content_common_country_indonesia = 2131886608;
    final public static int content_common_country_iranislamicrepublicof = 2131886609;
    final public static int content_common_country_iraq = 2131886610;
    final public static int content_common_country_ireland = 2131886611;
    final public static int content_common_country_isleofman = 2131886612;
    final public static int content_common_country_israel = 2131886613;
    final public static int content_common_country_italy = 2131886614;
    final public static int content_common_country_jamaica = 2131886615;
    final public static int content_common_country_japan = 2131886616;
    final public static int content_common_country_jersey = 2131886617;
    final public static int content_common_country_jordan = 2131886618;
    final public static int content_common_country_kazakhstan = 2131886619;
    final public static int content_common_country_kenya = 2131886620;
    final public static int content_common_country_kiribati = 2131886621;
    final public static int content_common_country_koreademocraticpeoplesrepublicof = 2131886622;
    final public static int content_common_country_korearepublicof = 2131886623;
    final public static int content_common_country_kuwait = 2131886624;
    final public static int content_common_country_kyrgyzstan = 2131886625;
    final public static int content_common_country_laopeoplesdemocraticrepublic = 2131886626;
    final public static int content_common_country_latvia = 2131886627;
    final public static int content_common_country_lebanon = 2131886628;
    final public static int content_common_country_lesotho = 2131886629;
    final public static int content_common_country_liberia = 2131886630;
    final public static int content_common_country_libyanarabjamahiriya = 2131886631;
    final public static int content_common_country_liechtenstein = 2131886632;
    final public static int content_common_country_lithuania = 2131886633;
    final public static int content_common_country_luxembourg = 2131886634;
    final public static int content_common_country_macao = 2131886635;
    final public static int content_common_country_macedoniatheformeryugoslavrepublicof = 2131886636;
    final public static int content_common_country_madagascar = 2131886637;
    final public static int content_common_country_malawi = 2131886638;
    final public static int content_common_country_malaysia = 2131886639;
    final public static int content_common_country_maldives = 2131886640;
    final public static int content_common_country_mali = 2131886641;
    final public static int content_common_country_malta = 2131886642;
    final public static int content_common_country_marshallislands = 2131886643;
    final public static int content_common_country_martinique = 2131886644;
    final public static int content_common_country_mauritania = 2131886645;
    final public static int content_common_country_mauritius = 2131886646;
    final public static int content_common_country_mayotte = 2131886647;
    final public static int content_common_country_mexico = 2131886648;
    final public static int content_common_country_micronesiafederatedstatesof = 2131886649;
    final public static int content_common_country_moldovarepublicof = 2131886650;
    final public static int content_common_country_monaco = 2131886651;
    final public static int content_common_country_mongolia = 2131886652;
    final public static int content_common_country_montenegro = 2131886653;
    final public static int content_common_country_montserrat = 2131886654;
    final public static int content_common_country_morocco = 2131886655;
    final public static int content_common_country_mozambique = 2131886656;
    final public static int content_common_country_myanmar = 2131886657;
    final public static int content_common_country_namibia = 2131886658;
    final public static int content_common_country_nauru = 2131886659;
    final public static int content_common_country_nepal = 2131886660;
    final public static int content_common_country_netherlands = 2131886661;
    final public static int content_common_country_new = 2131886662;
    final public static int content_common_country_newzealand = 2131886663;
    final public static int content_common_country_nicaragua = 2131886664;
    final public static int content_common_country_niger = 2131886665;
    final public static int content_common_country_nigeria = 2131886666;
    final public static int content_common_country_niue = 2131886667;
    final public static int content_common_country_norfolkisland = 2131886668;
    final public static int content_common_country_northernmarianaislands = 2131886669;
    final public static int content_common_country_norway = 2131886670;
    final public static int content_common_country_oman = 2131886671;
    final public static int content_common_country_pakistan = 2131886672;
    final public static int content_common_country_palau = 2131886673;
    final public static int content_common_country_palestinianterritoryoccupied = 2131886674;
    final public static int content_common_country_panama = 2131886675;
    final public static int content_common_country_papuanewguinea = 2131886676;
    final public static int content_common_country_paraguay = 2131886677;
    final public static int content_common_country_peru = 2131886678;
    final public static int content_common_country_philippines = 2131886679;
    final public static int content_common_country_pitcairn = 2131886680;
    final public static int content_common_country_poland = 2131886681;
    final public static int content_common_country_portugal = 2131886682;
    final public static int content_common_country_puertorico = 2131886683;
    final public static int content_common_country_qatar = 2131886684;
    final public static int content_common_country_reunion = 2131886685;
    final public static int content_common_country_romania = 2131886686;
    final public static int content_common_country_russianfederation = 2131886687;
    final public static int content_common_country_rwanda = 2131886688;
    final public static int content_common_country_saintbarthelemy = 2131886689;
    final public static int content_common_country_sainthelenaascensionandtristandacunha = 2131886690;
    final public static int content_common_country_saintkittsandnevis = 2131886691;
    final public static int content_common_country_saintlucia = 2131886692;
    final public static int content_common_country_saintmartinfrenchpart = 2131886693;
    final public static int content_common_country_saintpierreandmiquelon = 2131886694;
    final public static int content_common_country_saintvincentandthegrenadines = 2131886695;
    final public static int content_common_country_samoa = 2131886696;
    final public static int content_common_country_sanmarino = 2131886697;
    final public static int content_common_country_saotomeandprincipe = 2131886698;
    final public static int content_common_country_saudiarabia = 2131886699;
    final public static int content_common_country_senegal = 2131886700;
    final public static int content_common_country_serbia = 2131886701;
    final public static int content_common_country_seychelles = 2131886702;
    final public static int content_common_country_sierraleone = 2131886703;
    final public static int content_common_country_singapore = 2131886704;
    final public static int content_common_country_sintmaartendutchpart = 2131886705;
    final public static int content_common_country_slovakia = 2131886706;
    final public static int content_common_country_slovenia = 2131886707;
    final public static int content_common_country_solomonislands = 2131886708;
    final public static int content_common_country_somalia = 2131886709;
    final public static int content_common_country_southafrica = 2131886710;
    final public static int content_common_country_southgeorgiaandthesouthsandwichislands = 2131886711;
    final public static int content_common_country_southsudan = 2131886712;
    final public static int content_common_country_spain = 2131886713;
    final public static int content_common_country_srilanka = 2131886714;
    final public static int content_common_country_sudan = 2131886715;
    final public static int content_common_country_suriname = 2131886716;
    final public static int content_common_country_svalbardandjanmayen = 2131886717;
    final public static int content_common_country_swaziland = 2131886718;
    final public static int content_common_country_sweden = 2131886719;
    final public static int content_common_country_switzerland = 2131886720;
    final public static int content_common_country_syrianarabrepublic = 2131886721;
    final public static int content_common_country_taiwanprovinceofchina = 2131886722;
    final public static int content_common_country_tajikistan = 2131886723;
    final public static int content_common_country_tanzaniaunitedrepublicof = 2131886724;
    final public static int content_common_country_thailand = 2131886725;
    final public static int content_common_country_timorleste = 2131886726;
    final public static int content_common_country_togo = 2131886727;
    final public static int content_common_country_tokelau = 2131886728;
    final public static int content_common_country_tonga = 2131886729;
    final public static int content_common_country_trinidadandtobago = 2131886730;
    final public static int content_common_country_tunisia = 2131886731;
    final public static int content_common_country_turkey = 2131886732;
    final public static int content_common_country_turkmenistan = 2131886733;
    final public static int content_common_country_turksandcaicosislands = 2131886734;
    final public static int content_common_country_tuvalu = 2131886735;
    final public static int content_common_country_uganda = 2131886736;
    final public static int content_common_country_ukraine = 2131886737;
    final public static int content_common_country_unitedarabemirates = 2131886738;
    final public static int content_common_country_unitedkingdom = 2131886739;
    final public static int content_common_country_unitedstates = 2131886740;
    final public static int content_common_country_unitedstatesminoroutlyingislands = 2131886741;
    final public static int content_common_country_uruguay = 2131886742;
    final public static int content_common_country_uzbekistan = 2131886743;
    final public static int content_common_country_vanuatu = 2131886744;
    final public static int content_common_country_venezuelabolivarianrepublicof = 2131886745;
    final public static int content_common_country_vietnam = 2131886746;
    final public static int content_common_country_virgin = 2131886747;
    final public static int content_common_country_virginislandsus = 2131886748;
    final public static int content_common_country_wallisandfutuna = 2131886749;
    final public static int content_common_country_westernsahara = 2131886750;
    final public static int content_common_country_yemen = 2131886751;
    final public static int content_common_country_zambia = 2131886752;
    final public static int content_common_country_zimbabwe = 2131886753;
    /**
     * This field follows the country group at 2131886754 because o sorts before r, so "country"
     * comes ahead of "credit". The next value continues the same unbroken content_ run.
     */
    final public static int content_common_credit_card_expire_date = 2131886754;
    final public static int content_common_cvc_cvv = 2131886755;
    final public static int content_common_date = 2131886756;
    final public static int content_common_date_of_birth = 2131886757;
    final public static int content_common_details = 2131886758;
    final public static int content_common_direction_in = 2131886759;
    final public static int content_common_direction_out = 2131886760;
    final public static int content_common_disable = 2131886761;
    final public static int content_common_editing = 2131886762;
    final public static int content_common_email = 2131886763;
    final public static int content_common_email_incorrect = 2131886764;
    final public static int content_common_embossing_name_header = 2131886765;
    final public static int content_common_enable = 2131886766;
    final public static int content_common_exchange_amount_max = 2131886767;
    final public static int content_common_exchange_amount_max_unlimited = 2131886768;
    final public static int content_common_exchange_amount_min = 2131886769;
    final public static int content_common_exchange_amount_min_unlimited = 2131886770;
    final public static int content_common_external_card_number = 2131886771;
    final public static int content_common_external_fee = 2131886772;
    final public static int content_common_fee = 2131886773;
    final public static int content_common_fee_loading = 2131886774;
    final public static int content_common_first_name = 2131886775;
    final public static int content_common_free = 2131886776;
    final public static int content_common_from_card = 2131886777;
    final public static int content_common_from_wallet = 2131886778;
    final public static int content_common_help = 2131886779;
    final public static int content_common_i_accept = 2131886780;
    final public static int content_common_info_filled = 2131886781;
    final public static int content_common_landing_page = 2131886782;
    final public static int content_common_last_name = 2131886783;
    final public static int content_common_limits = 2131886784;
    final public static int content_common_limits_and_fees = 2131886785;
    final public static int content_common_limits_max = 2131886786;
    final public static int content_common_limits_min = 2131886787;
    final public static int content_common_list_of_notifications = 2131886788;
    /**
     * These three month_ fields are ordered few, many, one by their spelling, which gives
     * 2131886789, 2131886790 and 2131886791. The values follow the letters of the suffix, not any
     * count the suffix names.
     */
    final public static int content_common_month_few = 2131886789;
    final public static int content_common_month_many = 2131886790;
    final public static int content_common_month_one = 2131886791;
    final public static int content_common_name_of_link = 2131886792;
    final public static int content_common_operation = 2131886793;
    final public static int content_common_order_card_delivery_address = 2131886794;
    final public static int content_common_order_card_delivery_post_type = 2131886795;
    final public static int content_common_order_card_first = 2131886796;
    final public static int content_common_order_card_second = 2131886797;
    final public static int content_common_outgoing_amount = 2131886798;
    final public static int content_common_passport = 2131886799;
    final public static int content_common_password_complexity = 2131886800;
    final public static int content_common_pay_pal = 2131886801;
    final public static int content_common_pay_specified_amount = 2131886802;
    /**
     * max comes before min, and unlimited before with_fee, so these four fields take 2131886803 to
     * 2131886806 in the order max_unlimited, max_with_fee, min_unlimited, min_with_fee.
     */
    final public static int content_common_payment_limit_max_unlimited = 2131886803;
    final public static int content_common_payment_limit_max_with_fee = 2131886804;
    final public static int content_common_payment_limit_min_unlimited = 2131886805;
    final public static int content_common_payment_limit_min_with_fee = 2131886806;
    final public static int content_common_payment_result_sent_success = 2131886807;
    final public static int content_common_phone = 2131886808;
    final public static int content_common_phone_incorrect = 2131886809;
    final public static int content_common_product = 2131886810;
    final public static int content_common_purse_number = 2131886811;
    final public static int content_common_recharge_amount = 2131886812;
    final public static int content_common_recipient = 2131886813;
    final public static int content_common_refill = 2131886814;
    final public static int content_common_reissue_card = 2131886815;
    final public static int content_common_remember_card = 2131886816;
    final public static int content_common_request_accepted = 2131886817;
    final public static int content_common_save = 2131886818;
    final public static int content_common_search_query_hint = 2131886819;
    final public static int content_common_send_action = 2131886820;
    final public static int content_common_sender = 2131886821;
    final public static int content_common_skip = 2131886822;
    final public static int content_common_sms = 2131886823;
    final public static int content_common_status = 2131886824;
    final public static int content_common_sum = 2131886825;
    final public static int content_common_support = 2131886826;
    final public static int content_common_to_wallet = 2131886827;
    final public static int content_common_total = 2131886828;
    final public static int content_common_transaction = 2131886829;
    final public static int content_common_transaction_exchange_rate = 2131886830;
    final public static int content_common_transaction_number = 2131886831;
    final public static int content_common_transfer_amount = 2131886832;
    final public static int content_common_transfer_specified_amount = 2131886833;
    final public static int content_common_transfer_to_webmoney_wallet_webmoney_number = 2131886834;
    final public static int content_common_unlimited = 2131886835;
    final public static int content_common_vat = 2131886836;
    final public static int content_common_vat_short = 2131886837;
    final public static int content_common_wallet_for_payment = 2131886838;
    final public static int content_common_withdrawal = 2131886839;
    final public static int content_common_your_email = 2131886840;
    final public static int content_common_your_first_name = 2131886841;
    final public static int content_common_your_last_name = 2131886842;
    final public static int content_constraint_bottom_sheet_title = 2131886843;
    final public static int content_country_select = 2131886844;
    final public static int content_currency_exchange_rate = 2131886845;
    final public static int content_currency_exchange_rate_loading = 2131886846;
    final public static int content_currency_exchange_rate_update = 2131886847;
    final public static int content_dashboard_notifications_count = 2131886848;
    final public static int content_dialog_block_card_gps_desc = 2131886849;
    final public static int content_dialog_title_card_block_confirmation = 2131886850;
    final public static int content_dialog_transfer_friend_contact_email_info_title = 2131886851;
    final public static int content_dialog_transfer_friend_contact_info_body = 2131886852;
    final public static int content_dialog_transfer_friend_contact_phone_info_title = 2131886853;
    /**
     * The digits 20 in this name sort ahead of every letter. So this field at 2131886854 comes
     * before content_embossing_name_hint at 2131886855, though both share the same prefix.
     */
    final public static int content_embossing_name_20_symbols_desc = 2131886854;
    final public static int content_embossing_name_hint = 2131886855;
    final public static int content_embossing_name_nonlatin = 2131886856;
    final public static int content_empty_view = 2131886857;
    final public static int content_error_unknown_status = 2131886858;
    final public static int content_ext_card_dialog_remove_content = 2131886859;
    final public static int content_ext_card_successfully_removed = 2131886860;
    final public static int content_hint_reset_old_phone_number = 2131886861;
    final public static int content_info_recharge_from_webmoney = 2131886862;
    final public static int content_info_transfer_to_webmoney = 2131886863;
    final public static int content_list_news_empty = 2131886864;
    final public static int content_list_transactions_custom_period_empty = 2131886865;
    final public static int content_list_transactions_empty = 2131886866;
    final public static int content_mastercard_month_year = 2131886867;
    final public static int content_mastercard_pancode_hidden = 2131886868;
    final public static int content_mastercard_valid_thru = 2131886869;
    final public static int content_membership_app_description = 2131886870;
    final public static int content_membership_epa_account = 2131886871;
    final public static int content_membership_personal_account = 2131886872;
    final public static int content_membership_result_subtitle_text = 2131886873;
    final public static int content_membership_result_title_text = 2131886874;
    final public static int content_new_product_title = 2131886875;
    final public static int content_newproduct_add_tooltip = 2131886876;
    final public static int content_no_partner_links = 2131886877;
    /**
     * These thirteen content_operation_ fields span 2131886878 to 2131886890. The custom_period
     * names come first, then the limit_max_amount names, then the limit_num_transactions names.
     * Inside each limit set the suffixes all_time, custom_period, daily, monthly and weekly appear
     * in letter order.
     */
    final public static int content_operation_custom_period_day = 2131886878;
    final public static int content_operation_custom_period_hour = 2131886879;
    final public static int content_operation_custom_period_minute = 2131886880;
    final public static int content_operation_limit_max_amount_all_time = 2131886881;
    final public static int content_operation_limit_max_amount_custom_period = 2131886882;
    final public static int content_operation_limit_max_amount_daily = 2131886883;
    final public static int content_operation_limit_max_amount_monthly = 2131886884;
    final public static int content_operation_limit_max_amount_weekly = 2131886885;
    final public static int content_operation_limit_num_transactions_all_time = 2131886886;
    final public static int content_operation_limit_num_transactions_custom_period = 2131886887;
    final public static int content_operation_limit_num_transactions_daily = 2131886888;
    final public static int content_operation_limit_num_transactions_monthly = 2131886889;
    final public static int content_operation_limit_num_transactions_weekly = 2131886890;
    final public static int content_otp_code_description = 2131886891;
    final public static int content_otp_help = 2131886892;
    final public static int content_otp_reset_help = 2131886893;
    final public static int content_pass_restore = 2131886894;
    /**
     * These twelve content_password_ fields run from 2131886895 to 2131886906. The five
     * checker_help fields sit together because they share the longest common prefix and follow
     * each other in letter order.
     */
    final public static int content_password_checker_help_base = 2131886895;
    final public static int content_password_checker_help_length = 2131886896;
    final public static int content_password_checker_help_letters = 2131886897;
    final public static int content_password_checker_help_numbers = 2131886898;
    final public static int content_password_checker_help_special_symbols = 2131886899;
    final public static int content_password_invent = 2131886900;
    final public static int content_password_lifetime = 2131886901;
    final public static int content_password_lifetime_help = 2131886902;
    final public static int content_password_reliability_reliable = 2131886903;
    final public static int content_password_reliability_unreliable = 2131886904;
    final public static int content_password_reliability_weak = 2131886905;
    final public static int content_password_repeat = 2131886906;
    final public static int content_payment_confirmation_push_hint = 2131886907;
    final public static int content_payment_confirmation_sms_hint = 2131886908;
    final public static int content_payment_push_hint = 2131886909;
    final public static int content_personal_data_confirm_resend = 2131886910;
    final public static int content_pin_change_desc = 2131886911;
    final public static int content_pin_edit_desc = 2131886912;
    final public static int content_pin_pull_show_desc = 2131886913;
    final public static int content_pin_set_desc = 2131886914;
    final public static int content_pin_set_title = 2131886915;
    final public static int content_pin_show = 2131886916;
    final public static int content_promo_activate_description = 2131886917;
    /**
     * For these five fields the trailing digit n and the value line up: the value is 2131886917 +
     * n, so content_promo_description_3 is 2131886920. That holds only because the five names sort
     * in digit order and sit in an unbroken run. content_promo_description_title follows at
     * 2131886923 because every digit sorts before t.
     */
    final public static int content_promo_description_1 = 2131886918;
    final public static int content_promo_description_2 = 2131886919;
    final public static int content_promo_description_3 = 2131886920;
    final public static int content_promo_description_4 = 2131886921;
    final public static int content_promo_description_5 = 2131886922;
    final public static int content_promo_description_title = 2131886923;
    final public static int content_push_fin_operation_device_is_not_trusted = 2131886924;
    final public static int content_push_fin_operation_trusted_device = 2131886925;
    final public static int content_push_fin_switcher = 2131886926;
    final public static int content_recharge_bank_desc = 2131886927;
    final public static int content_recharge_bank_desc_warning = 2131886928;
    final public static int content_recharge_bankaccount_title = 2131886929;
    final public static int content_recharge_bankcard_from_my_card = 2131886930;
    final public static int content_recharge_bankcard_from_new_card = 2131886931;
    /**
     * These twelve content_refill_bank_ fields fill 2131886932 to 2131886943.
     * corresponding_bank_aba, corresponding_bank_details and corresponding_number sit together
     * between bankname and details, as letter order places them.
     */
    final public static int content_refill_bank_aba = 2131886932;
    final public static int content_refill_bank_address = 2131886933;
    final public static int content_refill_bank_bankname = 2131886934;
    final public static int content_refill_bank_corresponding_bank_aba = 2131886935;
    final public static int content_refill_bank_corresponding_bank_details = 2131886936;
    final public static int content_refill_bank_corresponding_number = 2131886937;
    final public static int content_refill_bank_details = 2131886938;
    final public static int content_refill_bank_help = 2131886939;
    final public static int content_refill_bank_iban = 2131886940;
    final public static int content_refill_bank_recipient = 2131886941;
    final public static int content_refill_bank_recipient_address = 2131886942;
    final public static int content_refill_bank_swift = 2131886943;
    final public static int content_refill_eur = 2131886944;
    final public static int content_refill_eur_lth = 2131886945;
    final public static int content_registration_help = 2131886946;
    final public static int content_reports_filter_additionally = 2131886947;
    final public static int content_reports_filter_currencies = 2131886948;
    final public static int content_reports_filter_direction = 2131886949;
    final public static int content_reports_filter_order_number = 2131886950;
    final public static int content_reports_filter_products = 2131886951;
    final public static int content_reports_filter_recipient = 2131886952;
    final public static int content_reports_filter_toolbar_filter = 2131886953;
    final public static int content_reports_filter_transaction_number = 2131886954;
    final public static int content_scan_card = 2131886955;
    final public static int content_screen_result_success_subtitle_change_phone = 2131886956;
    final public static int content_screen_result_success_text = 2131886957;
    final public static int content_screen_result_success_title_change_phone = 2131886958;
    /**
     * content_setting_header_account at 2131886959 comes ahead of the 46 content_settings_ fields,
     * which run 2131886960 to 2131887005. The underscore after "setting" sorts before the s in
     * "settings".
     */
    final public static int content_setting_header_account = 2131886959;
    final public static int content_settings_account_addresses = 2131886960;
    final public static int content_settings_activity_history = 2131886961;
    final public static int content_settings_add_email = 2131886962;
    final public static int content_settings_add_phone = 2131886963;
    final public static int content_settings_address_delete_dialog_title = 2131886964;
    final public static int content_settings_application_logout = 2131886965;
    final public static int content_settings_application_notifications = 2131886966;
    final public static int content_settings_biometric = 2131886967;
    final public static int content_settings_change_acc_password_lifetime_help = 2131886968;
    final public static int content_settings_change_acc_password_reset_help = 2131886969;
    final public static int content_settings_change_email = 2131886970;
    final public static int content_settings_change_email_header = 2131886971;
    final public static int content_settings_change_phone = 2131886972;
    final public static int content_settings_change_phone_header = 2131886973;
    final public static int content_settings_header_application = 2131886974;
    final public static int content_settings_header_certificates = 2131886975;
    final public static int content_settings_header_security = 2131886976;
    final public static int content_settings_invisible_mode_description = 2131886977;
    final public static int content_settings_invisible_mode_title = 2131886978;
    final public static int content_settings_membership_application = 2131886979;
    final public static int content_settings_membership_application_title = 2131886980;
    final public static int content_settings_notification_group_cardoperations = 2131886981;
    final public static int content_settings_notification_group_incomingtransfer = 2131886982;
    final public static int content_settings_notification_group_merchant = 2131886983;
    final public static int content_settings_notification_group_news = 2131886984;
    final public static int content_settings_notification_group_outgoingtransfer = 2131886985;
    final public static int content_settings_notification_group_tickets = 2131886986;
    final public static int content_settings_notification_push_header = 2131886987;
    final public static int content_settings_notifications_email = 2131886988;
    final public static int content_settings_notifications_sms = 2131886989;
    final public static int content_settings_notifications_vibration_disabled = 2131886990;
    final public static int content_settings_notifications_vibration_long = 2131886991;
    final public static int content_settings_notifications_vibration_short = 2131886992;
    final public static int content_settings_notifications_vibration_silent = 2131886993;
    final public static int content_settings_notifications_vibration_standard = 2131886994;
    final public static int content_settings_operations_confirmation_sms_header = 2131886995;
    final public static int content_settings_personal_data_change_email_success = 2131886996;
    final public static int content_settings_personal_data_change_phone_success = 2131886997;
    final public static int content_settings_personal_data_verify_email_success = 2131886998;
    final public static int content_settings_personal_data_verify_phone_success = 2131886999;
    final public static int content_settings_security_devices_managment = 2131887000;
    final public static int content_settings_security_password = 2131887001;
    final public static int content_settings_security_password_header = 2131887002;
    final public static int content_settings_security_payment_confirmation = 2131887003;
    final public static int content_settings_security_pin_header = 2131887004;
    final public static int content_settings_sms_description = 2131887005;
    final public static int content_signup_description = 2131887006;
    final public static int content_signup_promo = 2131887007;
    final public static int content_spinner_common_address_delivery_country = 2131887008;
    final public static int content_spinner_item_bank_transfer_sender_type = 2131887009;
    final public static int content_spinner_title_currency_exchange_wallet_section_recipient = 2131887010;
    final public static int content_spinner_title_currency_exchange_wallet_section_source = 2131887011;
    final public static int content_support_list_tickets_item_title = 2131887012;
    final public static int content_tariffs_more = 2131887013;
    final public static int content_template_edit = 2131887014;
    final public static int content_template_save = 2131887015;
    final public static int content_templates_dialog_confirm_delete_body = 2131887016;
    final public static int content_templates_item_overflow_menu_delete = 2131887017;
    final public static int content_templates_item_overflow_menu_edit = 2131887018;
    final public static int content_templates_item_overflow_menu_edit_bank_template = 2131887019;
    final public static int content_templates_item_overflow_menu_edit_bank_template_name = 2131887020;
    final public static int content_templates_no_templates = 2131887021;
    final public static int content_toolbar_promo = 2131887022;
    final public static int content_toolbar_recharge_by_card = 2131887023;
    final public static int content_transaction_detail_state_confirmed = 2131887024;
    final public static int content_transaction_detail_state_declined = 2131887025;
    final public static int content_transaction_detail_state_waiting = 2131887026;
    final public static int content_transaction_details = 2131887027;
    final public static int content_transaction_filter_calendar_clear = 2131887028;
    final public static int content_transaction_filter_calendar_lifetime = 2131887029;
    /**
     * The numbers 47, 81 and 82 are part of these names and are not the values. The three fields
     * take 2131887030, 2131887031 and 2131887032, and the suffix unknown, at 2131887033, follows
     * them because digits sort before letters.
     */
    final public static int content_transaction_operation_type_47 = 2131887030;
    final public static int content_transaction_operation_type_81 = 2131887031;
    final public static int content_transaction_operation_type_82 = 2131887032;
    final public static int content_transaction_operation_type_unknown = 2131887033;
    final public static int content_transactions_filter = 2131887034;
    final public static int content_transactions_list_error = 2131887035;
    final public static int content_transactions_pagination_error = 2131887036;
    /**
     * These fifty content_transfer_ fields cover 2131887037 to 2131887086. Twenty-eight of them
     * share content_transfer_bank_ and fill 2131887040 through 2131887067 without a break. In
     * content_transfer_tocard_card_amount, "tocard" sorts after every "to_" name because the
     * underscore comes before c.
     */
    final public static int content_transfer_another_person = 2131887037;
    final public static int content_transfer_any_bank_card_option_mine = 2131887038;
    final public static int content_transfer_any_bank_card_option_new = 2131887039;
    final public static int content_transfer_bank_recipient_company_error = 2131887040;
    final public static int content_transfer_bank_recipient_first_name_error = 2131887041;
    final public static int content_transfer_bank_recipient_last_name_error = 2131887042;
    final public static int content_transfer_bank_recipient_patronymic_error = 2131887043;
    final public static int content_transfer_bank_template_missing_field = 2131887044;
    final public static int content_transfer_bank_template_missing_fields = 2131887045;
    final public static int content_transfer_bank_template_recipient_address = 2131887046;
    final public static int content_transfer_bank_template_recipient_address_help_company = 2131887047;
    final public static int content_transfer_bank_template_recipient_address_help_individual = 2131887048;
    final public static int content_transfer_bank_template_recipient_bank_account = 2131887049;
    final public static int content_transfer_bank_template_recipient_bank_account_help = 2131887050;
    final public static int content_transfer_bank_template_recipient_bank_name = 2131887051;
    final public static int content_transfer_bank_template_recipient_bank_name_help = 2131887052;
    final public static int content_transfer_bank_template_recipient_bank_swift = 2131887053;
    final public static int content_transfer_bank_template_recipient_bank_swift_help = 2131887054;
    final public static int content_transfer_bank_template_recipient_city = 2131887055;
    final public static int content_transfer_bank_template_recipient_city_help_company = 2131887056;
    final public static int content_transfer_bank_template_recipient_city_help_individual = 2131887057;
    final public static int content_transfer_bank_template_recipient_correspondent = 2131887058;
    final public static int content_transfer_bank_template_recipient_correspondent_bank_account = 2131887059;
    final public static int content_transfer_bank_template_recipient_correspondent_bank_name = 2131887060;
    final public static int content_transfer_bank_template_recipient_correspondent_bank_name_help = 2131887061;
    final public static int content_transfer_bank_template_recipient_correspondent_bank_swift = 2131887062;
    final public static int content_transfer_bank_template_recipient_correspondent_bank_swift_help = 2131887063;
    final public static int content_transfer_bank_template_recipient_help_individual = 2131887064;
    final public static int content_transfer_bank_template_recipient_helper_company = 2131887065;
    final public static int content_transfer_bank_template_recipient_helper_company_example = 2131887066;
    final public static int content_transfer_bank_template_recipient_hint_company = 2131887067;
    final public static int content_transfer_currency_exchange = 2131887068;
    final public static int content_transfer_in_bank_account = 2131887069;
    final public static int content_transfer_in_ext_card = 2131887070;
    final public static int content_transfer_in_my_epa_card = 2131887071;
    final public static int content_transfer_in_my_webmoney_purse = 2131887072;
    final public static int content_transfer_in_webmoney_any_purse = 2131887073;
    final public static int content_transfer_out_bank_account = 2131887074;
    final public static int content_transfer_out_ext_card = 2131887075;
    final public static int content_transfer_out_my_epa_card = 2131887076;
    final public static int content_transfer_out_my_webmoney_purse = 2131887077;
    final public static int content_transfer_out_yandex = 2131887078;
    final public static int content_transfer_to_any_card_title = 2131887079;
    final public static int content_transfer_to_card_help_rub = 2131887080;
    final public static int content_transfer_to_card_help_usdeur = 2131887081;
    final public static int content_transfer_to_mobile_phone = 2131887082;
    final public static int content_transfer_to_qiwi = 2131887083;
    final public static int content_transfer_to_vk = 2131887084;
    final public static int content_transfer_to_yandex = 2131887085;
    final public static int content_transfer_tocard_card_amount = 2131887086;
    final public static int content_user_name_anonym = 2131887087;
    final public static int content_user_register_agreement = 2131887088;
    final public static int content_user_status_unverified = 2131887089;
    final public static int content_user_status_verification_button = 2131887090;
    final public static int content_user_status_verification_pending = 2131887091;
    final public static int content_user_status_verification_rejected = 2131887092;
    final public static int content_user_status_verified = 2131887093;
    final public static int content_verification_address_header = 2131887094;
    final public static int content_verification_header_remediation = 2131887095;
    final public static int content_verification_identity_header = 2131887096;
    final public static int content_wallet = 2131887097;
    final public static int content_wb_transfer_success_subtitle = 2131887098;
    final public static int content_wm_result_subtitle = 2131887099;
    /**
     * This field closes the unbroken content_ run at 2131887100. No value anywhere between
     * 2131886364 and this one is skipped, so every int in that range has exactly one content_
     * name.
     */
    final public static int content_wm_result_title = 2131887100;
    /**
     * cookies_policy, copy and country_not_found take 2131887101, 2131887102 and 2131887103. The
     * next seven values, 2131887104 through 2131887110, are unused.
     */
    final public static int cookies_policy = 2131887101;
    final public static int copy = 2131887102;
    final public static int country_not_found = 2131887103;
    /**
     * After the seven unused values, these seventeen currency_ fields take 2131887111 through
     * 2131887127. Reflection can also read them, through Class.getDeclaredFields and
     * Field.getInt(null). That method does not promise declaration order, so code that depends on
     * the ascending order has to sort by value itself.
     */
    final public static int currency_brazilian_real = 2131887111;
    final public static int currency_canadian_dollar = 2131887112;
    /**
     * currency_eur at 2131887113, common_eur at 2131886336 and products_currency_eur at 2131887577
     * end alike but hold three different ints, so comparing any two of them with == gives false.
     * currency_euro is also separate, at 2131887114.
     */
    final public static int currency_eur = 2131887113;
    final public static int currency_euro = 2131887114;
    final public static int currency_hongkong_dollar = 2131887115;
    final public static int currency_indian_rupee = 2131887116;
    final public static int currency_indonesian_rupiah = 2131887117;
    final public static int currency_israeli_shekel = 2131887118;
    final public static int currency_japanese_yen = 2131887119;
    final public static int currency_philippine_peso = 2131887120;
    final public static int currency_pound_sterling = 2131887121;
    final public static int currency_ruble = 2131887122;
    final public static int currency_swedish_krona = 2131887123;
    final public static int currency_thai_baht = 2131887124;
    final public static int currency_usa_dollar = 2131887125;
    final public static int currency_usd = 2131887126;
    final public static int currency_vietnamese_dong = 2131887127;
    /**
     * These three dashboard_ fields hold 2131887128 to 2131887130. Five values, 2131887131 through
     * 2131887135, then go unused before the nine device_management_ fields, which run 2131887136
     * to 2131887144.
     */
    final public static int dashboard_clipboard_wallet_numer_helper = 2131887128;
    final public static int dashboard_detailed_account_card_np_title = 2131887129;
    final public static int dashboard_detailed_account_card_title = 2131887130;
    final public static int device_management_current = 2131887136;
    final public static int device_management_linked_devices = 2131887137;
    final public static int device_management_no_devices = 2131887138;
    final public static int device_management_trusted_device = 2131887139;
    final public static int device_management_trusted_devices_description = 2131887140;
    final public static int device_management_unknown_device = 2131887141;
    final public static int device_management_unlink_dialog_button = 2131887142;
    final public static int device_management_unlink_dialog_description = 2131887143;
    final public static int device_management_unlink_dialog_title = 2131887144;
    /**
     * These 22 dialog_ fields fill 2131887145 through 2131887166 without a gap. dialog_body_ names
     * come before dialog_btn_, and dialog_btn_ before dialog_card_, following b-o, b-t and c.
     */
    final public static int dialog_body_card_service = 2131887145;
    final public static int dialog_body_card_service_expired = 2131887146;
    final public static int dialog_body_card_service_expired_vat = 2131887147;
    final public static int dialog_body_card_service_vat = 2131887148;
    final public static int dialog_body_remove_linked_account = 2131887149;
    final public static int dialog_body_revoke_active_session = 2131887150;
    final public static int dialog_body_save_changes_address = 2131887151;
    final public static int dialog_btn_save_changes_address_cancel = 2131887152;
    final public static int dialog_btn_save_changes_address_ok = 2131887153;
    final public static int dialog_card_service_expire = 2131887154;
    final public static int dialog_card_service_free = 2131887155;
    final public static int dialog_card_service_main_content = 2131887156;
    final public static int dialog_card_service_month_content = 2131887157;
    final public static int dialog_card_service_purchases = 2131887158;
    final public static int dialog_card_service_title = 2131887159;
    final public static int dialog_clear_data_content = 2131887160;
    final public static int dialog_positive_button_title_revoke_active_session = 2131887161;
    final public static int dialog_title_payments_webmoney = 2131887162;
    final public static int dialog_title_remove_linked_account = 2131887163;
    final public static int dialog_title_revoke_active_session = 2131887164;
    final public static int dialog_title_save_changes_address = 2131887165;
    final public static int dialog_vk_id_list_header = 2131887166;
    /**
     * The four document_status_ fields hold 2131887167 to 2131887170, and the eight
     * dummy_text_description_ fields continue at 2131887171 to 2131887178.
     */
    final public static int document_status_preprocess_error_unknown = 2131887167;
    final public static int document_status_preprocess_in_queue = 2131887168;
    final public static int document_status_preprocess_ready = 2131887169;
    final public static int document_status_uploaded = 2131887170;
    final public static int dummy_text_description_affiliate = 2131887171;
    final public static int dummy_text_description_home = 2131887172;
    final public static int dummy_text_description_news = 2131887173;
    final public static int dummy_text_description_settings = 2131887174;
    final public static int dummy_text_description_support = 2131887175;
    final public static int dummy_text_description_transaction = 2131887176;
    final public static int dummy_text_description_transfer_in = 2131887177;
    final public static int dummy_text_description_transfer_out = 2131887178;
    /**
     * The spelling edittetxt_ is kept as it stands. Because t sorts before x, these ten fields, at
     * 2131887179 to 2131887188, come before every edittext_ field. Searching only for the
     * edittext_ prefix would miss them.
     */
    final public static int edittetxt_help_bank_aba = 2131887179;
    final public static int edittetxt_help_bank_address = 2131887180;
    final public static int edittetxt_help_bank_city = 2131887181;
    final public static int edittetxt_help_bic_russia = 2131887182;
    final public static int edittetxt_help_cnaps = 2131887183;
    final public static int edittetxt_help_post_code = 2131887184;
    final public static int edittetxt_help_recipient_first_name = 2131887185;
    final public static int edittetxt_help_recipient_last_name = 2131887186;
    final public static int edittetxt_help_sort_code = 2131887187;
    final public static int edittetxt_help_state_or_province = 2131887188;
    /**
     * These 36 edittext_ fields run 2131887189 to 2131887224. help_ comes before helper_ because
     * the underscore sorts before e, and helper_ before hint_ because e sorts before i.
     */
    final public static int edittext_help_recipient_account_number_suffix = 2131887189;
    final public static int edittext_help_recipient_account_type = 2131887190;
    final public static int edittext_help_recipient_bank_code = 2131887191;
    final public static int edittext_help_recipient_branch_code = 2131887192;
    final public static int edittext_help_recipient_cnpj = 2131887193;
    final public static int edittext_help_recipient_cpf = 2131887194;
    final public static int edittext_help_transaction_code = 2131887195;
    final public static int edittext_help_vo_code = 2131887196;
    final public static int edittext_helper_first_name = 2131887197;
    final public static int edittext_helper_first_name_example = 2131887198;
    final public static int edittext_helper_last_name = 2131887199;
    final public static int edittext_helper_last_name_example = 2131887200;
    final public static int edittext_hint_account_correspondent = 2131887201;
    final public static int edittext_hint_bank_city = 2131887202;
    final public static int edittext_hint_bank_name_correspondent = 2131887203;
    final public static int edittext_hint_bik = 2131887204;
    final public static int edittext_hint_bik_correspondent = 2131887205;
    final public static int edittext_hint_cnaps = 2131887206;
    final public static int edittext_hint_first_name = 2131887207;
    final public static int edittext_hint_last_name = 2131887208;
    final public static int edittext_hint_new_email = 2131887209;
    final public static int edittext_hint_patronymic = 2131887210;
    final public static int edittext_hint_phone_number = 2131887211;
    final public static int edittext_hint_recipient_account_number_suffix = 2131887212;
    final public static int edittext_hint_recipient_account_type = 2131887213;
    final public static int edittext_hint_recipient_bank_code = 2131887214;
    final public static int edittext_hint_recipient_branch_code = 2131887215;
    final public static int edittext_hint_recipient_cnpj = 2131887216;
    final public static int edittext_hint_recipient_cpf = 2131887217;
    final public static int edittext_hint_reg_number = 2131887218;
    final public static int edittext_hint_select_operator = 2131887219;
    final public static int edittext_hint_sort_code = 2131887220;
    final public static int edittext_hint_transaction_code = 2131887221;
    final public static int edittext_hint_transfer_currency = 2131887222;
    /**
     * edittext_hint_vo_code at 2131887223 and edittext_hint_vocode at 2131887224 differ by one
     * underscore. They are separate constants with separate values, so a case label for one never
     * matches the other.
     */
    final public static int edittext_hint_vo_code = 2131887223;
    final public static int edittext_hint_vocode = 2131887224;
    /**
     * These three email_ fields take 2131887225 to 2131887227. Two values, 2131887228 and
     * 2131887229, are unused before the seven enter_code_ fields, which run from 2131887230 to
     * 2131887236.
     */
    final public static int email_not_verified = 2131887225;
    final public static int email_verified = 2131887226;
    final public static int email_verify = 2131887227;
    final public static int enter_code_confirm_call = 2131887230;
    final public static int enter_code_confirm_call_counter_hint = 2131887231;
    final public static int enter_code_confirm_call_hint = 2131887232;
    final public static int enter_code_confirm_call_resend = 2131887233;
    final public static int enter_code_confirm_sms = 2131887234;
    final public static int enter_code_confirm_support = 2131887235;
    final public static int enter_code_confirm_support_write = 2131887236;
    /**
     * 2131887237 is unused, so this field at 2131887238 sits one step past a gap and one step
     * before the error_ run.
     */
    final public static int epayments_systems_limited_privacy_policy = 2131887238;
    /**
     * These 62 error_ fields run from 2131887239 through 2131887300, since 2131887300 - 2131887239
     * + 1 = 62. All 2000 values in the class are distinct, so a map from value to name built over
     * every field ends with 2000 entries and no key is ever overwritten.
     */
    final public static int error_activate_card_empty_number = 2131887239;
    final public static int error_activate_card_invalid_number = 2131887240;
    final public static int error_address_not_selected = 2131887241;
    final public static int error_biometric_enter = 2131887242;
    final public static int error_biometric_set = 2131887243;
    final public static int error_card_order_payment_source = 2131887244;
    final public static int error_common_edittext_incorrect_characters = 2131887245;
    final public static int error_common_image_load_failed = 2131887246;
    final public static int error_common_incorrect_code = 2131887247;
    final public static int error_common_network_connection_unsecured = 2131887248;
    final public static int error_common_network_unavailable = 2131887249;
    final public static int error_common_unknown = 2131887250;
    final public static int error_content_auth_access_code_change_not_equals = 2131887251;
    final public static int error_content_auth_access_code_change_old_equals_new = 2131887252;
    final public static int error_content_auth_card_pin_change_not_equals = 2131887253;
    final public static int error_content_auth_card_pin_change_old_equals_new = 2131887254;
    final public static int error_creditcard_cardholder = 2131887255;
    final public static int error_creditcard_date_expired = 2131887256;
    final public static int error_creditcard_incorrect_cvc_cvv = 2131887257;
    final public static int error_currency_exchange_rate = 2131887258;
    final public static int error_date_of_birth_empty = 2131887259;
    /**
     * The digits 18 put error_edittext_18_years_old at 2131887260, ahead of
     * error_edittext_card_number_invalid at 2131887261, because digits sort before letters.
     */
    final public static int error_edittext_18_years_old = 2131887260;
    final public static int error_edittext_card_number_invalid = 2131887261;
    final public static int error_edittext_common_data_incorrect = 2131887262;
    final public static int error_edittext_common_empty = 2131887263;
    final public static int error_edittext_common_payment_sum_empty = 2131887264;
    final public static int error_edittext_common_sum_empty = 2131887265;
    final public static int error_edittext_constraint_cyrillic = 2131887266;
    final public static int error_edittext_constraint_latin = 2131887267;
    final public static int error_edittext_date_incorrect = 2131887268;
    final public static int error_edittext_empty_short = 2131887269;
    final public static int error_edittext_finance_balance_not_positive = 2131887270;
    final public static int error_edittext_incorrect_wallet = 2131887271;
    final public static int error_edittext_sum_given_greater_than = 2131887272;
    final public static int error_edittext_sum_given_less_than = 2131887273;
    final public static int error_edittext_sum_greater_than = 2131887274;
    final public static int error_edittext_sum_less_than = 2131887275;
    final public static int error_edittext_transfer_sum_and_fee_exceed_balance = 2131887276;
    final public static int error_edittext_transfer_to_friend_recipient = 2131887277;
    final public static int error_edittext_transfer_to_webmoney_wallet_webmoney_incorrect = 2131887278;
    final public static int error_edittext_user_register_password_confirmation_not_equals = 2131887279;
    final public static int error_edittext_vk_id_incorrect = 2131887280;
    final public static int error_email_empty = 2131887281;
    final public static int error_embossing_name = 2131887282;
    final public static int error_fee_loading_failed = 2131887283;
    final public static int error_icon_content_description = 2131887284;
    final public static int error_network_ssl = 2131887285;
    final public static int error_no_application_found = 2131887286;
    final public static int error_otp_required = 2131887287;
    final public static int error_password_empty = 2131887288;
    final public static int error_password_incorrect = 2131887289;
    final public static int error_password_not_equal = 2131887290;
    final public static int error_permission_camera_rejected = 2131887291;
    final public static int error_permission_contacts_rejected = 2131887292;
    final public static int error_permission_storage_rejected = 2131887293;
    final public static int error_permission_take_photo_rejected = 2131887294;
    final public static int error_phone_empty = 2131887295;
    final public static int error_snackbar_common_attachment_too_big = 2131887296;
    final public static int error_snackbar_support_chat_attachment_file_unsupported = 2131887297;
    final public static int error_snackbar_transfer_sum_with_fee_empty = 2131887298;
    final public static int error_templates_edit_name_invalid_format = 2131887299;
    final public static int error_user_password_expired = 2131887300;
    /**
     * These four fields, from expand_button_title to ext_card_linking_title, take 2131887301 to
     * 2131887304. "exp" comes before "ext" because p precedes t.
     */
    final public static int expand_button_title = 2131887301;
    final public static int exposed_dropdown_menu_content_description = 2131887302;
    final public static int ext_card_linking_info = 2131887303;
    final public static int ext_card_linking_title = 2131887304;
    final public static int fab_transformation_scrim_behavior = 2131887305;
    final public static int fab_transformation_sheet_behavior = 2131887306;
    final public static int fcm_fallback_notification_channel_label = 2131887307;
    /**
     * Nine values, 2131887308 through 2131887316, are unused before this field. That is the widest
     * gap in the class, and every other gap skips between 1 and 7 values. The four font_family_
     * fields then take 2131887317 to 2131887320.
     */
    final public static int font_family_light = 2131887317;
    final public static int font_family_medium = 2131887318;
    final public static int font_family_regular = 2131887319;
    final public static int font_family_thin = 2131887320;
    /**
     * Two values, 2131887321 and 2131887322, are unused before the three goal_of_recharge fields,
     * which hold 2131887323 to 2131887325. Two more, 2131887326 and 2131887327, are unused after
     * them.
     */
    final public static int goal_of_recharge = 2131887323;
    final public static int goal_of_recharge_desc = 2131887324;
    final public static int goal_of_recharge_other = 2131887325;
    final public static int google_authenticator = 2131887328;
    final public static int google_authenticator_description = 2131887329;
    final public static int google_authenticator_store = 2131887330;
    /**
     * The single value 2131887331 is unused before this field, and 2131887334 is unused before
     * heavy_phone_code. The two gaps are separated by two fields.
     */
    final public static int google_play_update_available_btn = 2131887332;
    final public static int google_play_update_available_desc = 2131887333;
    final public static int heavy_phone_code = 2131887335;
    final public static int helper_edittext_webmoney_fee_calculate_total_progress = 2131887336;
    final public static int hide_bottom_view_on_scroll_behavior = 2131887337;
    /**
     * These 26 hint_ fields fill 2131887338 to 2131887363. hint_edit_text_ names come before
     * hint_edittext_ names because the underscore sorts before t.
     */
    final public static int hint_edit_text_confirm_pass_in_recovery = 2131887338;
    final public static int hint_edit_text_recovery_fragment = 2131887339;
    final public static int hint_edittext_account_password = 2131887340;
    final public static int hint_edittext_auth_password = 2131887341;
    final public static int hint_edittext_bank_transfer_correspondent_country = 2131887342;
    final public static int hint_edittext_bank_transfer_country = 2131887343;
    final public static int hint_edittext_bank_transfer_latvia_reg_number = 2131887344;
    final public static int hint_edittext_bank_transfer_recipient = 2131887345;
    final public static int hint_edittext_bank_transfer_recipient_country = 2131887346;
    final public static int hint_edittext_bank_transfer_usa_aba = 2131887347;
    final public static int hint_edittext_change_password_new = 2131887348;
    final public static int hint_edittext_change_password_new_again = 2131887349;
    final public static int hint_edittext_change_password_old = 2131887350;
    final public static int hint_edittext_common_address_city = 2131887351;
    final public static int hint_edittext_common_address_city_index = 2131887352;
    final public static int hint_edittext_common_address_first = 2131887353;
    final public static int hint_edittext_common_address_region_full = 2131887354;
    final public static int hint_edittext_common_details_not_required = 2131887355;
    final public static int hint_edittext_common_details_optional = 2131887356;
    final public static int hint_edittext_common_details_required = 2131887357;
    final public static int hint_edittext_common_received_amount = 2131887358;
    final public static int hint_edittext_support_ticket_chat_message = 2131887359;
    final public static int hint_edittext_transfer_sum_incoming = 2131887360;
    final public static int hint_edittext_transfer_to_qiwi_wallet_number = 2131887361;
    final public static int hint_edittext_user_fill_personal_data_nationality = 2131887362;
    final public static int hint_edittext_vk_id = 2131887363;
    final public static int icon_content_description = 2131887364;
    final public static int invalid_contact_data = 2131887365;
    final public static int item_view_role_description = 2131887366;
    final public static int loading = 2131887367;
    /**
     * 2131887368 is unused before this pair, which holds 2131887369 and 2131887370. 2131887371 is
     * then unused before the five missed_call_ fields at 2131887372 to 2131887376.
     */
    final public static int material_slider_range_end = 2131887369;
    final public static int material_slider_range_start = 2131887370;
    final public static int missed_call_action = 2131887372;
    final public static int missed_call_desc = 2131887373;
    final public static int missed_call_enter_last_digits = 2131887374;
    final public static int missed_call_title = 2131887375;
    final public static int missed_call_warning = 2131887376;
    /**
     * These five more_ fields take 2131887377 to 2131887381. more_section_invitations_title comes
     * first because s sorts before t in "tab".
     */
    final public static int more_section_invitations_title = 2131887377;
    final public static int more_tab_header_help = 2131887378;
    final public static int more_tab_header_help_center = 2131887379;
    final public static int more_tab_invites_summary = 2131887380;
    final public static int more_tab_invites_title = 2131887381;
    /**
     * These 35 mtrl_ fields span 2131887382 to 2131887416. The last 31 share mtrl_picker_ and take
     * 2131887386 onward, so a value minus 2131887386 gives the position inside that picker set.
     */
    final public static int mtrl_badge_numberless_content_description = 2131887382;
    final public static int mtrl_chip_close_icon_content_description = 2131887383;
    final public static int mtrl_exceed_max_badge_number_content_description = 2131887384;
    final public static int mtrl_exceed_max_badge_number_suffix = 2131887385;
    final public static int mtrl_picker_a11y_next_month = 2131887386;
    final public static int mtrl_picker_a11y_prev_month = 2131887387;
    final public static int mtrl_picker_announce_current_selection = 2131887388;
    final public static int mtrl_picker_cancel = 2131887389;
    final public static int mtrl_picker_confirm = 2131887390;
    final public static int mtrl_picker_date_header_selected = 2131887391;
    final public static int mtrl_picker_date_header_title = 2131887392;
    final public static int mtrl_picker_date_header_unselected = 2131887393;
    final public static int mtrl_picker_day_of_week_column_header = 2131887394;
    final public static int mtrl_picker_invalid_format = 2131887395;
    final public static int mtrl_picker_invalid_format_example = 2131887396;
    final public static int mtrl_picker_invalid_format_use = 2131887397;
    final public static int mtrl_picker_invalid_range = 2131887398;
    final public static int mtrl_picker_navigate_to_year_description = 2131887399;
    final public static int mtrl_picker_out_of_range = 2131887400;
    final public static int mtrl_picker_range_header_only_end_selected = 2131887401;
    final public static int mtrl_picker_range_header_only_start_selected = 2131887402;
    final public static int mtrl_picker_range_header_selected = 2131887403;
    final public static int mtrl_picker_range_header_title = 2131887404;
    final public static int mtrl_picker_range_header_unselected = 2131887405;
    final public static int mtrl_picker_save = 2131887406;
    final public static int mtrl_picker_text_input_date_hint = 2131887407;
    final public static int mtrl_picker_text_input_date_range_end_hint = 2131887408;
    final public static int mtrl_picker_text_input_date_range_start_hint = 2131887409;
    final public static int mtrl_picker_text_input_day_abbr = 2131887410;
    final public static int mtrl_picker_text_input_month_abbr = 2131887411;
    final public static int mtrl_picker_text_input_year_abbr = 2131887412;
    final public static int mtrl_picker_toggle_to_calendar_input_mode = 2131887413;
    final public static int mtrl_picker_toggle_to_day_selection = 2131887414;
    final public static int mtrl_picker_toggle_to_text_input_mode = 2131887415;
    final public static int mtrl_picker_toggle_to_year_selection = 2131887416;
    /**
     * These eleven navdrawer_ fields hold 2131887417 to 2131887427. navdrawer_affiliate_program
     * comes first because a sorts before m.
     */
    final public static int navdrawer_affiliate_program = 2131887417;
    final public static int navdrawer_menu_bonus = 2131887418;
    final public static int navdrawer_menu_dashboard = 2131887419;
    final public static int navdrawer_menu_exchange = 2131887420;
    final public static int navdrawer_menu_news = 2131887421;
    final public static int navdrawer_menu_recharge = 2131887422;
    final public static int navdrawer_menu_settings = 2131887423;
    final public static int navdrawer_menu_support = 2131887424;
    final public static int navdrawer_menu_tariffs = 2131887425;
    final public static int navdrawer_menu_templates = 2131887426;
    final public static int navdrawer_menu_transfers = 2131887427;
    /**
     * next holds 2131887428 and 2131887429 is unused, so not_set takes 2131887430.
     */
    final public static int next = 2131887428;
    final public static int not_set = 2131887430;
    /**
     * notification_ names come before notifications_ names because the underscore sorts before s.
     * The six notification_ fields take 2131887431 to 2131887436 and the three notifications_
     * fields take 2131887437 to 2131887439.
     */
    final public static int notification_cards_summary = 2131887431;
    final public static int notification_merchant_summary = 2131887432;
    final public static int notification_news_summary = 2131887433;
    final public static int notification_payments_summary = 2131887434;
    final public static int notification_refill_summary = 2131887435;
    final public static int notification_tickets_summary = 2131887436;
    final public static int notifications_atm = 2131887437;
    final public static int notifications_cards = 2131887438;
    final public static int notifications_off = 2131887439;
    final public static int npcard_activate_user_data_hint = 2131887440;
    /**
     * These ten number_ fields are ordered by spelling, not by the digit they name. number_eight
     * is first at 2131887441 and number_zero is last at 2131887450. number_one at 2131887445 sits
     * below number_two at 2131887449, so arithmetic on these values does not track the digits.
     */
    final public static int number_eight = 2131887441;
    final public static int number_five = 2131887442;
    final public static int number_four = 2131887443;
    final public static int number_nine = 2131887444;
    final public static int number_one = 2131887445;
    final public static int number_seven = 2131887446;
    final public static int number_six = 2131887447;
    final public static int number_three = 2131887448;
    final public static int number_two = 2131887449;
    final public static int number_zero = 2131887450;
    /**
     * ok holds 2131887451 and 2131887452 is unused. The three on_boarding_ fields follow at
     * 2131887453 through 2131887455.
     */
    final public static int ok = 2131887451;
    final public static int on_boarding_account_already_exists = 2131887453;
    final public static int on_boarding_divider_lable = 2131887454;
    final public static int on_boarding_sign_up_via_telegram = 2131887455;
    /**
     * These 39 opensource_ fields cover 2131887456 through 2131887494. Where one name is another
     * name plus a suffix, the shorter name comes first and the longer one takes the next value.
     */
    final public static int opensource_android_sdk = 2131887456;
    final public static int opensource_android_support_annotation = 2131887457;
    final public static int opensource_android_support_cardview = 2131887458;
    final public static int opensource_android_support_customtabs = 2131887459;
    final public static int opensource_android_support_design = 2131887460;
    final public static int opensource_android_support_multidex = 2131887461;
    final public static int opensource_android_support_percent = 2131887462;
    final public static int opensource_android_support_recyclerview = 2131887463;
    final public static int opensource_android_support_v4 = 2131887464;
    final public static int opensource_android_support_v7 = 2131887465;
    final public static int opensource_barcodescanner = 2131887466;
    final public static int opensource_bottomsheet = 2131887467;
    final public static int opensource_bubblepagerindicator = 2131887468;
    final public static int opensource_commons_io = 2131887469;
    final public static int opensource_crashlytics = 2131887470;
    final public static int opensource_eventbus = 2131887471;
    final public static int opensource_fotoapparat = 2131887472;
    final public static int opensource_gcm = 2131887473;
    final public static int opensource_gson = 2131887474;
    final public static int opensource_hoveringcallback = 2131887475;
    final public static int opensource_io_card = 2131887476;
    final public static int opensource_libphonenumber = 2131887477;
    final public static int opensource_materialdialogs = 2131887478;
    final public static int opensource_materialedittext = 2131887479;
    final public static int opensource_okhttp = 2131887480;
    final public static int opensource_photoview = 2131887481;
    final public static int opensource_picasso = 2131887482;
    final public static int opensource_picasso2_okhttp3_downloader = 2131887483;
    final public static int opensource_prettytime = 2131887484;
    final public static int opensource_retrofit = 2131887485;
    final public static int opensource_rxandroid = 2131887486;
    final public static int opensource_rxbinding = 2131887487;
    final public static int opensource_rxjava = 2131887488;
    final public static int opensource_slidableactivity = 2131887489;
    final public static int opensource_stepview = 2131887490;
    final public static int opensource_stickyheader = 2131887491;
    final public static int opensource_tagview = 2131887492;
    final public static int opensource_timber = 2131887493;
    final public static int opensource_zxing = 2131887494;
    final public static int operator_name_beeline = 2131887495;
    final public static int operator_name_megafon = 2131887496;
    final public static int operator_name_mts = 2131887497;
    final public static int operator_name_tele2 = 2131887498;
    /**
     * The two option_phone_reconfirmation_ fields hold 2131887499 and 2131887500, and the seven
     * order_card_ fields follow at 2131887501 to 2131887507. "opt" comes before "ord" because p
     * precedes r.
     */
    final public static int option_phone_reconfirmation_call = 2131887499;
    final public static int option_phone_reconfirmation_sms = 2131887500;
    final public static int order_card_confirmation_eea = 2131887501;
    final public static int order_card_delivery_type_express_russia = 2131887502;
    final public static int order_card_delivery_type_express_world = 2131887503;
    final public static int order_card_delivery_type_royal_mail_russia = 2131887504;
    final public static int order_card_delivery_type_royal_mail_world = 2131887505;
    final public static int order_card_delivery_type_russian_post = 2131887506;
    final public static int order_card_delivery_type_russian_post_wtc = 2131887507;
    /**
     * password_toggle_content_description at 2131887508 comes before the four path_password_
     * fields, which run 2131887509 to 2131887512, because s sorts before t.
     */
    final public static int password_toggle_content_description = 2131887508;
    final public static int path_password_eye = 2131887509;
    final public static int path_password_eye_mask_strike_through = 2131887510;
    final public static int path_password_eye_mask_visible = 2131887511;
    final public static int path_password_strike_through = 2131887512;
    /**
     * These nine payment_account_linking_ fields take 2131887513 through 2131887521. Two
     * payment_common_ fields follow at 2131887522 and 2131887523.
     */
    final public static int payment_account_linking_awaiting_description = 2131887513;
    final public static int payment_account_linking_awaiting_title = 2131887514;
    final public static int payment_account_linking_bank_card_result_fail = 2131887515;
    final public static int payment_account_linking_bank_card_result_success_title = 2131887516;
    final public static int payment_account_linking_timeout_description = 2131887517;
    final public static int payment_account_linking_timeout_title = 2131887518;
    final public static int payment_account_linking_webmoney_result_success_description = 2131887519;
    final public static int payment_account_linking_yandex_money_result_fail = 2131887520;
    final public static int payment_account_linking_yandex_money_result_success_description = 2131887521;
    final public static int payment_common_status_waiting_subtitle = 2131887522;
    final public static int payment_common_status_waiting_title = 2131887523;
    /**
     * 2131887524 is unused, so this field takes 2131887525.
     */
    final public static int payment_linking_webmoney_helper_text = 2131887525;
    /**
     * These 39 payments_ fields run 2131887526 through 2131887564. They come after every payment_
     * field because the underscore sorts before s. Seven of them share
     * payments_operation_type_to_, at 2131887549 to 2131887555.
     */
    final public static int payments_card_currency_dialog = 2131887526;
    final public static int payments_card_hint = 2131887527;
    final public static int payments_card_result_waiting = 2131887528;
    final public static int payments_card_result_waiting_hint = 2131887529;
    final public static int payments_confirmation_code_via_push = 2131887530;
    final public static int payments_confirmation_code_via_sms = 2131887531;
    final public static int payments_confirmation_description = 2131887532;
    final public static int payments_confirmation_payment_description = 2131887533;
    final public static int payments_friend_anonymous_mode = 2131887534;
    final public static int payments_friend_contact_no_wallet_choose_one = 2131887535;
    final public static int payments_friend_contact_wallet_choose_one = 2131887536;
    final public static int payments_friend_contacts_empty = 2131887537;
    final public static int payments_friend_contacts_filter_no_results = 2131887538;
    final public static int payments_friend_epayments_clients = 2131887539;
    final public static int payments_friend_grant_contacts_persmission = 2131887540;
    final public static int payments_friend_new = 2131887541;
    final public static int payments_friend_request_contact_permission_description = 2131887542;
    final public static int payments_friend_tab_email = 2131887543;
    final public static int payments_friend_tab_phone = 2131887544;
    final public static int payments_friend_tab_wallet = 2131887545;
    final public static int payments_in_completed = 2131887546;
    final public static int payments_operation_timer_text = 2131887547;
    final public static int payments_operation_title = 2131887548;
    final public static int payments_operation_type_to_bank_account = 2131887549;
    final public static int payments_operation_type_to_bank_card = 2131887550;
    final public static int payments_operation_type_to_epayments = 2131887551;
    final public static int payments_operation_type_to_mobile_phone = 2131887552;
    final public static int payments_operation_type_to_qiwi = 2131887553;
    final public static int payments_operation_type_to_webmoney = 2131887554;
    final public static int payments_operation_type_to_yandex_money = 2131887555;
    final public static int payments_result_in_progress = 2131887556;
    final public static int payments_result_in_progress_hint = 2131887557;
    final public static int payments_status_error_unknown = 2131887558;
    final public static int payments_transaction_destination_filter_hint = 2131887559;
    final public static int payments_transaction_destination_filter_no_results = 2131887560;
    final public static int payments_vk_status_pending_description = 2131887561;
    final public static int payments_vk_status_pending_title = 2131887562;
    final public static int payments_yandex_money_wallet_hint = 2131887563;
    final public static int payments_yandex_money_wallet_invalid = 2131887564;
    /**
     * Six values, 2131887565 through 2131887570, are unused between the last payments_ field and
     * this field at 2131887571.
     */
    final public static int phone_verify = 2131887571;
    final public static int popup_notification_button_positive = 2131887572;
    final public static int preference_copied = 2131887573;
    /**
     * 2131887574 is unused between preference_copied at 2131887573 and this field at 2131887575.
     */
    final public static int previous = 2131887575;
    final public static int privacy_policy = 2131887576;
    /**
     * These seven products_ fields hold 2131887577 to 2131887583. 2131887584 is unused before the
     * three push_authenticator fields, which take 2131887585 to 2131887587.
     */
    final public static int products_currency_eur = 2131887577;
    final public static int products_currency_rub = 2131887578;
    final public static int products_currency_usd = 2131887579;
    final public static int products_epayments_cards = 2131887580;
    final public static int products_epayments_no_cards = 2131887581;
    final public static int products_epayments_wallet = 2131887582;
    final public static int products_external_cards_title = 2131887583;
    final public static int push_authenticator = 2131887585;
    final public static int push_authenticator_description = 2131887586;
    final public static int push_authenticator_description_with_device = 2131887587;
    /**
     * This field holds 2131887589, with single unused values on both sides, 2131887588 and
     * 2131887590. The three resend_ fields then continue from 2131887591.
     */
    final public static int reissue = 2131887589;
    final public static int resend_email = 2131887591;
    final public static int resend_email_after = 2131887592;
    final public static int resend_sms_after = 2131887593;
    /**
     * These four result_ fields take 2131887594 to 2131887597 and end just before the sca_ run.
     */
    final public static int result_common_payment_declined = 2131887594;
    final public static int result_recharge_yandex_subtitle_failed = 2131887595;
    final public static int result_recharge_yandex_subtitle_success = 2131887596;
    final public static int result_recharge_yandex_title_success = 2131887597;
    /**
     * These 42 sca_ fields fill 2131887598 to 2131887639 without a gap. Inside them,
     * sca_restore_status_ holds ten values from 2131887618, and sca_status_ holds seven values
     * from 2131887628.
     */
    final public static int sca_auth_mass_payment_details = 2131887598;
    final public static int sca_auth_screen_confirm_biometric_btn = 2131887599;
    final public static int sca_auth_screen_confirm_btn = 2131887600;
    final public static int sca_auth_screen_confirm_login_title = 2131887601;
    final public static int sca_auth_screen_confirm_payment_title = 2131887602;
    final public static int sca_binding_error_title = 2131887603;
    final public static int sca_biometric_prompt_subtitle = 2131887604;
    final public static int sca_biometric_prompt_title = 2131887605;
    final public static int sca_confirmation_linking_device_button = 2131887606;
    final public static int sca_confirmation_linking_device_description = 2131887607;
    final public static int sca_confirmation_linking_device_title = 2131887608;
    final public static int sca_enrollment_description = 2131887609;
    final public static int sca_enrollment_title = 2131887610;
    final public static int sca_no_access_to_device = 2131887611;
    final public static int sca_payment_cancelled = 2131887612;
    final public static int sca_payment_cancelled_title = 2131887613;
    final public static int sca_payment_description = 2131887614;
    final public static int sca_payment_not_confirmed = 2131887615;
    final public static int sca_payment_title = 2131887616;
    final public static int sca_push_notification_message = 2131887617;
    final public static int sca_restore_status_change_email_description = 2131887618;
    final public static int sca_restore_status_change_email_title = 2131887619;
    final public static int sca_restore_status_device_is_linked_description = 2131887620;
    final public static int sca_restore_status_device_is_linked_title = 2131887621;
    final public static int sca_restore_status_failed_to_link_device = 2131887622;
    final public static int sca_restore_status_login_failed_title = 2131887623;
    final public static int sca_restore_status_magic_link_decode_error_description = 2131887624;
    final public static int sca_restore_status_magic_link_decode_error_title = 2131887625;
    final public static int sca_restore_status_magic_link_expired_description = 2131887626;
    final public static int sca_restore_status_no_access_email = 2131887627;
    final public static int sca_status_cancel_login_title = 2131887628;
    final public static int sca_status_cancel_payment_title = 2131887629;
    final public static int sca_status_cancel_title = 2131887630;
    final public static int sca_status_success_login_title = 2131887631;
    final public static int sca_status_success_payment_title = 2131887632;
    final public static int sca_status_success_title = 2131887633;
    final public static int sca_status_unknown = 2131887634;
    final public static int sca_twofactor_cancelled = 2131887635;
    final public static int sca_twofactor_description = 2131887636;
    final public static int sca_twofactor_resend_request = 2131887637;
    final public static int sca_twofactor_title = 2131887638;
    final public static int sca_waiting_confirmation_info_text = 2131887639;
    /**
     * Two values, 2131887640 and 2131887641, are unused before this field at 2131887642.
     */
    final public static int search_menu_title = 2131887642;
    final public static int search_title = 2131887643;
    final public static int sec = 2131887644;
    /**
     * sec at 2131887644 comes ahead of the three security_ fields, at 2131887645 to 2131887647,
     * because a name that is a prefix of another sorts first.
     */
    final public static int security_biometrics = 2131887645;
    final public static int security_push_notifications = 2131887646;
    final public static int security_settings = 2131887647;
    final public static int select_account_type = 2131887648;
    final public static int select_currency = 2131887649;
    final public static int service_temporary_unavailable = 2131887650;
    /**
     * These 47 settings_ fields cover 2131887651 to 2131887697. Eighteen share
     * settings_account_close_, from 2131887655 to 2131887672, and seven share settings_tpp_, from
     * 2131887691 to 2131887697.
     */
    final public static int settings_about = 2131887651;
    final public static int settings_about_opensource_licences = 2131887652;
    final public static int settings_about_privacy_policy = 2131887653;
    final public static int settings_about_version = 2131887654;
    final public static int settings_account_close_balance_warning = 2131887655;
    final public static int settings_account_close_button = 2131887656;
    final public static int settings_account_close_choose_reason = 2131887657;
    final public static int settings_account_close_choose_reason_hint = 2131887658;
    final public static int settings_account_close_confirm = 2131887659;
    final public static int settings_account_close_negative_balance_desc = 2131887660;
    final public static int settings_account_close_negative_balance_positive = 2131887661;
    final public static int settings_account_close_negative_balance_title = 2131887662;
    final public static int settings_account_close_password_hint = 2131887663;
    final public static int settings_account_close_password_hint_with_balance = 2131887664;
    final public static int settings_account_close_password_title = 2131887665;
    final public static int settings_account_close_reason_hint = 2131887666;
    final public static int settings_account_close_result_confirmed_desc = 2131887667;
    final public static int settings_account_close_result_confirmed_title = 2131887668;
    final public static int settings_account_close_result_new_desc = 2131887669;
    final public static int settings_account_close_result_new_title = 2131887670;
    final public static int settings_account_close_title = 2131887671;
    final public static int settings_account_close_warning = 2131887672;
    final public static int settings_biometric_error_restricted = 2131887673;
    final public static int settings_change_password_checkbox_reset_access_code_hint = 2131887674;
    final public static int settings_email_container_info_warning_description = 2131887675;
    final public static int settings_email_container_info_warning_title = 2131887676;
    final public static int settings_email_description = 2131887677;
    final public static int settings_email_verification_help = 2131887678;
    final public static int settings_phone_container_info_warning_description = 2131887679;
    final public static int settings_phone_container_info_warning_title = 2131887680;
    final public static int settings_phone_description = 2131887681;
    final public static int settings_phone_verification_help = 2131887682;
    final public static int settings_phone_verification_title = 2131887683;
    final public static int settings_push_disabled_by_system_warning = 2131887684;
    /**
     * These six settings_session_ fields hold 2131887685 to 2131887690. active comes before
     * current, current before last, and mobile_app before time_now and unrecognized_device, all in
     * letter order.
     */
    final public static int settings_session_active = 2131887685;
    final public static int settings_session_current_status = 2131887686;
    final public static int settings_session_last = 2131887687;
    final public static int settings_session_mobile_app = 2131887688;
    final public static int settings_session_time_now = 2131887689;
    final public static int settings_session_unrecognized_device = 2131887690;
    final public static int settings_tpp_content = 2131887691;
    final public static int settings_tpp_item_account_information = 2131887692;
    final public static int settings_tpp_item_account_transactions = 2131887693;
    final public static int settings_tpp_item_statement = 2131887694;
    final public static int settings_tpp_list_title = 2131887695;
    final public static int settings_tpp_title = 2131887696;
    final public static int settings_tpp_warning = 2131887697;
    /**
     * These fifteen sign_in_ fields take 2131887698 to 2131887712, and the 39 sign_up_ fields
     * follow at 2131887713 to 2131887751. "sign_in" sorts before "sign_up" because i precedes u.
     */
    final public static int sign_in_application_submitted_description = 2131887698;
    final public static int sign_in_application_submitted_title = 2131887699;
    final public static int sign_in_button_text = 2131887700;
    final public static int sign_in_email_or_phone_incorrect = 2131887701;
    final public static int sign_in_email_phone_hint = 2131887702;
    final public static int sign_in_forgot_password = 2131887703;
    final public static int sign_in_login_hint = 2131887704;
    final public static int sign_in_password_hint = 2131887705;
    final public static int sign_in_password_recovery_title = 2131887706;
    final public static int sign_in_qr_code_button_text = 2131887707;
    final public static int sign_in_qr_code_content = 2131887708;
    final public static int sign_in_qr_code_title = 2131887709;
    final public static int sign_in_reset_2fa = 2131887710;
    final public static int sign_in_title = 2131887711;
    final public static int sign_in_two_factor_push_description = 2131887712;
    final public static int sign_up_activate_promo_card = 2131887713;
    final public static int sign_up_card_number_badge = 2131887714;
    final public static int sign_up_confirm_missed_call_call_me_again = 2131887715;
    final public static int sign_up_confirm_sms_call_me = 2131887716;
    final public static int sign_up_confirm_sms_resend_sms = 2131887717;
    final public static int sign_up_confirm_sms_title = 2131887718;
    final public static int sign_up_confirmation_description = 2131887719;
    final public static int sign_up_country_helper_text = 2131887720;
    final public static int sign_up_create_account = 2131887721;
    final public static int sign_up_discard_dialog = 2131887722;
    final public static int sign_up_email_helper = 2131887723;
    final public static int sign_up_first_name_helper = 2131887724;
    final public static int sign_up_i_have_promo_code = 2131887725;
    final public static int sign_up_incorrect_password = 2131887726;
    final public static int sign_up_last_name_helper = 2131887727;
    final public static int sign_up_np_card_title = 2131887728;
    final public static int sign_up_ops = 2131887729;
    final public static int sign_up_or = 2131887730;
    /**
     * These eleven sign_up_password_ fields span 2131887731 to 2131887741. min_eight_symbols comes
     * before min_length because e sorts before l.
     */
    final public static int sign_up_password = 2131887731;
    final public static int sign_up_password_finish = 2131887732;
    final public static int sign_up_password_letters = 2131887733;
    final public static int sign_up_password_lower_case = 2131887734;
    final public static int sign_up_password_min_eight_symbols = 2131887735;
    final public static int sign_up_password_min_length = 2131887736;
    final public static int sign_up_password_numbers = 2131887737;
    final public static int sign_up_password_one_digit = 2131887738;
    final public static int sign_up_password_symbols = 2131887739;
    final public static int sign_up_password_title = 2131887740;
    final public static int sign_up_password_upper_case = 2131887741;
    final public static int sign_up_promo = 2131887742;
    final public static int sign_up_promo_code_hint = 2131887743;
    final public static int sign_up_receive_news = 2131887744;
    final public static int sign_up_set_password = 2131887745;
    final public static int sign_up_telegram = 2131887746;
    final public static int sign_up_terms_and_conditions = 2131887747;
    final public static int sign_up_terms_of_use = 2131887748;
    final public static int sign_up_title = 2131887749;
    final public static int sign_up_your_birthday_date = 2131887750;
    final public static int sign_up_your_residence_country = 2131887751;
    /**
     * signup_npcard_tariffs at 2131887752 comes after every sign_up_ field because the underscore
     * in "sign_" sorts before u.
     */
    final public static int signup_npcard_tariffs = 2131887752;
    /**
     * sms_did_not_receive holds 2131887753. The three spinner_item_bank_transfer_sender_type_
     * fields continue at 2131887754 to 2131887756, with company, individual and self_employment in
     * letter order.
     */
    final public static int sms_did_not_receive = 2131887753;
    final public static int spinner_item_bank_transfer_sender_type_company = 2131887754;
    final public static int spinner_item_bank_transfer_sender_type_individual = 2131887755;
    final public static int spinner_item_bank_transfer_sender_type_self_employment = 2131887756;
    /**
     * These three start_screen_btn_ fields take 2131887757 to 2131887759, and
     * status_bar_notification_info_overflow follows at 2131887760.
     */
    final public static int start_screen_btn_activate_card = 2131887757;
    final public static int start_screen_btn_log_in = 2131887758;
    final public static int start_screen_btn_sign_up = 2131887759;
    final public static int status_bar_notification_info_overflow = 2131887760;
    final public static int subtitle_verification_email = 2131887761;
    final public static int subtitle_verification_phone = 2131887762;
    final public static int subtitle_verification_purpose_of_use = 2131887763;
    final public static int summary_collapsed_preference_list = 2131887764;
    final public static int support_author_at_epayments = 2131887765;
    final public static int support_author_position = 2131887766;
    final public static int support_tickets_list_help = 2131887767;
    /**
     * These thirteen survey_ fields hold 2131887768 through 2131887780. survey_freelancer_hint
     * comes before survey_freelancer_hint_kyc2 because it is the shorter prefix.
     */
    final public static int survey_answer_title = 2131887768;
    final public static int survey_confirm = 2131887769;
    final public static int survey_freelancer = 2131887770;
    final public static int survey_freelancer_hint = 2131887771;
    final public static int survey_freelancer_hint_kyc2 = 2131887772;
    final public static int survey_provide_data = 2131887773;
    final public static int survey_result_description = 2131887774;
    final public static int survey_result_title = 2131887775;
    final public static int survey_sole_trader = 2131887776;
    final public static int survey_sole_trader_hint = 2131887777;
    final public static int survey_sole_trader_hint_kyc2 = 2131887778;
    final public static int survey_title = 2131887779;
    final public static int survey_toolbar = 2131887780;
    final public static int sync_failed = 2131887781;
    final public static int template_status_saved = 2131887782;
    final public static int templates_edit_success = 2131887783;
    final public static int templates_search_hint = 2131887784;
    final public static int templates_toast_delete_template_success = 2131887785;
    /**
     * These five terms_ fields take 2131887786 to 2131887790. The four terms_agree_ fields come
     * before terms_and_conditions because g sorts before n.
     */
    final public static int terms_agree_desc = 2131887786;
    final public static int terms_agree_no = 2131887787;
    final public static int terms_agree_title = 2131887788;
    final public static int terms_agree_yes = 2131887789;
    final public static int terms_and_conditions = 2131887790;
    /**
     * These eleven textview_ fields cover 2131887791 to 2131887801 without a gap.
     */
    final public static int textview_no_access_to_old_phone_number_hint = 2131887791;
    final public static int textview_reset_phone_new_phone_hint_phone = 2131887792;
    final public static int textview_reset_phone_old_phone_hint_phone = 2131887793;
    final public static int textview_signup_advertising_contactless = 2131887794;
    final public static int textview_signup_advertising_security = 2131887795;
    final public static int textview_signup_advertising_shop = 2131887796;
    final public static int textview_signup_advertising_worldwide = 2131887797;
    final public static int textview_signup_email_terms = 2131887798;
    final public static int textview_signup_npcard_confirm_hint = 2131887799;
    final public static int textview_signup_npcard_tariffs = 2131887800;
    final public static int textview_signup_promo_distribution = 2131887801;
    /**
     * The two ticket_ fields hold 2131887802 and 2131887803. The 22 tickets_ fields follow at
     * 2131887804 to 2131887825, because the underscore sorts before s.
     */
    final public static int ticket_chat_message_status_error = 2131887802;
    final public static int ticket_chat_message_status_sending = 2131887803;
    final public static int tickets_chat_closed = 2131887804;
    final public static int tickets_chat_new = 2131887805;
    final public static int tickets_chat_start = 2131887806;
    final public static int tickets_chat_topic = 2131887807;
    final public static int tickets_image_loading = 2131887808;
    final public static int tickets_list_empty = 2131887809;
    final public static int tickets_list_help_link = 2131887810;
    final public static int tickets_list_help_subtitle = 2131887811;
    final public static int tickets_list_help_title = 2131887812;
    final public static int tickets_pagination_error = 2131887813;
    /**
     * These ten tickets_rating_ fields take 2131887814 to 2131887823. The quaility_ suffixes are
     * ordered bad, good, ok, very_bad, very_good by their letters, not by any rank.
     */
    final public static int tickets_rating_comment = 2131887814;
    final public static int tickets_rating_quaility_bad = 2131887815;
    final public static int tickets_rating_quaility_good = 2131887816;
    final public static int tickets_rating_quaility_ok = 2131887817;
    final public static int tickets_rating_quaility_very_bad = 2131887818;
    final public static int tickets_rating_quaility_very_good = 2131887819;
    final public static int tickets_rating_rate = 2131887820;
    final public static int tickets_rating_rate_sent = 2131887821;
    final public static int tickets_rating_send = 2131887822;
    final public static int tickets_rating_status_sent = 2131887823;
    final public static int tickets_status_closed = 2131887824;
    final public static int tickets_status_opened = 2131887825;
    final public static int to_webmoney_amount_hint_external_fee = 2131887826;
    final public static int to_wm_country_hint = 2131887827;
    /**
     * These five toast_ fields hold 2131887828 through 2131887832. They sort after the two to_
     * fields because the underscore in "to_" comes before the a in "toa".
     */
    final public static int toast_auth_access_code_change_success = 2131887828;
    final public static int toast_change_password_success = 2131887829;
    final public static int toast_change_password_success_login = 2131887830;
    final public static int toast_transactions_filter_max_10 = 2131887831;
    final public static int toast_wallet_number_copied = 2131887832;
    /**
     * The spelling toobar_ is kept as it stands. Because b sorts before l, this field at
     * 2131887833 comes ahead of every toolbar_ field, so a scan for the toolbar_ prefix does not
     * include it.
     */
    final public static int toobar_title_payments_card = 2131887833;
    /**
     * These 40 toolbar_ fields fill 2131887834 through 2131887873. Thirty of them share
     * toolbar_title_ and take 2131887843 to 2131887872.
     */
    final public static int toolbar_auth_confirmation = 2131887834;
    final public static int toolbar_menu_add = 2131887835;
    final public static int toolbar_menu_common_info = 2131887836;
    final public static int toolbar_menu_delete = 2131887837;
    final public static int toolbar_menu_title_add = 2131887838;
    final public static int toolbar_menu_transaction_details_share = 2131887839;
    final public static int toolbar_nav_button = 2131887840;
    final public static int toolbar_signup_npcard_title = 2131887841;
    final public static int toolbar_text_common_confirmation = 2131887842;
    final public static int toolbar_title_activate_card = 2131887843;
    final public static int toolbar_title_auth = 2131887844;
    final public static int toolbar_title_auth_access_code_change = 2131887845;
    final public static int toolbar_title_card = 2131887846;
    final public static int toolbar_title_common_card_order_payment = 2131887847;
    final public static int toolbar_title_confirm_operation = 2131887848;
    final public static int toolbar_title_country_select = 2131887849;
    final public static int toolbar_title_create_new_address = 2131887850;
    final public static int toolbar_title_editing_address = 2131887851;
    final public static int toolbar_title_news = 2131887852;
    final public static int toolbar_title_operator_select = 2131887853;
    final public static int toolbar_title_order_card = 2131887854;
    final public static int toolbar_title_payments_friend = 2131887855;
    final public static int toolbar_title_payments_webmoney_to = 2131887856;
    final public static int toolbar_title_reissue_card = 2131887857;
    final public static int toolbar_title_settings = 2131887858;
    final public static int toolbar_title_settings_address = 2131887859;
    final public static int toolbar_title_settings_addresses = 2131887860;
    final public static int toolbar_title_to_yandex = 2131887861;
    final public static int toolbar_title_top_up_wallet = 2131887862;
    final public static int toolbar_title_transfer_to_bank = 2131887863;
    final public static int toolbar_title_transfer_to_webmoney = 2131887864;
    final public static int toolbar_title_verification_additional_info = 2131887865;
    final public static int toolbar_title_verification_address = 2131887866;
    final public static int toolbar_title_verification_email = 2131887867;
    final public static int toolbar_title_verification_how_used_account = 2131887868;
    final public static int toolbar_title_verification_identity = 2131887869;
    final public static int toolbar_title_verification_proof_of_address = 2131887870;
    final public static int toolbar_title_verification_proof_of_identity = 2131887871;
    final public static int toolbar_title_verification_purpose_of_use = 2131887872;
    final public static int toolbar_webmoney_recharge = 2131887873;
    final public static int transaction_product_card = 2131887874;
    /**
     * These 56 transfer_ fields cover 2131887875 to 2131887930. Thirteen share
     * transfer_freelancer_, from 2131887884, and nine share transfer_verification_, from
     * 2131887922.
     */
    final public static int transfer_bank_account_content_helper_inn = 2131887875;
    final public static int transfer_bank_account_content_helper_kpp = 2131887876;
    final public static int transfer_bank_account_content_hint_inn = 2131887877;
    final public static int transfer_bank_account_content_hint_kpp = 2131887878;
    final public static int transfer_bank_account_hint = 2131887879;
    final public static int transfer_bank_account_restriction_usd_popup_body = 2131887880;
    final public static int transfer_bank_account_restriction_usd_popup_title = 2131887881;
    final public static int transfer_bank_by_template = 2131887882;
    final public static int transfer_bank_recipient_restriction_info = 2131887883;
    final public static int transfer_freelancer_account_limit_exceeds = 2131887884;
    final public static int transfer_freelancer_bind_account = 2131887885;
    final public static int transfer_freelancer_bind_phone_account = 2131887886;
    final public static int transfer_freelancer_mobile_info = 2131887887;
    final public static int transfer_freelancer_mobile_limit_exceeds = 2131887888;
    final public static int transfer_freelancer_mobile_positive_result = 2131887889;
    final public static int transfer_freelancer_mobile_sheet_title = 2131887890;
    final public static int transfer_freelancer_mobile_title = 2131887891;
    final public static int transfer_freelancer_phone_confirmation_title = 2131887892;
    final public static int transfer_freelancer_qiwi_info = 2131887893;
    final public static int transfer_freelancer_qiwi_positive_result = 2131887894;
    final public static int transfer_freelancer_qiwi_title = 2131887895;
    final public static int transfer_freelancer_select_wallet = 2131887896;
    final public static int transfer_link_account_bank_info = 2131887897;
    final public static int transfer_link_accounts_bank_account = 2131887898;
    final public static int transfer_link_accounts_bind_account_content = 2131887899;
    final public static int transfer_link_accounts_bind_account_title = 2131887900;
    final public static int transfer_link_accounts_empty_button = 2131887901;
    final public static int transfer_link_accounts_empty_info = 2131887902;
    final public static int transfer_link_accounts_result_success = 2131887903;
    final public static int transfer_link_bank_account_result_success = 2131887904;
    final public static int transfer_new_bank_card_privat_bank_cardholder_help = 2131887905;
    final public static int transfer_new_bank_card_privat_bank_commission = 2131887906;
    final public static int transfer_not_confirmed_state = 2131887907;
    final public static int transfer_recipient_first_name = 2131887908;
    final public static int transfer_recipient_last_name = 2131887909;
    final public static int transfer_template_screening_invalid = 2131887910;
    final public static int transfer_to_bank_business_info = 2131887911;
    final public static int transfer_to_bank_payment_warning = 2131887912;
    final public static int transfer_to_bank_purpose_of_payment = 2131887913;
    final public static int transfer_to_bank_purpose_of_payment_business_hint = 2131887914;
    final public static int transfer_to_bank_purpose_of_payment_hint = 2131887915;
    final public static int transfer_to_linked_card_add_card = 2131887916;
    final public static int transfer_to_linked_card_limit_exceeds = 2131887917;
    final public static int transfer_to_linked_card_select_card = 2131887918;
    final public static int transfer_to_linked_card_title = 2131887919;
    final public static int transfer_to_new_bank_card_for_physical_client_helper_text = 2131887920;
    final public static int transfer_to_qiwi_result_success = 2131887921;
    final public static int transfer_verification_bank_account_button_text = 2131887922;
    final public static int transfer_verification_bank_account_description = 2131887923;
    final public static int transfer_verification_bank_account_info = 2131887924;
    final public static int transfer_verification_bank_account_rejected_description = 2131887925;
    final public static int transfer_verification_bank_account_rejected_title = 2131887926;
    final public static int transfer_verification_bank_account_success_description = 2131887927;
    final public static int transfer_verification_bank_account_success_title = 2131887928;
    final public static int transfer_verification_bank_account_title = 2131887929;
    final public static int transfer_verification_select_files_title = 2131887930;
    /**
     * This field at 2131887931 follows every transfer_ field because the underscore sorts before
     * l.
     */
    final public static int transferlist_toolbar_all_templates = 2131887931;
    final public static int transition_shared_transaction_icon = 2131887932;
    final public static int transition_shared_transaction_title = 2131887933;
    /**
     * These fifteen two_factor fields, the plain name included, take 2131887934 to 2131887948, and
     * two_factor comes first as the shortest prefix.
     */
    final public static int two_factor = 2131887934;
    final public static int two_factor_code_copied_to_clipboard = 2131887935;
    final public static int two_factor_description = 2131887936;
    final public static int two_factor_disabled = 2131887937;
    final public static int two_factor_ga_enabled = 2131887938;
    final public static int two_factor_google_auth_description = 2131887939;
    final public static int two_factor_google_auth_manual_copy = 2131887940;
    final public static int two_factor_google_auth_scan = 2131887941;
    final public static int two_factor_google_authenticator_enabled = 2131887942;
    final public static int two_factor_mode_description = 2131887943;
    final public static int two_factor_mode_label = 2131887944;
    final public static int two_factor_push_enabled = 2131887945;
    final public static int two_factor_screen_title = 2131887946;
    final public static int two_factor_sms_description = 2131887947;
    final public static int two_factor_sms_enabled = 2131887948;
    /**
     * These nine ui_ fields hold 2131887949 to 2131887957. The 38 uiaccess_ fields follow at
     * 2131887958 to 2131887995, because the underscore in "ui_" sorts before a.
     */
    final public static int ui_camera_abort_dialog = 2131887949;
    final public static int ui_date_input_day_hint = 2131887950;
    final public static int ui_date_input_month_hint = 2131887951;
    final public static int ui_date_input_year_hint = 2131887952;
    final public static int ui_missed_call_button_text = 2131887953;
    final public static int ui_missed_call_description_hint = 2131887954;
    final public static int ui_missed_call_did_not_receive_call = 2131887955;
    final public static int ui_missed_call_timer_hint_push = 2131887956;
    final public static int ui_missed_call_warning = 2131887957;
    final public static int uiaccess_denied_dialog_reason_account_password_expired_btn_proceed = 2131887958;
    final public static int uiaccess_denied_dialog_reason_account_password_expired_desc = 2131887959;
    final public static int uiaccess_denied_dialog_reason_account_password_expired_title = 2131887960;
    final public static int uiaccess_denied_dialog_reason_business_btn_proceed = 2131887961;
    final public static int uiaccess_denied_dialog_reason_business_desc = 2131887962;
    final public static int uiaccess_denied_dialog_reason_business_title = 2131887963;
    final public static int uiaccess_denied_dialog_reason_card_blocked_desc = 2131887964;
    final public static int uiaccess_denied_dialog_reason_card_kyc2 = 2131887965;
    final public static int uiaccess_denied_dialog_reason_card_not_activated_btn_proceed = 2131887966;
    final public static int uiaccess_denied_dialog_reason_card_not_activated_desc = 2131887967;
    final public static int uiaccess_denied_dialog_reason_card_not_activated_title = 2131887968;
    final public static int uiaccess_denied_dialog_reason_card_prerequest_btn_proceed = 2131887969;
    final public static int uiaccess_denied_dialog_reason_card_prerequest_desc = 2131887970;
    final public static int uiaccess_denied_dialog_reason_card_prerequest_title = 2131887971;
    final public static int uiaccess_denied_dialog_reason_card_service_expired_desc = 2131887972;
    final public static int uiaccess_denied_dialog_reason_card_service_expired_title = 2131887973;
    final public static int uiaccess_denied_dialog_reason_kyc2_btn_proceed = 2131887974;
    final public static int uiaccess_denied_dialog_reason_kyc2_btn_proceed_telegram = 2131887975;
    final public static int uiaccess_denied_dialog_reason_kyc2_desc = 2131887976;
    final public static int uiaccess_denied_dialog_reason_kyc2_pending_desc = 2131887977;
    final public static int uiaccess_denied_dialog_reason_kyc2_pending_title = 2131887978;
    final public static int uiaccess_denied_dialog_reason_kyc2_rejected_btn_proceed = 2131887979;
    final public static int uiaccess_denied_dialog_reason_kyc2_rejected_title = 2131887980;
    final public static int uiaccess_denied_dialog_reason_kyc2_title = 2131887981;
    final public static int uiaccess_denied_dialog_reason_kyc_btn_proceed = 2131887982;
    final public static int uiaccess_denied_dialog_reason_kyc_desc = 2131887983;
    final public static int uiaccess_denied_dialog_reason_kyc_title = 2131887984;
    final public static int uiaccess_denied_dialog_reason_masspayment_webmoney_business_not_confirmed_desc = 2131887985;
    final public static int uiaccess_denied_dialog_reason_no_card_btn_proceed = 2131887986;
    final public static int uiaccess_denied_dialog_reason_no_card_desc = 2131887987;
    final public static int uiaccess_denied_dialog_reason_no_card_title = 2131887988;
    final public static int uiaccess_denied_dialog_reason_permission_btn_proceed = 2131887989;
    final public static int uiaccess_denied_dialog_reason_permission_desc = 2131887990;
    final public static int uiaccess_denied_dialog_reason_permission_title = 2131887991;
    final public static int uiaccess_denied_dialog_reason_suspension_card = 2131887992;
    final public static int uiaccess_denied_dialog_reason_wmr_request_desc = 2131887993;
    final public static int uiaccess_denied_dialog_reason_wmr_title = 2131887994;
    /**
     * uiaccess_dialog_reason_common_title at 2131887995 comes after every uiaccess_denied_ field
     * because e sorts before i.
     */
    final public static int uiaccess_dialog_reason_common_title = 2131887995;
    /**
     * This field and the next nine, ending with user_profile_title, take 2131887996 through
     * 2131888005 without a gap.
     */
    final public static int unblock = 2131887996;
    final public static int unknown_operation_type = 2131887997;
    final public static int upload_expired_document_result_desc = 2131887998;
    final public static int upload_expired_document_result_failed_title = 2131887999;
    final public static int upload_expired_document_result_success_title = 2131888000;
    final public static int user_profile_add_document = 2131888001;
    final public static int user_profile_add_id_document = 2131888002;
    final public static int user_profile_close_account = 2131888003;
    final public static int user_profile_logout_message = 2131888004;
    final public static int user_profile_title = 2131888005;
    /**
     * These two v7_preference_ fields hold 2131888006 and 2131888007.
     */
    final public static int v7_preference_off = 2131888006;
    final public static int v7_preference_on = 2131888007;
    /**
     * These four garsavex_ fields break the name order: they follow v7_ names yet start with g.
     * Their values still continue upward, 2131888008 to 2131888011. Order by value therefore stays
     * ascending across the whole class, but a binary search by name over declaration order would
     * miss these four.
     */
    final public static int garsavex_canceled_status_title = 2131888008;
    final public static int garsavex_sdk_is_deprecated_btn = 2131888009;
    final public static int garsavex_sdk_is_deprecated_info = 2131888010;
    final public static int garsavex_sdk_is_deprecated_title = 2131888011;
    /**
     * These 125 verification_ fields run 2131888012 through 2131888136, since 2131888136 -
     * 2131888012 + 1 = 125. Inside them, verification_camera_ covers 21 values from 2131888034,
     * and verification_help_ covers twelve from 2131888077.
     */
    final public static int verification_accept_photo_title = 2131888012;
    final public static int verification_add_another_document = 2131888013;
    final public static int verification_add_documents_address_rules = 2131888014;
    final public static int verification_add_documents_address_rules_title = 2131888015;
    final public static int verification_add_documents_address_title = 2131888016;
    final public static int verification_add_documents_spinner_helper_text = 2131888017;
    final public static int verification_add_documents_spinner_hint = 2131888018;
    final public static int verification_additional_info_support_text = 2131888019;
    final public static int verification_address_add_document = 2131888020;
    final public static int verification_address_camera_abort_dialog = 2131888021;
    final public static int verification_address_can_not_change_country = 2131888022;
    final public static int verification_address_documents_file_size_error_content = 2131888023;
    final public static int verification_address_documents_file_size_error_title = 2131888024;
    final public static int verification_address_documents_requirements_content = 2131888025;
    final public static int verification_address_documents_requirements_title = 2131888026;
    final public static int verification_address_next = 2131888027;
    final public static int verification_address_sheet_from_device = 2131888028;
    final public static int verification_address_toolbar_title = 2131888029;
    final public static int verification_business_description = 2131888030;
    final public static int verification_business_description_remediation = 2131888031;
    final public static int verification_business_title = 2131888032;
    final public static int verification_business_title_remediation = 2131888033;
    final public static int verification_camera_access_allow = 2131888034;
    final public static int verification_camera_access_description = 2131888035;
    final public static int verification_camera_access_title = 2131888036;
    final public static int verification_camera_access_toolbar_title = 2131888037;
    final public static int verification_camera_address_description = 2131888038;
    final public static int verification_camera_document_center_title = 2131888039;
    final public static int verification_camera_document_description = 2131888040;
    final public static int verification_camera_document_reverse_description = 2131888041;
    final public static int verification_camera_document_reverse_title = 2131888042;
    final public static int verification_camera_document_title = 2131888043;
    final public static int verification_camera_info_black_white = 2131888044;
    final public static int verification_camera_info_blurred = 2131888045;
    final public static int verification_camera_info_cropped = 2131888046;
    final public static int verification_camera_info_darkened = 2131888047;
    final public static int verification_camera_info_description = 2131888048;
    final public static int verification_camera_info_overexposed = 2131888049;
    final public static int verification_camera_info_overlapped = 2131888050;
    final public static int verification_camera_info_selfie_title = 2131888051;
    final public static int verification_camera_info_title = 2131888052;
    final public static int verification_camera_selfie_description = 2131888053;
    final public static int verification_camera_selfie_title = 2131888054;
    final public static int verification_close_camera_title = 2131888055;
    final public static int verification_content_photo_requirements = 2131888056;
    final public static int verification_create_address_confirm_btn = 2131888057;
    final public static int verification_create_address_help = 2131888058;
    final public static int verification_create_address_soviet_republic_help = 2131888059;
    final public static int verification_document_address = 2131888060;
    final public static int verification_document_last_name = 2131888061;
    final public static int verification_document_list_title = 2131888062;
    final public static int verification_document_sending = 2131888063;
    final public static int verification_document_six_months_warning = 2131888064;
    /**
     * These eleven verification_documents_data_ fields take 2131888065 to 2131888075. The doc_
     * names come before the invalid_date name, and that before the user_data_ names.
     */
    final public static int verification_documents_data_doc_number_hint = 2131888065;
    final public static int verification_documents_data_doc_switch_hint = 2131888066;
    final public static int verification_documents_data_doc_valid_date_hint = 2131888067;
    final public static int verification_documents_data_invalid_date = 2131888068;
    final public static int verification_documents_data_user_data_citizenship_hint = 2131888069;
    final public static int verification_documents_data_user_data_dob_hint = 2131888070;
    final public static int verification_documents_data_user_data_gender_hint = 2131888071;
    final public static int verification_documents_data_user_data_header = 2131888072;
    final public static int verification_documents_data_user_data_load = 2131888073;
    final public static int verification_documents_data_user_data_name_hint = 2131888074;
    final public static int verification_documents_data_user_data_surname_hint = 2131888075;
    final public static int verification_documents_selection_help = 2131888076;
    final public static int verification_help_blur = 2131888077;
    final public static int verification_help_darken = 2131888078;
    final public static int verification_help_dialog_description = 2131888079;
    final public static int verification_help_dialog_help_center_link = 2131888080;
    final public static int verification_help_dialog_items_first = 2131888081;
    final public static int verification_help_dialog_items_second = 2131888082;
    final public static int verification_help_dialog_items_third = 2131888083;
    final public static int verification_help_four_corners = 2131888084;
    final public static int verification_help_lighten = 2131888085;
    final public static int verification_help_not_covered = 2131888086;
    final public static int verification_help_ok = 2131888087;
    final public static int verification_help_url = 2131888088;
    final public static int verification_how_account_was_used_individual_doesnt_suit_me = 2131888089;
    final public static int verification_how_account_was_used_individual_transfer_next_desc = 2131888090;
    final public static int verification_how_account_was_used_individual_use_as_freelance = 2131888091;
    final public static int verification_how_account_was_used_individual_use_service_desc = 2131888092;
    final public static int verification_how_account_was_used_soletrader_use_service_desc = 2131888093;
    final public static int verification_info_confirm_email_hint = 2131888094;
    final public static int verification_info_confirm_phone_hint = 2131888095;
    final public static int verification_info_title = 2131888096;
    final public static int verification_max_length_error = 2131888097;
    final public static int verification_min_length_error = 2131888098;
    final public static int verification_occupation_subtitle = 2131888099;
    final public static int verification_occupation_subtitle_remediation = 2131888100;
    final public static int verification_okay_button = 2131888101;
    final public static int verification_open_web_version = 2131888102;
    final public static int verification_photo_accept_description = 2131888103;
    final public static int verification_photo_requirements_about_color = 2131888104;
    final public static int verification_photo_requirements_about_darkness = 2131888105;
    final public static int verification_photo_validation_accept = 2131888106;
    final public static int verification_photo_validation_retake = 2131888107;
    final public static int verification_processing = 2131888108;
    final public static int verification_processing_error = 2131888109;
    final public static int verification_proof_of_identity_agreement_error = 2131888110;
    final public static int verification_proof_of_identity_id_document_helper_text = 2131888111;
    final public static int verification_proof_of_identity_take_selfie_helper_text = 2131888112;
    final public static int verification_purpose_of_use_hint = 2131888113;
    final public static int verification_qualitydoc_description = 2131888114;
    final public static int verification_qualitydoc_selfie_description = 2131888115;
    final public static int verification_qualitydoc_title = 2131888116;
    final public static int verification_re_kyc_status_sent_subtitle = 2131888117;
    final public static int verification_re_kyc_status_sent_title = 2131888118;
    final public static int verification_requests_timeout = 2131888119;
    final public static int verification_result_title = 2131888120;
    final public static int verification_select_document = 2131888121;
    final public static int verification_send_request_btn = 2131888122;
    final public static int verification_start = 2131888123;
    /**
     * These eight verification_status_ fields hold 2131888124 to 2131888131. The spelling invlaid
     * is kept as it stands and sorts between incorrect and sent.
     */
    final public static int verification_status_failed_garsavex_update = 2131888124;
    final public static int verification_status_incorrect_subtitle = 2131888125;
    final public static int verification_status_incorrect_title = 2131888126;
    final public static int verification_status_invlaid_desc = 2131888127;
    final public static int verification_status_invlaid_refresh = 2131888128;
    final public static int verification_status_invlaid_title = 2131888129;
    final public static int verification_status_sent_subtitle = 2131888130;
    final public static int verification_status_sent_title = 2131888131;
    final public static int verification_take_photo = 2131888132;
    final public static int verification_toolbar_menu_title = 2131888133;
    final public static int verification_toolbar_title_address_camera = 2131888134;
    final public static int verification_upload_again = 2131888135;
    final public static int verification_warning_documents_language_with_notary = 2131888136;
    /**
     * These nine verify_ fields take 2131888137 to 2131888145. They come after every verification_
     * field because i sorts before y.
     */
    final public static int verify_choose_document_title = 2131888137;
    final public static int verify_contact_email_title = 2131888138;
    final public static int verify_contact_phone_title = 2131888139;
    final public static int verify_options_epa_description = 2131888140;
    final public static int verify_options_epa_title = 2131888141;
    final public static int verify_options_telegram_description = 2131888142;
    final public static int verify_options_telegram_title = 2131888143;
    final public static int verify_options_title = 2131888144;
    final public static int verify_phone_number = 2131888145;
    /**
     * The spelling verirication_ is kept as it stands. It sorts after verify_ because r comes
     * after f, so these four fields hold 2131888146 to 2131888149.
     */
    final public static int verirication_status_adjust = 2131888146;
    final public static int verirication_status_hide_btn = 2131888147;
    final public static int verirication_status_see_more_btn = 2131888148;
    final public static int verirication_status_see_more_info = 2131888149;
    final public static int viewpager_tab_title_transfer_to_card = 2131888150;
    /**
     * Seven values, 2131888151 through 2131888157, are unused between
     * viewpager_tab_title_transfer_to_card and this field. From here the last five fields run
     * 2131888158 to 2131888162.
     */
    final public static int wallet_tariffs = 2131888158;
    final public static int warning_snackbar_currency_exchange_rates_changed = 2131888159;
    final public static int warning_toast_cannot_resolve_app = 2131888160;
    final public static int welcome_create_account = 2131888161;
    /**
     * This is the largest value in the class. Its distance from the smallest is 2131888162 -
     * 2131886085 = 2077, so the span holds 2078 possible values. 2000 fields use distinct ones,
     * which leaves 78 unused. It lies 2147483647 - 2131888162 = 15595485 below Integer.MAX_VALUE,
     * so every value here is a positive int.
     */
    final public static int welcome_login = 2131888162;
}
