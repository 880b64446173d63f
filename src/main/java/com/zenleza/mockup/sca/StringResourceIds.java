/*
 * Gives each of a long list of names a fixed int, as public static final fields of one class with
 * no methods and no other state. Read top to bottom, the numbers rise strictly from 2131886085 to
 * 2131888162, mostly one apart with a few skipped ranges. So no two fields share a value, and a
 * field's position fixes its number. Most fields get their number in the declaration; thirty are
 * declared blank and take theirs from the one static initializer at the end, run once when the
 * class is initialized. Callers only read fields by name, and the two styles behave differently
 * for them.
 */
package com.zenleza.mockup.sca;

/**
 * Marked final so it cannot be extended. No constructor is written, so Java supplies the default
 * one, but every member is static, so callers write StringResourceIds.name and never need an
 * instance. The invariant callers may rely on is uniqueness: values climb strictly in declaration
 * order, so each number appears once. Code that maps a number back to a name, or keeps these ints
 * as keys in a map or set, gets at most one match.
 */
public final class StringResourceIds {
    /**
     * Starts the first unbroken run: from here through clear_text_end_icon_content_description, a
     * field's value is the previous one plus one. So abc_action_bar_up_description is 2131886086,
     * and the 27 abc_ fields end at 2131886085 + 26 = 2131886111 on
     * abc_toolbar_collapse_description. The literal is a constant expression, so javac copies
     * 2131886085 into any class that reads this field; changing it here has no effect on such a
     * class until that class is compiled again.
     */
    public static final int abc_action_bar_home_description = 2131886085;
    public static final int abc_action_bar_up_description = 2131886086;
    public static final int abc_action_menu_overflow_description = 2131886087;
    public static final int abc_action_mode_done = 2131886088;
    public static final int abc_activity_chooser_view_see_all = 2131886089;
    public static final int abc_activitychooserview_choose_application = 2131886090;
    public static final int abc_capital_off = 2131886091;
    public static final int abc_capital_on = 2131886092;
    public static final int abc_menu_alt_shortcut_label = 2131886093;
    public static final int abc_menu_ctrl_shortcut_label = 2131886094;
    public static final int abc_menu_delete_shortcut_label = 2131886095;
    public static final int abc_menu_enter_shortcut_label = 2131886096;
    public static final int abc_menu_function_shortcut_label = 2131886097;
    public static final int abc_menu_meta_shortcut_label = 2131886098;
    public static final int abc_menu_shift_shortcut_label = 2131886099;
    public static final int abc_menu_space_shortcut_label = 2131886100;
    public static final int abc_menu_sym_shortcut_label = 2131886101;
    public static final int abc_prepend_shortcut_label = 2131886102;
    public static final int abc_search_hint = 2131886103;
    public static final int abc_searchview_description_clear = 2131886104;
    public static final int abc_searchview_description_query = 2131886105;
    public static final int abc_searchview_description_search = 2131886106;
    public static final int abc_searchview_description_submit = 2131886107;
    public static final int abc_searchview_description_voice = 2131886108;
    public static final int abc_shareactionprovider_share_with = 2131886109;
    public static final int abc_shareactionprovider_share_with_application = 2131886110;
    public static final int abc_toolbar_collapse_description = 2131886111;
    /**
     * Follows the abc_ run with no skipped value (2131886111 + 1 = 2131886112). Numbers are
     * positional, so adding a field in the middle of a run leaves two choices: reuse a taken
     * number, which breaks the one-value-per-field rule, or renumber every later literal, which
     * leaves callers compiled against the old literals holding the old numbers until they are
     * rebuilt.
     */
    public static final int access_denied_reason_service_unavailable_desc = 2131886112;
    public static final int access_denied_reason_service_unavailable_title = 2131886113;
    public static final int accessibility_fingerprint_dialog_help_area = 2131886114;
    /**
     * From add_account_details at 2131886115 to addresses_status_verified at 2131886133, nineteen
     * fields in all. The address_ and addresses_ prefixes differ only by name; their numbers still
     * rise with position, so address_verify_title (2131886127) sits directly below
     * addresses_attach_document (2131886128).
     */
    public static final int add_account_details = 2131886115;
    public static final int add_biometric_title = 2131886116;
    public static final int add_email_hint = 2131886117;
    public static final int add_phone_hint = 2131886118;
    public static final int address_attach_document_hint = 2131886119;
    public static final int address_attach_rules_first = 2131886120;
    public static final int address_attach_rules_hint = 2131886121;
    public static final int address_attach_rules_second = 2131886122;
    public static final int address_attach_second_rules_hint = 2131886123;
    public static final int address_create_title = 2131886124;
    public static final int address_instructions_address_description = 2131886125;
    public static final int address_instructions_description = 2131886126;
    public static final int address_verify_title = 2131886127;
    public static final int addresses_attach_document = 2131886128;
    public static final int addresses_attach_document_failed_for_any = 2131886129;
    public static final int addresses_documents_hint = 2131886130;
    public static final int addresses_list_empty = 2131886131;
    public static final int addresses_status_unverified = 2131886132;
    public static final int addresses_status_verified = 2131886133;
    /**
     * The eight affiliate_ fields hold 2131886134 through 2131886141. affiliate_epa_url
     * (2131886135) and affiliate_links_domain (2131886140) are plain ints like their neighbours;
     * nothing in this class holds text, so code that needs what a field names has to resolve the
     * number elsewhere.
     */
    public static final int affiliate_business_help = 2131886134;
    public static final int affiliate_epa_url = 2131886135;
    public static final int affiliate_individual_help = 2131886136;
    public static final int affiliate_info = 2131886137;
    public static final int affiliate_link_copy_to_clipboard = 2131886138;
    public static final int affiliate_link_detail_filter = 2131886139;
    public static final int affiliate_links_domain = 2131886140;
    public static final int affiliate_request_rules = 2131886141;
    /**
     * Thirty-six analytics_ fields, 2131886142 to 2131886177. The analytics_sca_ ones among them
     * run from analytics_sca_auth_error at 2131886163 to analytics_sca_parse_push_error at
     * 2131886172. They share no numbers with the sca_ fields further down, which sit between
     * 2131887598 and 2131887639.
     */
    public static final int analytics_card_activation = 2131886142;
    public static final int analytics_card_order = 2131886143;
    public static final int analytics_card_pin = 2131886144;
    public static final int analytics_card_reissue = 2131886145;
    public static final int analytics_device_rooted = 2131886146;
    public static final int analytics_exchange = 2131886147;
    public static final int analytics_fcm_instance_id_changed = 2131886148;
    public static final int analytics_fcm_token_expired = 2131886149;
    public static final int analytics_fcm_token_registered = 2131886150;
    public static final int analytics_keystore_key = 2131886151;
    public static final int analytics_npcard_bind = 2131886152;
    public static final int analytics_open_shortcut = 2131886153;
    public static final int analytics_pay_friend = 2131886154;
    public static final int analytics_pay_friend_addressbook = 2131886155;
    public static final int analytics_pay_friend_template = 2131886156;
    public static final int analytics_registration_email_confirmed = 2131886157;
    public static final int analytics_registration_email_sent = 2131886158;
    public static final int analytics_registration_finished = 2131886159;
    public static final int analytics_registration_phone_number_confirmed = 2131886160;
    public static final int analytics_registration_phone_number_sent = 2131886161;
    public static final int analytics_registration_start = 2131886162;
    public static final int analytics_sca_auth_error = 2131886163;
    public static final int analytics_sca_auth_push_received = 2131886164;
    public static final int analytics_sca_auth_sdk_launched = 2131886165;
    public static final int analytics_sca_background_enrollment_error = 2131886166;
    public static final int analytics_sca_background_enrollment_start = 2131886167;
    public static final int analytics_sca_decrypt_data_error = 2131886168;
    public static final int analytics_sca_enrollment_error = 2131886169;
    public static final int analytics_sca_enrollment_fcm_token_missing = 2131886170;
    public static final int analytics_sca_enrollment_success = 2131886171;
    public static final int analytics_sca_parse_push_error = 2131886172;
    public static final int analytics_tablet = 2131886173;
    public static final int analytics_tg_sign_up = 2131886174;
    public static final int analytics_tg_sign_up_completed = 2131886175;
    public static final int analytics_tg_sign_up_receive_data = 2131886176;
    public static final int analytics_ticket_create = 2131886177;
    /**
     * The six antifrod_ fields use 2131886178 to 2131886183. antifrod_action and
     * antifrod_action_complete are adjacent only because of name order; no field in this class is
     * computed from another, so changing one number moves nothing else.
     */
    public static final int antifrod_action = 2131886178;
    public static final int antifrod_action_complete = 2131886179;
    public static final int antifrod_action_complete_description = 2131886180;
    public static final int antifrod_action_description = 2131886181;
    public static final int antifrod_subtitle = 2131886182;
    public static final int antifrod_title = 2131886183;
    /**
     * app_default_notification_channel_name is 2131886184 and app_name is 2131886185. The six
     * app_shortcut_ fields after them run from 2131886186 to 2131886191, so a shortcut field's
     * number is 2131886186 plus its index among them as listed; app_shortcut_exchange, at index 1,
     * gives 2131886187.
     */
    public static final int app_default_notification_channel_name = 2131886184;
    public static final int app_name = 2131886185;
    public static final int app_shortcut_disabled = 2131886186;
    public static final int app_shortcut_exchange = 2131886187;
    public static final int app_shortcut_recharge = 2131886188;
    public static final int app_shortcut_reports = 2131886189;
    public static final int app_shortcut_support = 2131886190;
    public static final int app_shortcut_transfer = 2131886191;
    public static final int app_system_settings = 2131886192;
    /**
     * Despite the _behavior suffix, which it shares with bottom_sheet_behavior (2131886236) and a
     * few later fields, it is one more int in the run, 2131886193, and carries nothing but that
     * number.
     */
    public static final int appbar_scrolling_view_behavior = 2131886193;
    /**
     * The auth_ fields cover 2131886194 to 2131886216, twenty-three values. The auth_otp_ fields
     * inside them form a ten-value sub-run, auth_otp_google_title at 2131886206 to
     * auth_otp_sms_title at 2131886215, so inserting an auth_ field before them would shift all
     * ten.
     */
    public static final int auth_2fa_restore_message_hint = 2131886194;
    public static final int auth_button_authorize = 2131886195;
    public static final int auth_button_biometric = 2131886196;
    public static final int auth_button_negative = 2131886197;
    public static final int auth_button_positive = 2131886198;
    public static final int auth_dialog_desc = 2131886199;
    public static final int auth_dialog_title = 2131886200;
    public static final int auth_label_amount = 2131886201;
    public static final int auth_label_creditor_account = 2131886202;
    public static final int auth_label_creditor_name = 2131886203;
    public static final int auth_label_recipient = 2131886204;
    public static final int auth_label_tan_message = 2131886205;
    public static final int auth_otp_google_title = 2131886206;
    public static final int auth_otp_no_access = 2131886207;
    public static final int auth_otp_resend_code = 2131886208;
    public static final int auth_otp_resend_code_hint = 2131886209;
    public static final int auth_otp_restore_new_phone = 2131886210;
    public static final int auth_otp_restore_no_access_phone = 2131886211;
    public static final int auth_otp_restore_no_access_phone_hint = 2131886212;
    public static final int auth_otp_restore_warning_subtitle = 2131886213;
    public static final int auth_otp_restore_warning_title = 2131886214;
    public static final int auth_otp_sms_title = 2131886215;
    public static final int auth_transaction_title = 2131886216;
    public static final int authorizing = 2131886217;
    public static final int bank_account_transfer_success_subtitle = 2131886218;
    /**
     * Seven biometric_ fields, 2131886219 to 2131886225. biometric_error_restricted here and
     * settings_biometric_error_restricted (2131887673) are separate fields with separate numbers,
     * so an equality test against one never matches the other.
     */
    public static final int biometric_error_restricted = 2131886219;
    public static final int biometric_helper = 2131886220;
    public static final int biometric_promt_cancel_button = 2131886221;
    public static final int biometric_promt_description = 2131886222;
    public static final int biometric_promt_sub_title = 2131886223;
    public static final int biometric_promt_title = 2131886224;
    public static final int biometric_storage_changed_error = 2131886225;
    /**
     * Nine bonus_partner_ fields, 2131886226 to 2131886234; bonuses_share_link (2131886235)
     * follows with a different prefix and is not counted among them.
     */
    public static final int bonus_partner_deleted_links_title = 2131886226;
    public static final int bonus_partner_link_create_success = 2131886227;
    public static final int bonus_partner_link_update_success = 2131886228;
    public static final int bonus_partner_links_title = 2131886229;
    public static final int bonus_partner_payout_success = 2131886230;
    public static final int bonus_partner_popup_content_delete_link = 2131886231;
    public static final int bonus_partner_popup_title_delete_link = 2131886232;
    public static final int bonus_partner_popup_title_restore_link = 2131886233;
    public static final int bonus_partner_restore_link = 2131886234;
    public static final int bonuses_share_link = 2131886235;
    public static final int bottom_sheet_behavior = 2131886236;
    /**
     * Seven tab fields, 2131886237 to 2131886243, placed by name. bottombar_tab_tranfer_out
     * (2131886241) and bottombar_tab_transfer_in (2131886243) are spelled differently and are not
     * adjacent: bottombar_tab_transaction sits between them at 2131886242.
     */
    public static final int bottombar_tab_cards = 2131886237;
    public static final int bottombar_tab_home = 2131886238;
    public static final int bottombar_tab_more = 2131886239;
    public static final int bottombar_tab_support = 2131886240;
    public static final int bottombar_tab_tranfer_out = 2131886241;
    public static final int bottombar_tab_transaction = 2131886242;
    public static final int bottombar_tab_transfer_in = 2131886243;
    /**
     * The btn_ prefix spans seventeen fields, 2131886244 to 2131886260, one of which,
     * btn_dialog_common_cancel, is a blank final that still occupies its positional slot.
     */
    public static final int btn_auth_account_create = 2131886244;
    public static final int btn_auth_account_log_in = 2131886245;
    public static final int btn_common_done = 2131886246;
    public static final int btn_common_exchange = 2131886247;
    public static final int btn_common_payment_proceed = 2131886248;
    public static final int btn_common_retry = 2131886249;
    public static final int btn_common_share_friend = 2131886250;
    public static final int btn_dialog_block_card_proceed = 2131886251;
    /**
     * Declared without a value, so it is not a constant variable; the static initializer sets it
     * to 2131886252, the slot between btn_dialog_block_card_proceed (2131886251) and
     * btn_dialog_common_continue (2131886253). Callers read it from this class at run time instead
     * of having the number copied in, and the first such read triggers initialization of
     * StringResourceIds. It cannot serve as a switch case label or an annotation element value,
     * since both need a constant expression.
     */
    public static final int btn_dialog_common_cancel;
    public static final int btn_dialog_common_continue = 2131886253;
    /**
     * btn_dialog_common_ok (2131886254), ok (2131887451) and okay (2131887452) are three distinct
     * numbers; code that tests for one of them will not accept the others.
     */
    public static final int btn_dialog_common_ok = 2131886254;
    public static final int btn_dialog_common_setting = 2131886255;
    public static final int btn_forget_access_code = 2131886256;
    public static final int btn_otp_reset = 2131886257;
    public static final int btn_transfer_internal_recharge_card_from_wallet = 2131886258;
    public static final int btn_transfer_internal_recharge_wallet_from_card = 2131886259;
    public static final int btn_transfer_proceed = 2131886260;
    public static final int button_restore_access_recover = 2131886261;
    public static final int calendar = 2131886262;
    public static final int call_me_again_after = 2131886263;
    /**
     * cancel holds 2131886264 in a plain name-ordered run, separate from btn_dialog_common_cancel
     * (2131886252) and mtrl_picker_cancel (2131887389).
     */
    public static final int cancel = 2131886264;
    /**
     * The card_ prefix covers fifty-five consecutive fields, from card_activate_short_description
     * at 2131886265 to card_unload at 2131886319. Within it, card_service_ (2131886297 to
     * 2131886303) and card_status_ (2131886305 to 2131886314) are sub-runs, so adding a field to
     * either shifts every card_ number after it.
     */
    public static final int card_activate_short_description = 2131886265;
    public static final int card_activation_card_number = 2131886266;
    public static final int card_awaiting_short_description = 2131886267;
    public static final int card_block = 2131886268;
    public static final int card_block_success = 2131886269;
    public static final int card_blocked = 2131886270;
    public static final int card_blocked_short_description = 2131886271;
    public static final int card_expire_soon_short_description = 2131886272;
    public static final int card_expired_date_text = 2131886273;
    public static final int card_expired_short_description = 2131886274;
    public static final int card_load = 2131886275;
    public static final int card_mastercard_terms_agreement = 2131886276;
    public static final int card_number_confirmation = 2131886277;
    public static final int card_order_address_error_no_verified = 2131886278;
    public static final int card_order_address_list_no_verified = 2131886279;
    public static final int card_order_error_currency_exists = 2131886280;
    public static final int card_order_promo_service_free = 2131886281;
    public static final int card_order_tracking_code = 2131886282;
    public static final int card_order_tracking_code_title = 2131886283;
    public static final int card_paidstatus = 2131886284;
    public static final int card_pin = 2131886285;
    public static final int card_pin_code_hint = 2131886286;
    public static final int card_pin_manage_result = 2131886287;
    public static final int card_reissue = 2131886288;
    public static final int card_renewal_new_tariffs_info = 2131886289;
    public static final int card_report = 2131886290;
    /**
     * Six card_scanner_ fields, 2131886291 to 2131886296, in name order: the bottom_sheet ones,
     * then nfc_dialog_message, nfc_scanner_title and recognize_error.
     */
    public static final int card_scanner_bottom_sheet_camera = 2131886291;
    public static final int card_scanner_bottom_sheet_nfc = 2131886292;
    public static final int card_scanner_bottom_sheet_title = 2131886293;
    public static final int card_scanner_nfc_dialog_message = 2131886294;
    public static final int card_scanner_nfc_scanner_title = 2131886295;
    public static final int card_scanner_recognize_error = 2131886296;
    public static final int card_service_expired = 2131886297;
    public static final int card_service_free = 2131886298;
    public static final int card_service_next_month_free_title = 2131886299;
    public static final int card_service_not_paid_text = 2131886300;
    public static final int card_service_not_paid_title = 2131886301;
    public static final int card_service_paid_description = 2131886302;
    public static final int card_service_paid_expired_date = 2131886303;
    /**
     * card_state_awaiting (2131886304) and card_status_awaits_activation (2131886305) are adjacent
     * only because the singular prefix sorts first; they are distinct fields.
     */
    public static final int card_state_awaiting = 2131886304;
    public static final int card_status_awaits_activation = 2131886305;
    public static final int card_status_blocked = 2131886306;
    public static final int card_status_delivery = 2131886307;
    public static final int card_status_delivery_desc = 2131886308;
    public static final int card_status_expired = 2131886309;
    public static final int card_status_expires_soon = 2131886310;
    public static final int card_status_payment = 2131886311;
    public static final int card_status_processing = 2131886312;
    public static final int card_status_processing_desc = 2131886313;
    public static final int card_status_renewal_allowed = 2131886314;
    public static final int card_type_description_np = 2131886315;
    public static final int card_type_description_real = 2131886316;
    /**
     * card_unblock (2131886317) and the bare unblock field further down (2131887996) are unrelated
     * numbers.
     */
    public static final int card_unblock = 2131886317;
    public static final int card_unblock_success = 2131886318;
    public static final int card_unload = 2131886319;
    public static final int change_email_hint = 2131886320;
    public static final int change_phone_hint = 2131886321;
    /**
     * Three character_counter_ fields, 2131886322 to 2131886324; chip_text takes 2131886325 right
     * after.
     */
    public static final int character_counter_content_description = 2131886322;
    public static final int character_counter_overflowed_content_description = 2131886323;
    public static final int character_counter_pattern = 2131886324;
    public static final int chip_text = 2131886325;
    /**
     * Three clear_cash_message_ fields, 2131886326 to 2131886328, ordered directory_cleared,
     * directory_path_error, empty_directory by name.
     */
    public static final int clear_cash_message_directory_cleared = 2131886326;
    public static final int clear_cash_message_directory_path_error = 2131886327;
    public static final int clear_cash_message_empty_directory = 2131886328;
    /**
     * Last value of the first run, 2131886329. The next field skips ahead, so no field in this
     * class holds 2131886330 through 2131886333.
     */
    public static final int clear_text_end_icon_content_description = 2131886329;
    /**
     * Second run starts at 2131886334, four above the previous field. From common_account_bind to
     * default_transaction_description_payment_mass the values again step by one, so a value is
     * 2131886334 plus the number of fields declared after common_account_bind; common_eur, two
     * fields later, is 2131886336. A lookup that assumed one formula for the whole class would be
     * off by four from here on.
     */
    public static final int common_account_bind = 2131886334;
    public static final int common_chooser_title = 2131886335;
    /**
     * common_eur, common_rub (2131886355) and common_usd (2131886358) are not evenly spaced; the
     * names that sort between them take the numbers in between.
     */
    public static final int common_eur = 2131886336;
    public static final int common_google_play_services_enable_button = 2131886337;
    public static final int common_google_play_services_enable_text = 2131886338;
    public static final int common_google_play_services_enable_title = 2131886339;
    public static final int common_google_play_services_install_button = 2131886340;
    public static final int common_google_play_services_install_text = 2131886341;
    public static final int common_google_play_services_install_title = 2131886342;
    public static final int common_google_play_services_notification_channel_name = 2131886343;
    public static final int common_google_play_services_notification_ticker = 2131886344;
    public static final int common_google_play_services_unknown_issue = 2131886345;
    public static final int common_google_play_services_unsupported_text = 2131886346;
    public static final int common_google_play_services_update_button = 2131886347;
    public static final int common_google_play_services_update_text = 2131886348;
    public static final int common_google_play_services_update_title = 2131886349;
    public static final int common_google_play_services_updating_text = 2131886350;
    public static final int common_google_play_services_wear_update_text = 2131886351;
    public static final int common_open_on_phone = 2131886352;
    public static final int common_operation_success = 2131886353;
    /**
     * common_pin_code (2131886354) is one of twenty-five common_ fields, 2131886334 to 2131886358,
     * that come before the content_ prefix.
     */
    public static final int common_pin_code = 2131886354;
    public static final int common_rub = 2131886355;
    public static final int common_signin_button_text = 2131886356;
    public static final int common_signin_button_text_long = 2131886357;
    public static final int common_usd = 2131886358;
    public static final int communication_with_pss = 2131886359;
    public static final int confirm_device_credential_password = 2131886360;
    public static final int confirmation_code_sent_to = 2131886361;
    public static final int constraint_exchange_rate = 2131886362;
    public static final int constraint_limit_no_set = 2131886363;
    /**
     * Opens the content_ prefix, the longest single-prefix run: 737 fields from 2131886364 here to
     * content_wm_result_title at 2131887100. Three blank finals inside it, content_common_close,
     * content_common_fee and content_common_recipient, get static values that land exactly on the
     * numbers their positions call for, so the run stays unbroken.
     */
    public static final int content_access_denied_reason_account_blocked_btn_proceed = 2131886364;
    public static final int content_access_denied_reason_account_blocked_desc = 2131886365;
    public static final int content_access_denied_reason_tls_not_supported_title = 2131886366;
    public static final int content_access_denied_reason_verify_phone_text = 2131886367;
    public static final int content_access_denied_reason_verify_phone_title = 2131886368;
    public static final int content_account_status_blocked = 2131886369;
    public static final int content_activate_mastercard_help = 2131886370;
    public static final int content_address_russia_warning = 2131886371;
    public static final int content_affilate_program_info_help_center = 2131886372;
    public static final int content_affilate_program_title_help_center = 2131886373;
    public static final int content_affiliate_confirmation = 2131886374;
    public static final int content_affiliate_create_link = 2131886375;
    public static final int content_affiliate_create_link_rules_title = 2131886376;
    public static final int content_affiliate_link = 2131886377;
    public static final int content_affiliate_link_following_count = 2131886378;
    public static final int content_affiliate_link_registration_count = 2131886379;
    public static final int content_affiliate_program_canceled = 2131886380;
    public static final int content_affiliate_program_edit_link = 2131886381;
    public static final int content_affiliate_program_for_payment = 2131886382;
    public static final int content_affiliate_program_paid_out = 2131886383;
    public static final int content_affiliate_program_processing = 2131886384;
    public static final int content_affiliate_program_request_desc = 2131886385;
    public static final int content_affiliate_program_request_title = 2131886386;
    public static final int content_affiliate_program_share_link = 2131886387;
    public static final int content_affiliate_program_transfer_to_wallet = 2131886388;
    /**
     * Sixteen content_alert_ fields, 2131886389 to 2131886404; the rating ones come in default,
     * negative and positive triples of cancel, desc and ok, each triple three numbers apart from
     * the next.
     */
    public static final int content_alert_gps_btn_cancel = 2131886389;
    public static final int content_alert_gps_btn_ok = 2131886390;
    public static final int content_alert_gps_description = 2131886391;
    public static final int content_alert_need_verification_description = 2131886392;
    public static final int content_alert_pass_expire_soon_description = 2131886393;
    public static final int content_alert_pass_expired_description = 2131886394;
    public static final int content_alert_rating_default_cancel = 2131886395;
    public static final int content_alert_rating_default_desc = 2131886396;
    public static final int content_alert_rating_default_ok = 2131886397;
    public static final int content_alert_rating_email_title = 2131886398;
    public static final int content_alert_rating_negative_cancel = 2131886399;
    public static final int content_alert_rating_negative_desc = 2131886400;
    public static final int content_alert_rating_negative_ok = 2131886401;
    public static final int content_alert_rating_positive_cancel = 2131886402;
    public static final int content_alert_rating_positive_desc = 2131886403;
    public static final int content_alert_rating_positive_ok = 2131886404;
    /**
     * Six content_auth_access_code fields, 2131886405 to 2131886410, followed by the two
     * content_auth_restore_password_ fields at 2131886411 and 2131886412.
     */
    public static final int content_auth_access_code = 2131886405;
    public static final int content_auth_access_code_change_new_one = 2131886406;
    public static final int content_auth_access_code_change_old_one = 2131886407;
    public static final int content_auth_access_code_change_repeat_new_one = 2131886408;
    public static final int content_auth_access_code_set_brief = 2131886409;
    public static final int content_auth_access_code_set_description = 2131886410;
    public static final int content_auth_restore_password_btn = 2131886411;
    public static final int content_auth_restore_password_hint = 2131886412;
    public static final int content_bank_transfer_help = 2131886413;
    public static final int content_bank_transfer_help_sepa = 2131886414;
    public static final int content_bank_transfer_new_form_title = 2131886415;
    public static final int content_bank_transfer_templates = 2131886416;
    public static final int content_bonus_explanation = 2131886417;
    public static final int content_bonus_paid_out = 2131886418;
    public static final int content_bonus_share_title = 2131886419;
    public static final int content_bottom_sheet_saved_card_title = 2131886420;
    public static final int content_card_activate = 2131886421;
    public static final int content_card_activate_rules = 2131886422;
    public static final int content_card_currency = 2131886423;
    public static final int content_card_epa_default = 2131886424;
    public static final int content_card_epa_np = 2131886425;
    public static final int content_card_limits = 2131886426;
    public static final int content_card_limits_for = 2131886427;
    public static final int content_card_np_activate_success = 2131886428;
    public static final int content_card_order = 2131886429;
    public static final int content_card_order_currency = 2131886430;
    public static final int content_card_order_delivery_address = 2131886431;
    public static final int content_card_order_embossing_name_manual = 2131886432;
    public static final int content_card_order_failed_title = 2131886433;
    /**
     * The content_card_order_ fields run from 2131886429 (content_card_order) to 2131886449
     * (content_card_order_waiting_title), twenty-one values in name order.
     */
    public static final int content_card_order_maintenance_monthly = 2131886434;
    public static final int content_card_order_payment_method = 2131886435;
    public static final int content_card_order_payment_method_title = 2131886436;
    public static final int content_card_order_price = 2131886437;
    public static final int content_card_order_pricing = 2131886438;
    public static final int content_card_order_proccessing_title = 2131886439;
    public static final int content_card_order_success = 2131886440;
    public static final int content_card_order_success_dhl = 2131886441;
    public static final int content_card_order_success_royal_mail = 2131886442;
    public static final int content_card_order_success_russian_express = 2131886443;
    public static final int content_card_order_success_russian_post = 2131886444;
    public static final int content_card_order_success_title = 2131886445;
    public static final int content_card_order_total = 2131886446;
    public static final int content_card_order_vat = 2131886447;
    public static final int content_card_order_waiting_subtitle = 2131886448;
    public static final int content_card_order_waiting_title = 2131886449;
    public static final int content_card_pin_new = 2131886450;
    public static final int content_card_pin_new_confirmation = 2131886451;
    public static final int content_card_promo_number = 2131886452;
    public static final int content_card_reissue_success_title = 2131886453;
    public static final int content_card_service = 2131886454;
    public static final int content_card_service_free_condition = 2131886455;
    public static final int content_card_unblock_description = 2131886456;
    public static final int content_card_unnamed_already_exist = 2131886457;
    public static final int content_cardload_title = 2131886458;
    public static final int content_cardunload_title = 2131886459;
    public static final int content_cardunload_unknown_status_title = 2131886460;
    public static final int content_change_card_pin_current = 2131886461;
    public static final int content_code_confirmation_send_email = 2131886462;
    public static final int content_code_confirmation_send_phone = 2131886463;
    public static final int content_code_get_again = 2131886464;
    public static final int content_code_get_again_after = 2131886465;
    /**
     * Start of the content_common_ block proper, 2131886466, which runs past the country list to
     * content_common_your_last_name at 2131886842.
     */
    public static final int content_common_access_restore = 2131886466;
    public static final int content_common_account = 2131886467;
    public static final int content_common_account_email = 2131886468;
    public static final int content_common_account_epa = 2131886469;
    public static final int content_common_account_personal = 2131886470;
    public static final int content_common_account_phone = 2131886471;
    public static final int content_common_activate = 2131886472;
    public static final int content_common_amount_in_card_currency = 2131886473;
    public static final int content_common_amount_in_trans_currency = 2131886474;
    public static final int content_common_attached_card = 2131886475;
    public static final int content_common_balance = 2131886476;
    public static final int content_common_bank_card = 2131886477;
    public static final int content_common_bank_info = 2131886478;
    public static final int content_common_bank_recipient = 2131886479;
    public static final int content_common_card = 2131886480;
    public static final int content_common_card_delivery_confirmation_type_royal_mail = 2131886481;
    public static final int content_common_card_delivery_confirmation_type_russian_post = 2131886482;
    public static final int content_common_card_delivery_confirmation_type_russian_post_wtc = 2131886483;
    public static final int content_common_card_delivery_type_dhl = 2131886484;
    public static final int content_common_card_delivery_type_royal_mail = 2131886485;
    public static final int content_common_card_delivery_type_russian_post = 2131886486;
    public static final int content_common_card_delivery_type_russian_post_wtc = 2131886487;
    public static final int content_common_card_expire_date = 2131886488;
    public static final int content_common_card_limits = 2131886489;
    public static final int content_common_card_type_maestro = 2131886490;
    public static final int content_common_card_type_mastercard = 2131886491;
    public static final int content_common_card_type_mir = 2131886492;
    public static final int content_common_card_type_visa = 2131886493;
    public static final int content_common_cardholder = 2131886494;
    public static final int content_common_clipboard_copied = 2131886495;
    /**
     * Another blank final; the static initializer assigns 2131886496, one above
     * content_common_clipboard_copied (2131886495) and one below content_common_commission_full
     * (2131886497). If it is read on the same thread while StringResourceIds is still being
     * initialized, before that assignment runs, it holds the default 0 rather than its number.
     */
    public static final int content_common_close;
    /**
     * Seven content_common_commission_ fields, 2131886497 to 2131886503, differing only by which
     * of fix, percent, min and max their names leave out.
     */
    public static final int content_common_commission_full = 2131886497;
    public static final int content_common_commission_no_fix_or_percent = 2131886498;
    public static final int content_common_commission_no_fix_or_percent_no_max = 2131886499;
    public static final int content_common_commission_no_fix_or_percent_no_min = 2131886500;
    public static final int content_common_commission_no_max = 2131886501;
    public static final int content_common_commission_no_min_max = 2131886502;
    public static final int content_common_commission_single = 2131886503;
    /**
     * Start of 250 country fields, 2131886504 through 2131886753. A country's number is 2131886504
     * plus its index in this list, so content_common_country_germany, at index 83, is 2131886587.
     * Names are used as they stand, including content_common_country_new and
     * content_common_country_virgin, which are separate fields from
     * content_common_country_newzealand and content_common_country_virginislandsus.
     */
    public static final int content_common_country_afghanistan = 2131886504;
    public static final int content_common_country_alandislands = 2131886505;
    public static final int content_common_country_albania = 2131886506;
    public static final int content_common_country_algeria = 2131886507;
    public static final int content_common_country_americansamoa = 2131886508;
    public static final int content_common_country_andorra = 2131886509;
    public static final int content_common_country_angola = 2131886510;
    public static final int content_common_country_anguilla = 2131886511;
    public static final int content_common_country_antarctica = 2131886512;
    public static final int content_common_country_antiguaandbarbuda = 2131886513;
    public static final int content_common_country_argentina = 2131886514;
    public static final int content_common_country_armenia = 2131886515;
    public static final int content_common_country_aruba = 2131886516;
    public static final int content_common_country_australia = 2131886517;
    public static final int content_common_country_austria = 2131886518;
    public static final int content_common_country_azerbaijan = 2131886519;
    public static final int content_common_country_bahamas = 2131886520;
    public static final int content_common_country_bahrain = 2131886521;
    public static final int content_common_country_bangladesh = 2131886522;
    public static final int content_common_country_barbados = 2131886523;
    public static final int content_common_country_belarus = 2131886524;
    public static final int content_common_country_belgium = 2131886525;
    public static final int content_common_country_belize = 2131886526;
    public static final int content_common_country_benin = 2131886527;
    public static final int content_common_country_bermuda = 2131886528;
    public static final int content_common_country_bhutan = 2131886529;
    public static final int content_common_country_boliviaplurinationalstateof = 2131886530;
    public static final int content_common_country_bonairesinteustatiusandsaba = 2131886531;
    public static final int content_common_country_bosniaandherzegovina = 2131886532;
    public static final int content_common_country_botswana = 2131886533;
    public static final int content_common_country_bouvetisland = 2131886534;
    public static final int content_common_country_brazil = 2131886535;
    public static final int content_common_country_britishindianoceanterritory = 2131886536;
    public static final int content_common_country_bruneidarussalam = 2131886537;
    public static final int content_common_country_bulgaria = 2131886538;
    public static final int content_common_country_burkinafaso = 2131886539;
    public static final int content_common_country_burundi = 2131886540;
    public static final int content_common_country_cambodia = 2131886541;
    public static final int content_common_country_cameroon = 2131886542;
    public static final int content_common_country_canada = 2131886543;
    public static final int content_common_country_capeverde = 2131886544;
    public static final int content_common_country_caribbeannetherlands = 2131886545;
    public static final int content_common_country_caymanislands = 2131886546;
    public static final int content_common_country_centralafricanrepublic = 2131886547;
    public static final int content_common_country_chad = 2131886548;
    public static final int content_common_country_chile = 2131886549;
    public static final int content_common_country_china = 2131886550;
    public static final int content_common_country_christmasisland = 2131886551;
    public static final int content_common_country_cocoskeelingislands = 2131886552;
    public static final int content_common_country_colombia = 2131886553;
    public static final int content_common_country_comoros = 2131886554;
    public static final int content_common_country_congo = 2131886555;
    public static final int content_common_country_congothedemocraticrepublicofthe = 2131886556;
    public static final int content_common_country_cookislands = 2131886557;
    public static final int content_common_country_costarica = 2131886558;
    public static final int content_common_country_cotedivoire = 2131886559;
    public static final int content_common_country_croatia = 2131886560;
    public static final int content_common_country_cuba = 2131886561;
    public static final int content_common_country_curasao = 2131886562;
    public static final int content_common_country_cyprus = 2131886563;
    public static final int content_common_country_czechrepublic = 2131886564;
    public static final int content_common_country_denmark = 2131886565;
    public static final int content_common_country_djibouti = 2131886566;
    public static final int content_common_country_dominica = 2131886567;
    public static final int content_common_country_dominicanrepublic = 2131886568;
    public static final int content_common_country_ecuador = 2131886569;
    public static final int content_common_country_egypt = 2131886570;
    public static final int content_common_country_elsalvador = 2131886571;
    public static final int content_common_country_equatorialguinea = 2131886572;
    public static final int content_common_country_eritrea = 2131886573;
    public static final int content_common_country_estonia = 2131886574;
    public static final int content_common_country_ethiopia = 2131886575;
    public static final int content_common_country_falklandislandsmalvinas = 2131886576;
    public static final int content_common_country_faroeislands = 2131886577;
    public static final int content_common_country_fiji = 2131886578;
    public static final int content_common_country_finland = 2131886579;
    public static final int content_common_country_france = 2131886580;
    public static final int content_common_country_frenchguiana = 2131886581;
    public static final int content_common_country_frenchpolynesia = 2131886582;
    public static final int content_common_country_frenchsouthernterritories = 2131886583;
    public static final int content_common_country_gabon = 2131886584;
    public static final int content_common_country_gambia = 2131886585;
    public static final int content_common_country_georgia = 2131886586;
    public static final int content_common_country_germany = 2131886587;
    public static final int content_common_country_ghana = 2131886588;
    public static final int content_common_country_gibraltar = 2131886589;
    public static final int content_common_country_greece = 2131886590;
    public static final int content_common_country_greenland = 2131886591;
    public static final int content_common_country_grenada = 2131886592;
    public static final int content_common_country_guadeloupe = 2131886593;
    public static final int content_common_country_guam = 2131886594;
    public static final int content_common_country_guatemala = 2131886595;
    public static final int content_common_country_guernsey = 2131886596;
    public static final int content_common_country_guinea = 2131886597;
    public static final int content_common_country_guineabissau = 2131886598;
    public static final int content_common_country_guyana = 2131886599;
    public static final int content_common_country_haiti = 2131886600;
    public static final int content_common_country_heardislandandmcdonaldislands = 2131886601;
    public static final int content_common_country_holyseevaticancitystate = 2131886602;
    public static final int content_common_country_honduras = 2131886603;
    public static final int content_common_country_hongkong = 2131886604;
    public static final int content_common_country_hungary = 2131886605;
    public static final int content_common_country_iceland = 2131886606;
    public static final int content_common_country_india = 2131886607;
    public static final int content_common_country_indonesia = 2131886608;
    public static final int content_common_country_iranislamicrepublicof = 2131886609;
    public static final int content_common_country_iraq = 2131886610;
    public static final int content_common_country_ireland = 2131886611;
    public static final int content_common_country_isleofman = 2131886612;
    public static final int content_common_country_israel = 2131886613;
    public static final int content_common_country_italy = 2131886614;
    public static final int content_common_country_jamaica = 2131886615;
    public static final int content_common_country_japan = 2131886616;
    public static final int content_common_country_jersey = 2131886617;
    public static final int content_common_country_jordan = 2131886618;
    public static final int content_common_country_kazakhstan = 2131886619;
    public static final int content_common_country_kenya = 2131886620;
    public static final int content_common_country_kiribati = 2131886621;
    public static final int content_common_country_koreademocraticpeoplesrepublicof = 2131886622;
    public static final int content_common_country_korearepublicof = 2131886623;
    public static final int content_common_country_kuwait = 2131886624;
    public static final int content_common_country_kyrgyzstan = 2131886625;
    public static final int content_common_country_laopeoplesdemocraticrepublic = 2131886626;
    public static final int content_common_country_latvia = 2131886627;
    public static final int content_common_country_lebanon = 2131886628;
    public static final int content_common_country_lesotho = 2131886629;
    public static final int content_common_country_liberia = 2131886630;
    public static final int content_common_country_libyanarabjamahiriya = 2131886631;
    public static final int content_common_country_liechtenstein = 2131886632;
    public static final int content_common_country_lithuania = 2131886633;
    public static final int content_common_country_luxembourg = 2131886634;
    public static final int content_common_country_macao = 2131886635;
    public static final int content_common_country_macedoniatheformeryugoslavrepublicof = 2131886636;
    public static final int content_common_country_madagascar = 2131886637;
    public static final int content_common_country_malawi = 2131886638;
    public static final int content_common_country_malaysia = 2131886639;
    public static final int content_common_country_maldives = 2131886640;
    public static final int content_common_country_mali = 2131886641;
    public static final int content_common_country_malta = 2131886642;
    public static final int content_common_country_marshallislands = 2131886643;
    public static final int content_common_country_martinique = 2131886644;
    public static final int content_common_country_mauritania = 2131886645;
    public static final int content_common_country_mauritius = 2131886646;
    public static final int content_common_country_mayotte = 2131886647;
    public static final int content_common_country_mexico = 2131886648;
    public static final int content_common_country_micronesiafederatedstatesof = 2131886649;
    public static final int content_common_country_moldovarepublicof = 2131886650;
    public static final int content_common_country_monaco = 2131886651;
    public static final int content_common_country_mongolia = 2131886652;
    public static final int content_common_country_montenegro = 2131886653;
    public static final int content_common_country_montserrat = 2131886654;
    public static final int content_common_country_morocco = 2131886655;
    public static final int content_common_country_mozambique = 2131886656;
    public static final int content_common_country_myanmar = 2131886657;
    public static final int content_common_country_namibia = 2131886658;
    public static final int content_common_country_nauru = 2131886659;
    public static final int content_common_country_nepal = 2131886660;
    public static final int content_common_country_netherlands = 2131886661;
    public static final int content_common_country_new = 2131886662;
    public static final int content_common_country_newzealand = 2131886663;
    public static final int content_common_country_nicaragua = 2131886664;
    public static final int content_common_country_niger = 2131886665;
    public static final int content_common_country_nigeria = 2131886666;
    public static final int content_common_country_niue = 2131886667;
    public static final int content_common_country_norfolkisland = 2131886668;
    public static final int content_common_country_northernmarianaislands = 2131886669;
    public static final int content_common_country_norway = 2131886670;
    public static final int content_common_country_oman = 2131886671;
    public static final int content_common_country_pakistan = 2131886672;
    public static final int content_common_country_palau = 2131886673;
    public static final int content_common_country_palestinianterritoryoccupied = 2131886674;
    public static final int content_common_country_panama = 2131886675;
    public static final int content_common_country_papuanewguinea = 2131886676;
    public static final int content_common_country_paraguay = 2131886677;
    public static final int content_common_country_peru = 2131886678;
    public static final int content_common_country_philippines = 2131886679;
    public static final int content_common_country_pitcairn = 2131886680;
    public static final int content_common_country_poland = 2131886681;
    public static final int content_common_country_portugal = 2131886682;
    public static final int content_common_country_puertorico = 2131886683;
    public static final int content_common_country_qatar = 2131886684;
    public static final int content_common_country_reunion = 2131886685;
    public static final int content_common_country_romania = 2131886686;
    public static final int content_common_country_russianfederation = 2131886687;
    public static final int content_common_country_rwanda = 2131886688;
    public static final int content_common_country_saintbarthelemy = 2131886689;
    public static final int content_common_country_sainthelenaascensionandtristandacunha = 2131886690;
    public static final int content_common_country_saintkittsandnevis = 2131886691;
    public static final int content_common_country_saintlucia = 2131886692;
    public static final int content_common_country_saintmartinfrenchpart = 2131886693;
    public static final int content_common_country_saintpierreandmiquelon = 2131886694;
    public static final int content_common_country_saintvincentandthegrenadines = 2131886695;
    public static final int content_common_country_samoa = 2131886696;
    public static final int content_common_country_sanmarino = 2131886697;
    public static final int content_common_country_saotomeandprincipe = 2131886698;
    public static final int content_common_country_saudiarabia = 2131886699;
    public static final int content_common_country_senegal = 2131886700;
    public static final int content_common_country_serbia = 2131886701;
    public static final int content_common_country_seychelles = 2131886702;
    public static final int content_common_country_sierraleone = 2131886703;
    public static final int content_common_country_singapore = 2131886704;
    public static final int content_common_country_sintmaartendutchpart = 2131886705;
    public static final int content_common_country_slovakia = 2131886706;
    public static final int content_common_country_slovenia = 2131886707;
    public static final int content_common_country_solomonislands = 2131886708;
    public static final int content_common_country_somalia = 2131886709;
    public static final int content_common_country_southafrica = 2131886710;
    public static final int content_common_country_southgeorgiaandthesouthsandwichislands = 2131886711;
    public static final int content_common_country_southsudan = 2131886712;
    public static final int content_common_country_spain = 2131886713;
    public static final int content_common_country_srilanka = 2131886714;
    public static final int content_common_country_sudan = 2131886715;
    public static final int content_common_country_suriname = 2131886716;
    public static final int content_common_country_svalbardandjanmayen = 2131886717;
    public static final int content_common_country_swaziland = 2131886718;
    public static final int content_common_country_sweden = 2131886719;
    public static final int content_common_country_switzerland = 2131886720;
    public static final int content_common_country_syrianarabrepublic = 2131886721;
    public static final int content_common_country_taiwanprovinceofchina = 2131886722;
    public static final int content_common_country_tajikistan = 2131886723;
    public static final int content_common_country_tanzaniaunitedrepublicof = 2131886724;
    public static final int content_common_country_thailand = 2131886725;
    public static final int content_common_country_timorleste = 2131886726;
    public static final int content_common_country_togo = 2131886727;
    public static final int content_common_country_tokelau = 2131886728;
    public static final int content_common_country_tonga = 2131886729;
    public static final int content_common_country_trinidadandtobago = 2131886730;
    public static final int content_common_country_tunisia = 2131886731;
    public static final int content_common_country_turkey = 2131886732;
    public static final int content_common_country_turkmenistan = 2131886733;
    public static final int content_common_country_turksandcaicosislands = 2131886734;
    public static final int content_common_country_tuvalu = 2131886735;
    public static final int content_common_country_uganda = 2131886736;
    public static final int content_common_country_ukraine = 2131886737;
    public static final int content_common_country_unitedarabemirates = 2131886738;
    public static final int content_common_country_unitedkingdom = 2131886739;
    public static final int content_common_country_unitedstates = 2131886740;
    public static final int content_common_country_unitedstatesminoroutlyingislands = 2131886741;
    public static final int content_common_country_uruguay = 2131886742;
    public static final int content_common_country_uzbekistan = 2131886743;
    public static final int content_common_country_vanuatu = 2131886744;
    public static final int content_common_country_venezuelabolivarianrepublicof = 2131886745;
    public static final int content_common_country_vietnam = 2131886746;
    public static final int content_common_country_virgin = 2131886747;
    public static final int content_common_country_virginislandsus = 2131886748;
    public static final int content_common_country_wallisandfutuna = 2131886749;
    public static final int content_common_country_westernsahara = 2131886750;
    public static final int content_common_country_yemen = 2131886751;
    public static final int content_common_country_zambia = 2131886752;
    /**
     * Last country field, 2131886753 = 2131886504 + 249. content_common_credit_card_expire_date
     * follows at 2131886754 with no skipped value, so the country range is bounded only by its
     * neighbours and has no spare room for another entry.
     */
    public static final int content_common_country_zimbabwe = 2131886753;
    public static final int content_common_credit_card_expire_date = 2131886754;
    public static final int content_common_cvc_cvv = 2131886755;
    public static final int content_common_date = 2131886756;
    public static final int content_common_date_of_birth = 2131886757;
    public static final int content_common_details = 2131886758;
    public static final int content_common_direction_in = 2131886759;
    public static final int content_common_direction_out = 2131886760;
    public static final int content_common_disable = 2131886761;
    public static final int content_common_editing = 2131886762;
    public static final int content_common_email = 2131886763;
    public static final int content_common_email_incorrect = 2131886764;
    public static final int content_common_embossing_name_header = 2131886765;
    public static final int content_common_enable = 2131886766;
    /**
     * Four content_common_exchange_amount_ fields, 2131886767 to 2131886770, max and min each with
     * an _unlimited twin one number above it.
     */
    public static final int content_common_exchange_amount_max = 2131886767;
    public static final int content_common_exchange_amount_max_unlimited = 2131886768;
    public static final int content_common_exchange_amount_min = 2131886769;
    public static final int content_common_exchange_amount_min_unlimited = 2131886770;
    public static final int content_common_external_card_number = 2131886771;
    public static final int content_common_external_fee = 2131886772;
    /**
     * Blank final set to 2131886773 by the static initializer, between content_common_external_fee
     * (2131886772) and content_common_fee_loading (2131886774). It is a different number from the
     * top-level fee field (2131887308). Because javac does not inline it, recompiling
     * StringResourceIds alone is enough for callers to see a changed value, unlike the inline
     * fields around it.
     */
    public static final int content_common_fee;
    public static final int content_common_fee_loading = 2131886774;
    public static final int content_common_first_name = 2131886775;
    public static final int content_common_free = 2131886776;
    public static final int content_common_from_card = 2131886777;
    public static final int content_common_from_wallet = 2131886778;
    public static final int content_common_help = 2131886779;
    public static final int content_common_i_accept = 2131886780;
    public static final int content_common_info_filled = 2131886781;
    public static final int content_common_landing_page = 2131886782;
    public static final int content_common_last_name = 2131886783;
    public static final int content_common_limits = 2131886784;
    public static final int content_common_limits_and_fees = 2131886785;
    public static final int content_common_limits_max = 2131886786;
    public static final int content_common_limits_min = 2131886787;
    public static final int content_common_list_of_notifications = 2131886788;
    /**
     * content_common_month_few (2131886789), content_common_month_many (2131886790) and
     * content_common_month_one (2131886791) are three separate fields in name order; nothing in
     * this class chooses among them.
     */
    public static final int content_common_month_few = 2131886789;
    public static final int content_common_month_many = 2131886790;
    public static final int content_common_month_one = 2131886791;
    public static final int content_common_name_of_link = 2131886792;
    public static final int content_common_operation = 2131886793;
    public static final int content_common_order_card_delivery_address = 2131886794;
    public static final int content_common_order_card_delivery_post_type = 2131886795;
    public static final int content_common_order_card_first = 2131886796;
    public static final int content_common_order_card_second = 2131886797;
    public static final int content_common_outgoing_amount = 2131886798;
    public static final int content_common_passport = 2131886799;
    public static final int content_common_password_complexity = 2131886800;
    public static final int content_common_pay_pal = 2131886801;
    public static final int content_common_pay_specified_amount = 2131886802;
    /**
     * Four content_common_payment_limit_ fields, 2131886803 to 2131886806, max before min by name.
     */
    public static final int content_common_payment_limit_max_unlimited = 2131886803;
    public static final int content_common_payment_limit_max_with_fee = 2131886804;
    public static final int content_common_payment_limit_min_unlimited = 2131886805;
    public static final int content_common_payment_limit_min_with_fee = 2131886806;
    public static final int content_common_payment_result_sent_success = 2131886807;
    public static final int content_common_phone = 2131886808;
    public static final int content_common_phone_incorrect = 2131886809;
    public static final int content_common_product = 2131886810;
    public static final int content_common_purse_number = 2131886811;
    public static final int content_common_recharge_amount = 2131886812;
    /**
     * Set to 2131886813 in the static initializer, filling the slot between
     * content_common_recharge_amount (2131886812) and content_common_refill (2131886814); it is
     * unrelated in number to the bare recipient field (2131887588). Because its value is not a
     * constant expression, a switch that uses content_common_recipient as a case label will not
     * compile.
     */
    public static final int content_common_recipient;
    public static final int content_common_refill = 2131886814;
    public static final int content_common_reissue_card = 2131886815;
    public static final int content_common_remember_card = 2131886816;
    public static final int content_common_request_accepted = 2131886817;
    public static final int content_common_save = 2131886818;
    public static final int content_common_search_query_hint = 2131886819;
    public static final int content_common_send_action = 2131886820;
    public static final int content_common_sender = 2131886821;
    public static final int content_common_skip = 2131886822;
    public static final int content_common_sms = 2131886823;
    public static final int content_common_status = 2131886824;
    public static final int content_common_sum = 2131886825;
    public static final int content_common_support = 2131886826;
    public static final int content_common_to_wallet = 2131886827;
    public static final int content_common_total = 2131886828;
    public static final int content_common_transaction = 2131886829;
    public static final int content_common_transaction_exchange_rate = 2131886830;
    public static final int content_common_transaction_number = 2131886831;
    public static final int content_common_transfer_amount = 2131886832;
    public static final int content_common_transfer_specified_amount = 2131886833;
    public static final int content_common_transfer_to_webmoney_wallet_webmoney_number = 2131886834;
    public static final int content_common_unlimited = 2131886835;
    public static final int content_common_vat = 2131886836;
    public static final int content_common_vat_short = 2131886837;
    public static final int content_common_wallet_for_payment = 2131886838;
    public static final int content_common_withdrawal = 2131886839;
    public static final int content_common_your_email = 2131886840;
    public static final int content_common_your_first_name = 2131886841;
    public static final int content_common_your_last_name = 2131886842;
    public static final int content_constraint_bottom_sheet_title = 2131886843;
    public static final int content_country_select = 2131886844;
    public static final int content_currency_exchange_rate = 2131886845;
    public static final int content_currency_exchange_rate_loading = 2131886846;
    public static final int content_currency_exchange_rate_update = 2131886847;
    public static final int content_dashboard_notifications_count = 2131886848;
    public static final int content_dialog_block_card_gps_desc = 2131886849;
    public static final int content_dialog_title_card_block_confirmation = 2131886850;
    public static final int content_dialog_transfer_friend_contact_email_info_title = 2131886851;
    public static final int content_dialog_transfer_friend_contact_info_body = 2131886852;
    public static final int content_dialog_transfer_friend_contact_phone_info_title = 2131886853;
    /**
     * The 20 in the name is only part of the name: the field holds 2131886854 like any other, and
     * nothing in this class checks a length.
     */
    public static final int content_embossing_name_20_symbols_desc = 2131886854;
    public static final int content_embossing_name_hint = 2131886855;
    public static final int content_embossing_name_nonlatin = 2131886856;
    public static final int content_empty_view = 2131886857;
    public static final int content_error_unknown_status = 2131886858;
    public static final int content_ext_card_dialog_remove_content = 2131886859;
    public static final int content_ext_card_successfully_removed = 2131886860;
    public static final int content_hint_reset_old_phone_number = 2131886861;
    public static final int content_info_recharge_from_webmoney = 2131886862;
    public static final int content_info_transfer_to_webmoney = 2131886863;
    public static final int content_list_news_empty = 2131886864;
    public static final int content_list_transactions_custom_period_empty = 2131886865;
    public static final int content_list_transactions_empty = 2131886866;
    public static final int content_mastercard_month_year = 2131886867;
    public static final int content_mastercard_pancode_hidden = 2131886868;
    public static final int content_mastercard_valid_thru = 2131886869;
    public static final int content_membership_app_description = 2131886870;
    public static final int content_membership_epa_account = 2131886871;
    public static final int content_membership_personal_account = 2131886872;
    public static final int content_membership_result_subtitle_text = 2131886873;
    public static final int content_membership_result_title_text = 2131886874;
    public static final int content_new_product_title = 2131886875;
    public static final int content_newproduct_add_tooltip = 2131886876;
    public static final int content_no_partner_links = 2131886877;
    /**
     * Three content_operation_custom_period_ fields, 2131886878 to 2131886880, ordered day, hour,
     * minute by name.
     */
    public static final int content_operation_custom_period_day = 2131886878;
    public static final int content_operation_custom_period_hour = 2131886879;
    public static final int content_operation_custom_period_minute = 2131886880;
    /**
     * Ten content_operation_limit_ fields: five max_amount ones (2131886881 to 2131886885), then
     * five num_transactions ones (2131886886 to 2131886890), each set ordered all_time,
     * custom_period, daily, monthly, weekly. While no field is inserted among them, adding 5 to a
     * max_amount field gives its num_transactions twin; daily gives 2131886883 + 5 = 2131886888.
     */
    public static final int content_operation_limit_max_amount_all_time = 2131886881;
    public static final int content_operation_limit_max_amount_custom_period = 2131886882;
    public static final int content_operation_limit_max_amount_daily = 2131886883;
    public static final int content_operation_limit_max_amount_monthly = 2131886884;
    public static final int content_operation_limit_max_amount_weekly = 2131886885;
    public static final int content_operation_limit_num_transactions_all_time = 2131886886;
    public static final int content_operation_limit_num_transactions_custom_period = 2131886887;
    public static final int content_operation_limit_num_transactions_daily = 2131886888;
    public static final int content_operation_limit_num_transactions_monthly = 2131886889;
    public static final int content_operation_limit_num_transactions_weekly = 2131886890;
    public static final int content_otp_code_description = 2131886891;
    public static final int content_otp_help = 2131886892;
    public static final int content_otp_reset_help = 2131886893;
    public static final int content_pass_restore = 2131886894;
    /**
     * Five content_password_checker_help_ fields, 2131886895 to 2131886899, then three reliability
     * fields from 2131886903, with content_password_invent and the two lifetime fields between
     * them.
     */
    public static final int content_password_checker_help_base = 2131886895;
    public static final int content_password_checker_help_length = 2131886896;
    public static final int content_password_checker_help_letters = 2131886897;
    public static final int content_password_checker_help_numbers = 2131886898;
    public static final int content_password_checker_help_special_symbols = 2131886899;
    public static final int content_password_invent = 2131886900;
    public static final int content_password_lifetime = 2131886901;
    public static final int content_password_lifetime_help = 2131886902;
    public static final int content_password_reliability_reliable = 2131886903;
    public static final int content_password_reliability_unreliable = 2131886904;
    public static final int content_password_reliability_weak = 2131886905;
    public static final int content_password_repeat = 2131886906;
    public static final int content_payment_confirmation_push_hint = 2131886907;
    public static final int content_payment_confirmation_sms_hint = 2131886908;
    public static final int content_payment_push_hint = 2131886909;
    public static final int content_personal_data_confirm_resend = 2131886910;
    public static final int content_pin_change_desc = 2131886911;
    public static final int content_pin_edit_desc = 2131886912;
    public static final int content_pin_pull_show_desc = 2131886913;
    public static final int content_pin_set_desc = 2131886914;
    public static final int content_pin_set_title = 2131886915;
    public static final int content_pin_show = 2131886916;
    public static final int content_promo_activate_description = 2131886917;
    /**
     * content_promo_description_1 to content_promo_description_5 hold 2131886918 to 2131886922, so
     * suffix n maps to 2131886917 + n; suffix 3 gives 2131886920. content_promo_description_title
     * follows at 2131886923 and is outside that arithmetic.
     */
    public static final int content_promo_description_1 = 2131886918;
    public static final int content_promo_description_2 = 2131886919;
    public static final int content_promo_description_3 = 2131886920;
    public static final int content_promo_description_4 = 2131886921;
    public static final int content_promo_description_5 = 2131886922;
    public static final int content_promo_description_title = 2131886923;
    public static final int content_push_fin_operation_device_is_not_trusted = 2131886924;
    public static final int content_push_fin_operation_trusted_device = 2131886925;
    public static final int content_push_fin_switcher = 2131886926;
    public static final int content_recharge_bank_desc = 2131886927;
    public static final int content_recharge_bank_desc_warning = 2131886928;
    public static final int content_recharge_bankaccount_title = 2131886929;
    public static final int content_recharge_bankcard_from_my_card = 2131886930;
    public static final int content_recharge_bankcard_from_new_card = 2131886931;
    /**
     * Twelve content_refill_bank_ fields, 2131886932 to 2131886943, ordered by the word after the
     * prefix.
     */
    public static final int content_refill_bank_aba = 2131886932;
    public static final int content_refill_bank_address = 2131886933;
    public static final int content_refill_bank_bankname = 2131886934;
    public static final int content_refill_bank_corresponding_bank_aba = 2131886935;
    public static final int content_refill_bank_corresponding_bank_details = 2131886936;
    public static final int content_refill_bank_corresponding_number = 2131886937;
    public static final int content_refill_bank_details = 2131886938;
    public static final int content_refill_bank_help = 2131886939;
    public static final int content_refill_bank_iban = 2131886940;
    public static final int content_refill_bank_recipient = 2131886941;
    public static final int content_refill_bank_recipient_address = 2131886942;
    public static final int content_refill_bank_swift = 2131886943;
    public static final int content_refill_eur = 2131886944;
    public static final int content_refill_eur_lth = 2131886945;
    public static final int content_registration_help = 2131886946;
    /**
     * Eight content_reports_filter_ fields, 2131886947 to 2131886954.
     */
    public static final int content_reports_filter_additionally = 2131886947;
    public static final int content_reports_filter_currencies = 2131886948;
    public static final int content_reports_filter_direction = 2131886949;
    public static final int content_reports_filter_order_number = 2131886950;
    public static final int content_reports_filter_products = 2131886951;
    public static final int content_reports_filter_recipient = 2131886952;
    public static final int content_reports_filter_toolbar_filter = 2131886953;
    public static final int content_reports_filter_transaction_number = 2131886954;
    public static final int content_scan_card = 2131886955;
    public static final int content_screen_result_success_subtitle_change_phone = 2131886956;
    public static final int content_screen_result_success_text = 2131886957;
    public static final int content_screen_result_success_title_change_phone = 2131886958;
    /**
     * content_setting_header_account (2131886959) uses the singular setting_ and so sorts ahead of
     * the forty-six content_settings_ fields that follow, 2131886960 to 2131887005.
     */
    public static final int content_setting_header_account = 2131886959;
    public static final int content_settings_account_addresses = 2131886960;
    public static final int content_settings_activity_history = 2131886961;
    public static final int content_settings_add_email = 2131886962;
    public static final int content_settings_add_phone = 2131886963;
    public static final int content_settings_address_delete_dialog_title = 2131886964;
    public static final int content_settings_application_logout = 2131886965;
    public static final int content_settings_application_notifications = 2131886966;
    public static final int content_settings_biometric = 2131886967;
    public static final int content_settings_change_acc_password_lifetime_help = 2131886968;
    public static final int content_settings_change_acc_password_reset_help = 2131886969;
    public static final int content_settings_change_email = 2131886970;
    public static final int content_settings_change_email_header = 2131886971;
    public static final int content_settings_change_phone = 2131886972;
    public static final int content_settings_change_phone_header = 2131886973;
    public static final int content_settings_header_application = 2131886974;
    public static final int content_settings_header_certificates = 2131886975;
    public static final int content_settings_header_security = 2131886976;
    public static final int content_settings_invisible_mode_description = 2131886977;
    public static final int content_settings_invisible_mode_title = 2131886978;
    public static final int content_settings_membership_application = 2131886979;
    public static final int content_settings_membership_application_title = 2131886980;
    /**
     * Six notification group fields, 2131886981 to 2131886986, then the push header at 2131886987.
     */
    public static final int content_settings_notification_group_cardoperations = 2131886981;
    public static final int content_settings_notification_group_incomingtransfer = 2131886982;
    public static final int content_settings_notification_group_merchant = 2131886983;
    public static final int content_settings_notification_group_news = 2131886984;
    public static final int content_settings_notification_group_outgoingtransfer = 2131886985;
    public static final int content_settings_notification_group_tickets = 2131886986;
    public static final int content_settings_notification_push_header = 2131886987;
    public static final int content_settings_notifications_email = 2131886988;
    public static final int content_settings_notifications_sms = 2131886989;
    /**
     * Five vibration fields, 2131886990 to 2131886994, ordered disabled, long, short, silent,
     * standard by name, not by strength.
     */
    public static final int content_settings_notifications_vibration_disabled = 2131886990;
    public static final int content_settings_notifications_vibration_long = 2131886991;
    public static final int content_settings_notifications_vibration_short = 2131886992;
    public static final int content_settings_notifications_vibration_silent = 2131886993;
    public static final int content_settings_notifications_vibration_standard = 2131886994;
    public static final int content_settings_operations_confirmation_sms_header = 2131886995;
    public static final int content_settings_personal_data_change_email_success = 2131886996;
    public static final int content_settings_personal_data_change_phone_success = 2131886997;
    public static final int content_settings_personal_data_verify_email_success = 2131886998;
    public static final int content_settings_personal_data_verify_phone_success = 2131886999;
    public static final int content_settings_security_devices_managment = 2131887000;
    public static final int content_settings_security_password = 2131887001;
    public static final int content_settings_security_password_header = 2131887002;
    public static final int content_settings_security_payment_confirmation = 2131887003;
    public static final int content_settings_security_pin_header = 2131887004;
    public static final int content_settings_sms_description = 2131887005;
    public static final int content_signup_description = 2131887006;
    public static final int content_signup_promo = 2131887007;
    public static final int content_spinner_common_address_delivery_country = 2131887008;
    public static final int content_spinner_item_bank_transfer_sender_type = 2131887009;
    public static final int content_spinner_title_currency_exchange_wallet_section_recipient = 2131887010;
    public static final int content_spinner_title_currency_exchange_wallet_section_source = 2131887011;
    public static final int content_support_list_tickets_item_title = 2131887012;
    public static final int content_tariffs_more = 2131887013;
    public static final int content_template_edit = 2131887014;
    public static final int content_template_save = 2131887015;
    public static final int content_templates_dialog_confirm_delete_body = 2131887016;
    public static final int content_templates_item_overflow_menu_delete = 2131887017;
    public static final int content_templates_item_overflow_menu_edit = 2131887018;
    public static final int content_templates_item_overflow_menu_edit_bank_template = 2131887019;
    public static final int content_templates_item_overflow_menu_edit_bank_template_name = 2131887020;
    public static final int content_templates_no_templates = 2131887021;
    public static final int content_toolbar_promo = 2131887022;
    public static final int content_toolbar_recharge_by_card = 2131887023;
    /**
     * Three content_transaction_detail_state_ fields, 2131887024 to 2131887026, ordered confirmed,
     * declined, waiting.
     */
    public static final int content_transaction_detail_state_confirmed = 2131887024;
    public static final int content_transaction_detail_state_declined = 2131887025;
    public static final int content_transaction_detail_state_waiting = 2131887026;
    public static final int content_transaction_details = 2131887027;
    public static final int content_transaction_filter_calendar_clear = 2131887028;
    public static final int content_transaction_filter_calendar_lifetime = 2131887029;
    /**
     * The numbers 47, 81 and 82 belong only to the names: the fields hold the consecutive values
     * 2131887030, 2131887031 and 2131887032. Code cannot build one of these from an operation
     * number by arithmetic and needs an explicit mapping, with
     * content_transaction_operation_type_unknown at 2131887033 for anything else it chooses.
     */
    public static final int content_transaction_operation_type_47 = 2131887030;
    public static final int content_transaction_operation_type_81 = 2131887031;
    public static final int content_transaction_operation_type_82 = 2131887032;
    public static final int content_transaction_operation_type_unknown = 2131887033;
    public static final int content_transactions_filter = 2131887034;
    public static final int content_transactions_list_error = 2131887035;
    public static final int content_transactions_pagination_error = 2131887036;
    /**
     * Fifty content_transfer_ fields, 2131887037 to 2131887086; the
     * content_transfer_bank_template_ ones inside them cover 2131887044 to 2131887067.
     */
    public static final int content_transfer_another_person = 2131887037;
    public static final int content_transfer_any_bank_card_option_mine = 2131887038;
    public static final int content_transfer_any_bank_card_option_new = 2131887039;
    public static final int content_transfer_bank_recipient_company_error = 2131887040;
    public static final int content_transfer_bank_recipient_first_name_error = 2131887041;
    public static final int content_transfer_bank_recipient_last_name_error = 2131887042;
    public static final int content_transfer_bank_recipient_patronymic_error = 2131887043;
    public static final int content_transfer_bank_template_missing_field = 2131887044;
    public static final int content_transfer_bank_template_missing_fields = 2131887045;
    public static final int content_transfer_bank_template_recipient_address = 2131887046;
    public static final int content_transfer_bank_template_recipient_address_help_company = 2131887047;
    public static final int content_transfer_bank_template_recipient_address_help_individual = 2131887048;
    public static final int content_transfer_bank_template_recipient_bank_account = 2131887049;
    public static final int content_transfer_bank_template_recipient_bank_account_help = 2131887050;
    public static final int content_transfer_bank_template_recipient_bank_name = 2131887051;
    public static final int content_transfer_bank_template_recipient_bank_name_help = 2131887052;
    public static final int content_transfer_bank_template_recipient_bank_swift = 2131887053;
    public static final int content_transfer_bank_template_recipient_bank_swift_help = 2131887054;
    public static final int content_transfer_bank_template_recipient_city = 2131887055;
    public static final int content_transfer_bank_template_recipient_city_help_company = 2131887056;
    public static final int content_transfer_bank_template_recipient_city_help_individual = 2131887057;
    public static final int content_transfer_bank_template_recipient_correspondent = 2131887058;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_account = 2131887059;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_name = 2131887060;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_name_help = 2131887061;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_swift = 2131887062;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_swift_help = 2131887063;
    public static final int content_transfer_bank_template_recipient_help_individual = 2131887064;
    public static final int content_transfer_bank_template_recipient_helper_company = 2131887065;
    public static final int content_transfer_bank_template_recipient_helper_company_example = 2131887066;
    public static final int content_transfer_bank_template_recipient_hint_company = 2131887067;
    public static final int content_transfer_currency_exchange = 2131887068;
    public static final int content_transfer_in_bank_account = 2131887069;
    public static final int content_transfer_in_ext_card = 2131887070;
    public static final int content_transfer_in_my_epa_card = 2131887071;
    public static final int content_transfer_in_my_webmoney_purse = 2131887072;
    public static final int content_transfer_in_webmoney_any_purse = 2131887073;
    public static final int content_transfer_out_bank_account = 2131887074;
    public static final int content_transfer_out_ext_card = 2131887075;
    public static final int content_transfer_out_my_epa_card = 2131887076;
    public static final int content_transfer_out_my_webmoney_purse = 2131887077;
    public static final int content_transfer_out_yandex = 2131887078;
    public static final int content_transfer_to_any_card_title = 2131887079;
    public static final int content_transfer_to_card_help_rub = 2131887080;
    public static final int content_transfer_to_card_help_usdeur = 2131887081;
    public static final int content_transfer_to_mobile_phone = 2131887082;
    public static final int content_transfer_to_qiwi = 2131887083;
    public static final int content_transfer_to_vk = 2131887084;
    public static final int content_transfer_to_yandex = 2131887085;
    public static final int content_transfer_tocard_card_amount = 2131887086;
    /**
     * Seven content_user_ fields from 2131887087, with the five status fields at 2131887089 to
     * 2131887093.
     */
    public static final int content_user_name_anonym = 2131887087;
    public static final int content_user_register_agreement = 2131887088;
    public static final int content_user_status_unverified = 2131887089;
    public static final int content_user_status_verification_button = 2131887090;
    public static final int content_user_status_verification_pending = 2131887091;
    public static final int content_user_status_verification_rejected = 2131887092;
    public static final int content_user_status_verified = 2131887093;
    public static final int content_verification_address_header = 2131887094;
    public static final int content_verification_header_remediation = 2131887095;
    public static final int content_verification_identity_header = 2131887096;
    public static final int content_wallet = 2131887097;
    public static final int content_wb_transfer_success_subtitle = 2131887098;
    public static final int content_wm_result_subtitle = 2131887099;
    /**
     * Closes the content_ run at 2131887100; cookies_policy takes 2131887101 next.
     */
    public static final int content_wm_result_title = 2131887100;
    public static final int cookies_policy = 2131887101;
    public static final int copy = 2131887102;
    public static final int country_not_found = 2131887103;
    /**
     * Seven credit_card_ fields, 2131887104 to 2131887110, two buttons, a header and four
     * placeholders.
     */
    public static final int credit_card_button_cancel = 2131887104;
    public static final int credit_card_button_complete = 2131887105;
    public static final int credit_card_header = 2131887106;
    public static final int credit_card_placeholder_card_holder_name = 2131887107;
    public static final int credit_card_placeholder_expiration = 2131887108;
    public static final int credit_card_placeholder_number = 2131887109;
    public static final int credit_card_placeholder_security_code = 2131887110;
    /**
     * Seventeen currency_ fields, 2131887111 to 2131887127. Similar names still hold separate
     * numbers: currency_eur is 2131887113, currency_euro 2131887114, common_eur 2131886336 and
     * products_currency_eur 2131887577. Likewise currency_usa_dollar (2131887125) differs from
     * currency_usd (2131887126), so an equality test must use the exact field meant.
     */
    public static final int currency_brazilian_real = 2131887111;
    public static final int currency_canadian_dollar = 2131887112;
    public static final int currency_eur = 2131887113;
    public static final int currency_euro = 2131887114;
    public static final int currency_hongkong_dollar = 2131887115;
    public static final int currency_indian_rupee = 2131887116;
    public static final int currency_indonesian_rupiah = 2131887117;
    public static final int currency_israeli_shekel = 2131887118;
    public static final int currency_japanese_yen = 2131887119;
    public static final int currency_philippine_peso = 2131887120;
    public static final int currency_pound_sterling = 2131887121;
    public static final int currency_ruble = 2131887122;
    public static final int currency_swedish_krona = 2131887123;
    public static final int currency_thai_baht = 2131887124;
    public static final int currency_usa_dollar = 2131887125;
    public static final int currency_usd = 2131887126;
    public static final int currency_vietnamese_dong = 2131887127;
    public static final int dashboard_clipboard_wallet_numer_helper = 2131887128;
    public static final int dashboard_detailed_account_card_np_title = 2131887129;
    public static final int dashboard_detailed_account_card_title = 2131887130;
    /**
     * default_error_msg (2131887131) is distinct from error_common_unknown (2131887250) and
     * service_temporary_unavailable (2131887650); code that uses one of them as a fallback has to
     * name the one it means.
     */
    public static final int default_error_msg = 2131887131;
    public static final int default_transaction_description = 2131887132;
    public static final int default_transaction_description_payment = 2131887133;
    /**
     * Last field of the second run, 2131887134; the next declaration skips 2131887135.
     */
    public static final int default_transaction_description_payment_mass = 2131887134;
    /**
     * Third run starts at 2131887136, after the skipped 2131887135, and lasts to
     * fingerprint_not_recognized; here a value is 2131887136 plus the number of fields declared
     * after this one. The nine device_management_ fields end at 2131887144.
     */
    public static final int device_management_current = 2131887136;
    public static final int device_management_linked_devices = 2131887137;
    public static final int device_management_no_devices = 2131887138;
    public static final int device_management_trusted_device = 2131887139;
    public static final int device_management_trusted_devices_description = 2131887140;
    public static final int device_management_unknown_device = 2131887141;
    public static final int device_management_unlink_dialog_button = 2131887142;
    public static final int device_management_unlink_dialog_description = 2131887143;
    public static final int device_management_unlink_dialog_title = 2131887144;
    /**
     * Twenty-two dialog_ fields, 2131887145 to 2131887166. The card service bodies come as plain
     * (2131887145), expired (2131887146), expired_vat (2131887147) and vat (2131887148), in name
     * order rather than in pairs.
     */
    public static final int dialog_body_card_service = 2131887145;
    public static final int dialog_body_card_service_expired = 2131887146;
    public static final int dialog_body_card_service_expired_vat = 2131887147;
    public static final int dialog_body_card_service_vat = 2131887148;
    public static final int dialog_body_remove_linked_account = 2131887149;
    public static final int dialog_body_revoke_active_session = 2131887150;
    public static final int dialog_body_save_changes_address = 2131887151;
    public static final int dialog_btn_save_changes_address_cancel = 2131887152;
    public static final int dialog_btn_save_changes_address_ok = 2131887153;
    public static final int dialog_card_service_expire = 2131887154;
    public static final int dialog_card_service_free = 2131887155;
    public static final int dialog_card_service_main_content = 2131887156;
    public static final int dialog_card_service_month_content = 2131887157;
    public static final int dialog_card_service_purchases = 2131887158;
    public static final int dialog_card_service_title = 2131887159;
    public static final int dialog_clear_data_content = 2131887160;
    public static final int dialog_positive_button_title_revoke_active_session = 2131887161;
    public static final int dialog_title_payments_webmoney = 2131887162;
    public static final int dialog_title_remove_linked_account = 2131887163;
    public static final int dialog_title_revoke_active_session = 2131887164;
    public static final int dialog_title_save_changes_address = 2131887165;
    public static final int dialog_vk_id_list_header = 2131887166;
    /**
     * Four document_status_ fields, 2131887167 to 2131887170.
     */
    public static final int document_status_preprocess_error_unknown = 2131887167;
    public static final int document_status_preprocess_in_queue = 2131887168;
    public static final int document_status_preprocess_ready = 2131887169;
    public static final int document_status_uploaded = 2131887170;
    /**
     * Eight dummy_text_description_ fields, 2131887171 to 2131887178.
     */
    public static final int dummy_text_description_affiliate = 2131887171;
    public static final int dummy_text_description_home = 2131887172;
    public static final int dummy_text_description_news = 2131887173;
    public static final int dummy_text_description_settings = 2131887174;
    public static final int dummy_text_description_support = 2131887175;
    public static final int dummy_text_description_transaction = 2131887176;
    public static final int dummy_text_description_transfer_in = 2131887177;
    public static final int dummy_text_description_transfer_out = 2131887178;
    /**
     * Fields with the edittetxt_ prefix and those with edittext_ form two separate runs,
     * 2131887179 to 2131887188 and 2131887189 to 2131887224. A prefix search for one will not find
     * the other.
     */
    public static final int edittetxt_help_bank_aba = 2131887179;
    public static final int edittetxt_help_bank_address = 2131887180;
    public static final int edittetxt_help_bank_city = 2131887181;
    public static final int edittetxt_help_bic_russia = 2131887182;
    public static final int edittetxt_help_cnaps = 2131887183;
    public static final int edittetxt_help_post_code = 2131887184;
    public static final int edittetxt_help_recipient_first_name = 2131887185;
    public static final int edittetxt_help_recipient_last_name = 2131887186;
    public static final int edittetxt_help_sort_code = 2131887187;
    public static final int edittetxt_help_state_or_province = 2131887188;
    public static final int edittext_help_recipient_account_number_suffix = 2131887189;
    public static final int edittext_help_recipient_account_type = 2131887190;
    public static final int edittext_help_recipient_bank_code = 2131887191;
    public static final int edittext_help_recipient_branch_code = 2131887192;
    public static final int edittext_help_recipient_cnpj = 2131887193;
    public static final int edittext_help_recipient_cpf = 2131887194;
    public static final int edittext_help_transaction_code = 2131887195;
    public static final int edittext_help_vo_code = 2131887196;
    public static final int edittext_helper_first_name = 2131887197;
    public static final int edittext_helper_first_name_example = 2131887198;
    public static final int edittext_helper_last_name = 2131887199;
    public static final int edittext_helper_last_name_example = 2131887200;
    public static final int edittext_hint_account_correspondent = 2131887201;
    public static final int edittext_hint_bank_city = 2131887202;
    public static final int edittext_hint_bank_name_correspondent = 2131887203;
    public static final int edittext_hint_bik = 2131887204;
    public static final int edittext_hint_bik_correspondent = 2131887205;
    public static final int edittext_hint_cnaps = 2131887206;
    public static final int edittext_hint_first_name = 2131887207;
    public static final int edittext_hint_last_name = 2131887208;
    public static final int edittext_hint_new_email = 2131887209;
    public static final int edittext_hint_patronymic = 2131887210;
    public static final int edittext_hint_phone_number = 2131887211;
    public static final int edittext_hint_recipient_account_number_suffix = 2131887212;
    public static final int edittext_hint_recipient_account_type = 2131887213;
    public static final int edittext_hint_recipient_bank_code = 2131887214;
    public static final int edittext_hint_recipient_branch_code = 2131887215;
    public static final int edittext_hint_recipient_cnpj = 2131887216;
    public static final int edittext_hint_recipient_cpf = 2131887217;
    public static final int edittext_hint_reg_number = 2131887218;
    public static final int edittext_hint_select_operator = 2131887219;
    public static final int edittext_hint_sort_code = 2131887220;
    public static final int edittext_hint_transaction_code = 2131887221;
    public static final int edittext_hint_transfer_currency = 2131887222;
    /**
     * edittext_hint_vo_code (2131887223) and edittext_hint_vocode (2131887224) differ only by an
     * underscore, yet they are two fields with two numbers; edittext_help_vo_code (2131887196) is
     * a third.
     */
    public static final int edittext_hint_vo_code = 2131887223;
    public static final int edittext_hint_vocode = 2131887224;
    /**
     * Three email_ fields, 2131887225 to 2131887227, followed by enroll_description and
     * enroll_title.
     */
    public static final int email_not_verified = 2131887225;
    public static final int email_verified = 2131887226;
    public static final int email_verify = 2131887227;
    public static final int enroll_description = 2131887228;
    public static final int enroll_title = 2131887229;
    /**
     * Seven enter_code_confirm_ fields, 2131887230 to 2131887236.
     */
    public static final int enter_code_confirm_call = 2131887230;
    public static final int enter_code_confirm_call_counter_hint = 2131887231;
    public static final int enter_code_confirm_call_hint = 2131887232;
    public static final int enter_code_confirm_call_resend = 2131887233;
    public static final int enter_code_confirm_sms = 2131887234;
    public static final int enter_code_confirm_support = 2131887235;
    public static final int enter_code_confirm_support_write = 2131887236;
    public static final int enter_pin = 2131887237;
    public static final int epayments_systems_limited_privacy_policy = 2131887238;
    /**
     * Sixty-two error_ fields, 2131887239 to 2131887300, including the blank final
     * error_common_unknown at its positional slot.
     */
    public static final int error_activate_card_empty_number = 2131887239;
    public static final int error_activate_card_invalid_number = 2131887240;
    public static final int error_address_not_selected = 2131887241;
    public static final int error_biometric_enter = 2131887242;
    public static final int error_biometric_set = 2131887243;
    public static final int error_card_order_payment_source = 2131887244;
    public static final int error_common_edittext_incorrect_characters = 2131887245;
    public static final int error_common_image_load_failed = 2131887246;
    public static final int error_common_incorrect_code = 2131887247;
    public static final int error_common_network_connection_unsecured = 2131887248;
    public static final int error_common_network_unavailable = 2131887249;
    /**
     * Blank final, assigned 2131887250 in the static initializer, between
     * error_common_network_unavailable (2131887249) and
     * error_content_auth_access_code_change_not_equals (2131887251). As with the other blank
     * finals, reading it from another class makes the JVM initialize StringResourceIds first if
     * that has not happened.
     */
    public static final int error_common_unknown;
    public static final int error_content_auth_access_code_change_not_equals = 2131887251;
    public static final int error_content_auth_access_code_change_old_equals_new = 2131887252;
    public static final int error_content_auth_card_pin_change_not_equals = 2131887253;
    public static final int error_content_auth_card_pin_change_old_equals_new = 2131887254;
    public static final int error_creditcard_cardholder = 2131887255;
    public static final int error_creditcard_date_expired = 2131887256;
    public static final int error_creditcard_incorrect_cvc_cvv = 2131887257;
    public static final int error_currency_exchange_rate = 2131887258;
    public static final int error_date_of_birth_empty = 2131887259;
    public static final int error_edittext_18_years_old = 2131887260;
    public static final int error_edittext_card_number_invalid = 2131887261;
    public static final int error_edittext_common_data_incorrect = 2131887262;
    public static final int error_edittext_common_empty = 2131887263;
    public static final int error_edittext_common_payment_sum_empty = 2131887264;
    public static final int error_edittext_common_sum_empty = 2131887265;
    public static final int error_edittext_constraint_cyrillic = 2131887266;
    public static final int error_edittext_constraint_latin = 2131887267;
    public static final int error_edittext_date_incorrect = 2131887268;
    public static final int error_edittext_empty_short = 2131887269;
    public static final int error_edittext_finance_balance_not_positive = 2131887270;
    public static final int error_edittext_incorrect_wallet = 2131887271;
    /**
     * Four sum comparison fields, 2131887272 to 2131887275: the two given_ variants first, then
     * the plain greater_than and less_than.
     */
    public static final int error_edittext_sum_given_greater_than = 2131887272;
    public static final int error_edittext_sum_given_less_than = 2131887273;
    public static final int error_edittext_sum_greater_than = 2131887274;
    public static final int error_edittext_sum_less_than = 2131887275;
    public static final int error_edittext_transfer_sum_and_fee_exceed_balance = 2131887276;
    public static final int error_edittext_transfer_to_friend_recipient = 2131887277;
    public static final int error_edittext_transfer_to_webmoney_wallet_webmoney_incorrect = 2131887278;
    public static final int error_edittext_user_register_password_confirmation_not_equals = 2131887279;
    public static final int error_edittext_vk_id_incorrect = 2131887280;
    public static final int error_email_empty = 2131887281;
    public static final int error_embossing_name = 2131887282;
    public static final int error_fee_loading_failed = 2131887283;
    public static final int error_icon_content_description = 2131887284;
    public static final int error_network_ssl = 2131887285;
    public static final int error_no_application_found = 2131887286;
    public static final int error_otp_required = 2131887287;
    public static final int error_password_empty = 2131887288;
    public static final int error_password_incorrect = 2131887289;
    public static final int error_password_not_equal = 2131887290;
    /**
     * Four error_permission_ fields, 2131887291 to 2131887294, ordered camera, contacts, storage,
     * take_photo.
     */
    public static final int error_permission_camera_rejected = 2131887291;
    public static final int error_permission_contacts_rejected = 2131887292;
    public static final int error_permission_storage_rejected = 2131887293;
    public static final int error_permission_take_photo_rejected = 2131887294;
    public static final int error_phone_empty = 2131887295;
    public static final int error_snackbar_common_attachment_too_big = 2131887296;
    public static final int error_snackbar_support_chat_attachment_file_unsupported = 2131887297;
    public static final int error_snackbar_transfer_sum_with_fee_empty = 2131887298;
    public static final int error_templates_edit_name_invalid_format = 2131887299;
    public static final int error_user_password_expired = 2131887300;
    public static final int expand_button_title = 2131887301;
    public static final int exposed_dropdown_menu_content_description = 2131887302;
    public static final int ext_card_linking_info = 2131887303;
    public static final int ext_card_linking_title = 2131887304;
    public static final int fab_transformation_scrim_behavior = 2131887305;
    public static final int fab_transformation_sheet_behavior = 2131887306;
    public static final int fcm_fallback_notification_channel_label = 2131887307;
    public static final int fee = 2131887308;
    /**
     * Seven fingerprint_ fields end the third run at 2131887315 (fingerprint_not_recognized);
     * 2131887316 is skipped before font_family_light.
     */
    public static final int fingerprint_dialog_touch_sensor = 2131887309;
    public static final int fingerprint_error_hw_not_available = 2131887310;
    public static final int fingerprint_error_hw_not_present = 2131887311;
    public static final int fingerprint_error_lockout = 2131887312;
    public static final int fingerprint_error_no_fingerprints = 2131887313;
    public static final int fingerprint_error_user_canceled = 2131887314;
    public static final int fingerprint_not_recognized = 2131887315;
    /**
     * font_family_ takes 2131887317 to 2131887320. Skipped values come close together here: one
     * before this group, one after it (2131887321), two before google_authenticator (2131887326,
     * 2131887327), one before google_play_update_available_btn (2131887331) and one before
     * heavy_phone_code (2131887334).
     */
    public static final int font_family_light = 2131887317;
    public static final int font_family_medium = 2131887318;
    public static final int font_family_regular = 2131887319;
    public static final int font_family_thin = 2131887320;
    /**
     * generic_error_user_canceled (2131887322) and fingerprint_error_user_canceled (2131887314)
     * are separate fields with separate numbers.
     */
    public static final int generic_error_user_canceled = 2131887322;
    /**
     * Three goal_of_recharge fields, 2131887323 to 2131887325, the last run before two values are
     * skipped.
     */
    public static final int goal_of_recharge = 2131887323;
    public static final int goal_of_recharge_desc = 2131887324;
    public static final int goal_of_recharge_other = 2131887325;
    public static final int google_authenticator = 2131887328;
    public static final int google_authenticator_description = 2131887329;
    public static final int google_authenticator_store = 2131887330;
    public static final int google_play_update_available_btn = 2131887332;
    public static final int google_play_update_available_desc = 2131887333;
    /**
     * heavy_phone_code (2131887335) starts the run that lasts to products_external_cards_title.
     * Here a value is 2131887335 plus the number of fields after this one;
     * hint_edittext_account_password, five fields on, is 2131887340.
     */
    public static final int heavy_phone_code = 2131887335;
    public static final int helper_edittext_webmoney_fee_calculate_total_progress = 2131887336;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887337;
    /**
     * Two hint_edit_text_ fields (2131887338, 2131887339) precede the twenty-four hint_edittext_
     * fields (2131887340 to 2131887363) only because of name order; they are not a separate
     * series.
     */
    public static final int hint_edit_text_confirm_pass_in_recovery = 2131887338;
    public static final int hint_edit_text_recovery_fragment = 2131887339;
    public static final int hint_edittext_account_password = 2131887340;
    public static final int hint_edittext_auth_password = 2131887341;
    public static final int hint_edittext_bank_transfer_correspondent_country = 2131887342;
    public static final int hint_edittext_bank_transfer_country = 2131887343;
    public static final int hint_edittext_bank_transfer_latvia_reg_number = 2131887344;
    public static final int hint_edittext_bank_transfer_recipient = 2131887345;
    public static final int hint_edittext_bank_transfer_recipient_country = 2131887346;
    public static final int hint_edittext_bank_transfer_usa_aba = 2131887347;
    public static final int hint_edittext_change_password_new = 2131887348;
    public static final int hint_edittext_change_password_new_again = 2131887349;
    public static final int hint_edittext_change_password_old = 2131887350;
    public static final int hint_edittext_common_address_city = 2131887351;
    public static final int hint_edittext_common_address_city_index = 2131887352;
    public static final int hint_edittext_common_address_first = 2131887353;
    public static final int hint_edittext_common_address_region_full = 2131887354;
    public static final int hint_edittext_common_details_not_required = 2131887355;
    public static final int hint_edittext_common_details_optional = 2131887356;
    public static final int hint_edittext_common_details_required = 2131887357;
    public static final int hint_edittext_common_received_amount = 2131887358;
    public static final int hint_edittext_support_ticket_chat_message = 2131887359;
    public static final int hint_edittext_transfer_sum_incoming = 2131887360;
    public static final int hint_edittext_transfer_to_qiwi_wallet_number = 2131887361;
    public static final int hint_edittext_user_fill_personal_data_nationality = 2131887362;
    public static final int hint_edittext_vk_id = 2131887363;
    public static final int icon_content_description = 2131887364;
    public static final int invalid_contact_data = 2131887365;
    public static final int item_view_role_description = 2131887366;
    public static final int loading = 2131887367;
    public static final int long_transaction_description = 2131887368;
    /**
     * material_slider_range_end is 2131887369 and material_slider_range_start is 2131887370: end
     * comes first by name, so the two numbers do not follow start-then-end order.
     */
    public static final int material_slider_range_end = 2131887369;
    public static final int material_slider_range_start = 2131887370;
    public static final int message_invalid_pin_invalid = 2131887371;
    /**
     * Five missed_call_ fields, 2131887372 to 2131887376, separate from the ui_missed_call_ fields
     * later at 2131887953 to 2131887957.
     */
    public static final int missed_call_action = 2131887372;
    public static final int missed_call_desc = 2131887373;
    public static final int missed_call_enter_last_digits = 2131887374;
    public static final int missed_call_title = 2131887375;
    public static final int missed_call_warning = 2131887376;
    public static final int more_section_invitations_title = 2131887377;
    public static final int more_tab_header_help = 2131887378;
    public static final int more_tab_header_help_center = 2131887379;
    public static final int more_tab_invites_summary = 2131887380;
    public static final int more_tab_invites_title = 2131887381;
    /**
     * Thirty-five mtrl_ fields, 2131887382 to 2131887416; the mtrl_picker_ ones make up thirty-one
     * of them, 2131887386 to 2131887416.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887382;
    public static final int mtrl_chip_close_icon_content_description = 2131887383;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887384;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887385;
    public static final int mtrl_picker_a11y_next_month = 2131887386;
    public static final int mtrl_picker_a11y_prev_month = 2131887387;
    public static final int mtrl_picker_announce_current_selection = 2131887388;
    public static final int mtrl_picker_cancel = 2131887389;
    public static final int mtrl_picker_confirm = 2131887390;
    public static final int mtrl_picker_date_header_selected = 2131887391;
    public static final int mtrl_picker_date_header_title = 2131887392;
    public static final int mtrl_picker_date_header_unselected = 2131887393;
    public static final int mtrl_picker_day_of_week_column_header = 2131887394;
    public static final int mtrl_picker_invalid_format = 2131887395;
    public static final int mtrl_picker_invalid_format_example = 2131887396;
    public static final int mtrl_picker_invalid_format_use = 2131887397;
    public static final int mtrl_picker_invalid_range = 2131887398;
    public static final int mtrl_picker_navigate_to_year_description = 2131887399;
    public static final int mtrl_picker_out_of_range = 2131887400;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887401;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887402;
    public static final int mtrl_picker_range_header_selected = 2131887403;
    public static final int mtrl_picker_range_header_title = 2131887404;
    public static final int mtrl_picker_range_header_unselected = 2131887405;
    public static final int mtrl_picker_save = 2131887406;
    public static final int mtrl_picker_text_input_date_hint = 2131887407;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887408;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887409;
    public static final int mtrl_picker_text_input_day_abbr = 2131887410;
    public static final int mtrl_picker_text_input_month_abbr = 2131887411;
    public static final int mtrl_picker_text_input_year_abbr = 2131887412;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887413;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887414;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887415;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887416;
    /**
     * Eleven navdrawer_ fields, 2131887417 to 2131887427.
     */
    public static final int navdrawer_affiliate_program = 2131887417;
    public static final int navdrawer_menu_bonus = 2131887418;
    public static final int navdrawer_menu_dashboard = 2131887419;
    public static final int navdrawer_menu_exchange = 2131887420;
    public static final int navdrawer_menu_news = 2131887421;
    public static final int navdrawer_menu_recharge = 2131887422;
    public static final int navdrawer_menu_settings = 2131887423;
    public static final int navdrawer_menu_support = 2131887424;
    public static final int navdrawer_menu_tariffs = 2131887425;
    public static final int navdrawer_menu_templates = 2131887426;
    public static final int navdrawer_menu_transfers = 2131887427;
    /**
     * next (2131887428) and previous (2131887575) are far apart because placement follows the
     * name, not the meaning.
     */
    public static final int next = 2131887428;
    public static final int nope = 2131887429;
    public static final int not_set = 2131887430;
    /**
     * Six notification_ fields (2131887431 to 2131887436) come before three notifications_ fields
     * (2131887437 to 2131887439); the extra s puts them in separate runs.
     */
    public static final int notification_cards_summary = 2131887431;
    public static final int notification_merchant_summary = 2131887432;
    public static final int notification_news_summary = 2131887433;
    public static final int notification_payments_summary = 2131887434;
    public static final int notification_refill_summary = 2131887435;
    public static final int notification_tickets_summary = 2131887436;
    public static final int notifications_atm = 2131887437;
    public static final int notifications_cards = 2131887438;
    public static final int notifications_off = 2131887439;
    public static final int npcard_activate_user_data_hint = 2131887440;
    /**
     * Ten number_ fields in word order, number_eight at 2131887441 to number_zero at 2131887450.
     * The digit a name spells has no arithmetic link to its value: number_one is 2131887445 and
     * number_two is 2131887449, so turning a digit into one of these fields needs a lookup table
     * rather than base + digit.
     */
    public static final int number_eight = 2131887441;
    public static final int number_five = 2131887442;
    public static final int number_four = 2131887443;
    public static final int number_nine = 2131887444;
    public static final int number_one = 2131887445;
    public static final int number_seven = 2131887446;
    public static final int number_six = 2131887447;
    public static final int number_three = 2131887448;
    public static final int number_two = 2131887449;
    public static final int number_zero = 2131887450;
    public static final int ok = 2131887451;
    public static final int okay = 2131887452;
    /**
     * Three on_boarding_ fields, 2131887453 to 2131887455.
     */
    public static final int on_boarding_account_already_exists = 2131887453;
    public static final int on_boarding_divider_lable = 2131887454;
    public static final int on_boarding_sign_up_via_telegram = 2131887455;
    /**
     * Thirty-nine opensource_ fields, 2131887456 to 2131887494, one per name in name order.
     */
    public static final int opensource_android_sdk = 2131887456;
    public static final int opensource_android_support_annotation = 2131887457;
    public static final int opensource_android_support_cardview = 2131887458;
    public static final int opensource_android_support_customtabs = 2131887459;
    public static final int opensource_android_support_design = 2131887460;
    public static final int opensource_android_support_multidex = 2131887461;
    public static final int opensource_android_support_percent = 2131887462;
    public static final int opensource_android_support_recyclerview = 2131887463;
    public static final int opensource_android_support_v4 = 2131887464;
    public static final int opensource_android_support_v7 = 2131887465;
    public static final int opensource_barcodescanner = 2131887466;
    public static final int opensource_bottomsheet = 2131887467;
    public static final int opensource_bubblepagerindicator = 2131887468;
    public static final int opensource_commons_io = 2131887469;
    public static final int opensource_crashlytics = 2131887470;
    public static final int opensource_eventbus = 2131887471;
    public static final int opensource_fotoapparat = 2131887472;
    public static final int opensource_gcm = 2131887473;
    public static final int opensource_gson = 2131887474;
    public static final int opensource_hoveringcallback = 2131887475;
    public static final int opensource_io_card = 2131887476;
    public static final int opensource_libphonenumber = 2131887477;
    public static final int opensource_materialdialogs = 2131887478;
    public static final int opensource_materialedittext = 2131887479;
    public static final int opensource_okhttp = 2131887480;
    public static final int opensource_photoview = 2131887481;
    public static final int opensource_picasso = 2131887482;
    public static final int opensource_picasso2_okhttp3_downloader = 2131887483;
    public static final int opensource_prettytime = 2131887484;
    public static final int opensource_retrofit = 2131887485;
    public static final int opensource_rxandroid = 2131887486;
    public static final int opensource_rxbinding = 2131887487;
    public static final int opensource_rxjava = 2131887488;
    public static final int opensource_slidableactivity = 2131887489;
    public static final int opensource_stepview = 2131887490;
    public static final int opensource_stickyheader = 2131887491;
    public static final int opensource_tagview = 2131887492;
    public static final int opensource_timber = 2131887493;
    public static final int opensource_zxing = 2131887494;
    /**
     * Four operator_name_ fields, 2131887495 to 2131887498.
     */
    public static final int operator_name_beeline = 2131887495;
    public static final int operator_name_megafon = 2131887496;
    public static final int operator_name_mts = 2131887497;
    public static final int operator_name_tele2 = 2131887498;
    /**
     * option_phone_reconfirmation_call (2131887499) and option_phone_reconfirmation_sms
     * (2131887500) sit next to each other by name.
     */
    public static final int option_phone_reconfirmation_call = 2131887499;
    public static final int option_phone_reconfirmation_sms = 2131887500;
    /**
     * Seven order_card_ fields, 2131887501 to 2131887507.
     */
    public static final int order_card_confirmation_eea = 2131887501;
    public static final int order_card_delivery_type_express_russia = 2131887502;
    public static final int order_card_delivery_type_express_world = 2131887503;
    public static final int order_card_delivery_type_royal_mail_russia = 2131887504;
    public static final int order_card_delivery_type_royal_mail_world = 2131887505;
    public static final int order_card_delivery_type_russian_post = 2131887506;
    public static final int order_card_delivery_type_russian_post_wtc = 2131887507;
    /**
     * password_toggle_content_description (2131887508) is followed by four path_password_ fields,
     * 2131887509 to 2131887512.
     */
    public static final int password_toggle_content_description = 2131887508;
    public static final int path_password_eye = 2131887509;
    public static final int path_password_eye_mask_strike_through = 2131887510;
    public static final int path_password_eye_mask_visible = 2131887511;
    public static final int path_password_strike_through = 2131887512;
    /**
     * Nine payment_account_linking_ fields, 2131887513 to 2131887521, then two
     * payment_common_status_waiting_ fields.
     */
    public static final int payment_account_linking_awaiting_description = 2131887513;
    public static final int payment_account_linking_awaiting_title = 2131887514;
    public static final int payment_account_linking_bank_card_result_fail = 2131887515;
    public static final int payment_account_linking_bank_card_result_success_title = 2131887516;
    public static final int payment_account_linking_timeout_description = 2131887517;
    public static final int payment_account_linking_timeout_title = 2131887518;
    public static final int payment_account_linking_webmoney_result_success_description = 2131887519;
    public static final int payment_account_linking_yandex_money_result_fail = 2131887520;
    public static final int payment_account_linking_yandex_money_result_success_description = 2131887521;
    public static final int payment_common_status_waiting_subtitle = 2131887522;
    public static final int payment_common_status_waiting_title = 2131887523;
    public static final int payment_details_button = 2131887524;
    public static final int payment_linking_webmoney_helper_text = 2131887525;
    /**
     * Thirty-nine payments_ fields, 2131887526 to 2131887564, a separate block from the singular
     * payment_ fields above. The twelve payments_friend_ fields inside it use 2131887534 to
     * 2131887545.
     */
    public static final int payments_card_currency_dialog = 2131887526;
    public static final int payments_card_hint = 2131887527;
    public static final int payments_card_result_waiting = 2131887528;
    public static final int payments_card_result_waiting_hint = 2131887529;
    public static final int payments_confirmation_code_via_push = 2131887530;
    public static final int payments_confirmation_code_via_sms = 2131887531;
    public static final int payments_confirmation_description = 2131887532;
    public static final int payments_confirmation_payment_description = 2131887533;
    public static final int payments_friend_anonymous_mode = 2131887534;
    public static final int payments_friend_contact_no_wallet_choose_one = 2131887535;
    public static final int payments_friend_contact_wallet_choose_one = 2131887536;
    public static final int payments_friend_contacts_empty = 2131887537;
    public static final int payments_friend_contacts_filter_no_results = 2131887538;
    public static final int payments_friend_epayments_clients = 2131887539;
    public static final int payments_friend_grant_contacts_persmission = 2131887540;
    public static final int payments_friend_new = 2131887541;
    public static final int payments_friend_request_contact_permission_description = 2131887542;
    public static final int payments_friend_tab_email = 2131887543;
    public static final int payments_friend_tab_phone = 2131887544;
    public static final int payments_friend_tab_wallet = 2131887545;
    public static final int payments_in_completed = 2131887546;
    public static final int payments_operation_timer_text = 2131887547;
    public static final int payments_operation_title = 2131887548;
    public static final int payments_operation_type_to_bank_account = 2131887549;
    public static final int payments_operation_type_to_bank_card = 2131887550;
    public static final int payments_operation_type_to_epayments = 2131887551;
    public static final int payments_operation_type_to_mobile_phone = 2131887552;
    public static final int payments_operation_type_to_qiwi = 2131887553;
    public static final int payments_operation_type_to_webmoney = 2131887554;
    public static final int payments_operation_type_to_yandex_money = 2131887555;
    public static final int payments_result_in_progress = 2131887556;
    public static final int payments_result_in_progress_hint = 2131887557;
    public static final int payments_status_error_unknown = 2131887558;
    public static final int payments_transaction_destination_filter_hint = 2131887559;
    public static final int payments_transaction_destination_filter_no_results = 2131887560;
    public static final int payments_vk_status_pending_description = 2131887561;
    public static final int payments_vk_status_pending_title = 2131887562;
    public static final int payments_yandex_money_wallet_hint = 2131887563;
    public static final int payments_yandex_money_wallet_invalid = 2131887564;
    /**
     * Six permission_rationale_ fields, 2131887565 to 2131887570.
     */
    public static final int permission_rationale_button = 2131887565;
    public static final int permission_rationale_camera = 2131887566;
    public static final int permission_rationale_message = 2131887567;
    public static final int permission_rationale_phone = 2131887568;
    public static final int permission_rationale_storage = 2131887569;
    public static final int permission_rationale_title = 2131887570;
    public static final int phone_verify = 2131887571;
    public static final int popup_notification_button_positive = 2131887572;
    public static final int preference_copied = 2131887573;
    public static final int prepare_data_in_background_error = 2131887574;
    public static final int previous = 2131887575;
    public static final int privacy_policy = 2131887576;
    /**
     * Seven products_ fields, 2131887577 to 2131887583; the run ends at
     * products_external_cards_title, and the next field skips 2131887584.
     */
    public static final int products_currency_eur = 2131887577;
    public static final int products_currency_rub = 2131887578;
    public static final int products_currency_usd = 2131887579;
    public static final int products_epayments_cards = 2131887580;
    public static final int products_epayments_no_cards = 2131887581;
    public static final int products_epayments_wallet = 2131887582;
    public static final int products_external_cards_title = 2131887583;
    /**
     * The last long run begins at 2131887585, after the skipped 2131887584, and goes on unbroken
     * for 566 fields to viewpager_tab_title_transfer_to_card at 2131888150. The sca_ blank finals
     * and service_temporary_unavailable inside it hold exactly the numbers their positions need.
     */
    public static final int push_authenticator = 2131887585;
    public static final int push_authenticator_description = 2131887586;
    public static final int push_authenticator_description_with_device = 2131887587;
    public static final int recipient = 2131887588;
    public static final int reissue = 2131887589;
    public static final int remove = 2131887590;
    public static final int resend_email = 2131887591;
    public static final int resend_email_after = 2131887592;
    public static final int resend_sms_after = 2131887593;
    /**
     * Four result_ fields, 2131887594 to 2131887597, directly before the sca_ fields.
     */
    public static final int result_common_payment_declined = 2131887594;
    public static final int result_recharge_yandex_subtitle_failed = 2131887595;
    public static final int result_recharge_yandex_subtitle_success = 2131887596;
    public static final int result_recharge_yandex_title_success = 2131887597;
    /**
     * Heads eight blank finals, sca_auth_mass_payment_details through sca_biometric_prompt_title,
     * which the static initializer sets to 2131887598 through 2131887605 in that order. The sca_
     * prefix as a whole spans 42 fields, 2131887598 to 2131887639, 24 blank and 18 inline. Only
     * the inline ones can appear as switch case labels or annotation values.
     */
    public static final int sca_auth_mass_payment_details;
    public static final int sca_auth_screen_confirm_biometric_btn;
    public static final int sca_auth_screen_confirm_btn;
    public static final int sca_auth_screen_confirm_login_title;
    public static final int sca_auth_screen_confirm_payment_title;
    public static final int sca_binding_error_title;
    public static final int sca_biometric_prompt_subtitle;
    public static final int sca_biometric_prompt_title;
    /**
     * First inline sca_ field, 2131887606, right after the eight blank ones. Its literal is copied
     * into callers at compile time while its blank neighbours are read at run time, so editing
     * numbers in this group requires callers to be recompiled for the inline fields but not for
     * the blank ones.
     */
    public static final int sca_confirmation_linking_device_button = 2131887606;
    public static final int sca_confirmation_linking_device_description = 2131887607;
    public static final int sca_confirmation_linking_device_title = 2131887608;
    /**
     * sca_enrollment_description and sca_enrollment_title are blank, set to 2131887609 and
     * 2131887610; sca_no_access_to_device, inline at 2131887611, separates them from the next
     * blank trio.
     */
    public static final int sca_enrollment_description;
    public static final int sca_enrollment_title;
    public static final int sca_no_access_to_device = 2131887611;
    /**
     * sca_payment_cancelled, sca_payment_cancelled_title and sca_payment_description take
     * 2131887612 to 2131887614 from the static block. sca_payment_not_confirmed is inline at
     * 2131887615 and sca_payment_title is blank at 2131887616, so the sca_payment_ names mix both
     * kinds.
     */
    public static final int sca_payment_cancelled;
    public static final int sca_payment_cancelled_title;
    public static final int sca_payment_description;
    public static final int sca_payment_not_confirmed = 2131887615;
    public static final int sca_payment_title;
    public static final int sca_push_notification_message;
    /**
     * Blank, set to 2131887618, while its partner sca_restore_status_change_email_title is inline
     * at 2131887619; code that switches over the pair can use only the title as a case label.
     */
    public static final int sca_restore_status_change_email_description;
    public static final int sca_restore_status_change_email_title = 2131887619;
    /**
     * The inline sca_restore_status_ fields from sca_restore_status_change_email_title through
     * sca_restore_status_magic_link_expired_description hold 2131887619 to 2131887626, eight
     * values with no blank final among them.
     */
    public static final int sca_restore_status_device_is_linked_description = 2131887620;
    public static final int sca_restore_status_device_is_linked_title = 2131887621;
    public static final int sca_restore_status_failed_to_link_device = 2131887622;
    public static final int sca_restore_status_login_failed_title = 2131887623;
    public static final int sca_restore_status_magic_link_decode_error_description = 2131887624;
    public static final int sca_restore_status_magic_link_decode_error_title = 2131887625;
    public static final int sca_restore_status_magic_link_expired_description = 2131887626;
    /**
     * Blank final set to 2131887627, the one blank field among the sca_restore_status_ names.
     */
    public static final int sca_restore_status_no_access_email;
    /**
     * The sca_status_ fields alternate: cancel_login_title (2131887628) and cancel_payment_title
     * (2131887629) are inline, cancel_title is blank (2131887630), success_login_title and
     * success_payment_title are inline (2131887631, 2131887632), and success_title and unknown are
     * blank (2131887633, 2131887634).
     */
    public static final int sca_status_cancel_login_title = 2131887628;
    public static final int sca_status_cancel_payment_title = 2131887629;
    public static final int sca_status_cancel_title;
    public static final int sca_status_success_login_title = 2131887631;
    public static final int sca_status_success_payment_title = 2131887632;
    public static final int sca_status_success_title;
    public static final int sca_status_unknown;
    /**
     * sca_twofactor_cancelled and sca_twofactor_description are blank at 2131887635 and
     * 2131887636; sca_twofactor_resend_request is inline at 2131887637, and sca_twofactor_title is
     * blank at 2131887638.
     */
    public static final int sca_twofactor_cancelled;
    public static final int sca_twofactor_description;
    public static final int sca_twofactor_resend_request = 2131887637;
    public static final int sca_twofactor_title;
    /**
     * Last sca_ field and last blank final in that prefix, 2131887639;
     * screenshot_service_channel_name continues inline at 2131887640.
     */
    public static final int sca_waiting_confirmation_info_text;
    public static final int screenshot_service_channel_name = 2131887640;
    public static final int screenshot_service_content_title = 2131887641;
    public static final int search_menu_title = 2131887642;
    public static final int search_title = 2131887643;
    public static final int sec = 2131887644;
    public static final int security_biometrics = 2131887645;
    public static final int security_push_notifications = 2131887646;
    public static final int security_settings = 2131887647;
    public static final int select_account_type = 2131887648;
    public static final int select_currency = 2131887649;
    /**
     * Thirtieth and last blank final, set to 2131887650 by the static initializer, between
     * select_currency (2131887649) and settings_about (2131887651). It is not a constant variable,
     * so two classes compiled at different times both see whatever value the current
     * StringResourceIds assigns; the inline fields around it do not behave that way.
     */
    public static final int service_temporary_unavailable;
    /**
     * Forty-seven settings_ fields, 2131887651 to 2131887697. The settings_account_close_ ones
     * make up eighteen of them, 2131887655 to 2131887672.
     */
    public static final int settings_about = 2131887651;
    public static final int settings_about_opensource_licences = 2131887652;
    public static final int settings_about_privacy_policy = 2131887653;
    public static final int settings_about_version = 2131887654;
    public static final int settings_account_close_balance_warning = 2131887655;
    public static final int settings_account_close_button = 2131887656;
    public static final int settings_account_close_choose_reason = 2131887657;
    public static final int settings_account_close_choose_reason_hint = 2131887658;
    public static final int settings_account_close_confirm = 2131887659;
    public static final int settings_account_close_negative_balance_desc = 2131887660;
    public static final int settings_account_close_negative_balance_positive = 2131887661;
    public static final int settings_account_close_negative_balance_title = 2131887662;
    public static final int settings_account_close_password_hint = 2131887663;
    public static final int settings_account_close_password_hint_with_balance = 2131887664;
    public static final int settings_account_close_password_title = 2131887665;
    public static final int settings_account_close_reason_hint = 2131887666;
    public static final int settings_account_close_result_confirmed_desc = 2131887667;
    public static final int settings_account_close_result_confirmed_title = 2131887668;
    public static final int settings_account_close_result_new_desc = 2131887669;
    public static final int settings_account_close_result_new_title = 2131887670;
    public static final int settings_account_close_title = 2131887671;
    public static final int settings_account_close_warning = 2131887672;
    public static final int settings_biometric_error_restricted = 2131887673;
    public static final int settings_change_password_checkbox_reset_access_code_hint = 2131887674;
    public static final int settings_email_container_info_warning_description = 2131887675;
    public static final int settings_email_container_info_warning_title = 2131887676;
    public static final int settings_email_description = 2131887677;
    public static final int settings_email_verification_help = 2131887678;
    public static final int settings_phone_container_info_warning_description = 2131887679;
    public static final int settings_phone_container_info_warning_title = 2131887680;
    public static final int settings_phone_description = 2131887681;
    public static final int settings_phone_verification_help = 2131887682;
    public static final int settings_phone_verification_title = 2131887683;
    public static final int settings_push_disabled_by_system_warning = 2131887684;
    /**
     * Six settings_session_ fields, 2131887685 to 2131887690, then seven settings_tpp_ fields
     * ending the settings_ run at 2131887697.
     */
    public static final int settings_session_active = 2131887685;
    public static final int settings_session_current_status = 2131887686;
    public static final int settings_session_last = 2131887687;
    public static final int settings_session_mobile_app = 2131887688;
    public static final int settings_session_time_now = 2131887689;
    public static final int settings_session_unrecognized_device = 2131887690;
    public static final int settings_tpp_content = 2131887691;
    public static final int settings_tpp_item_account_information = 2131887692;
    public static final int settings_tpp_item_account_transactions = 2131887693;
    public static final int settings_tpp_item_statement = 2131887694;
    public static final int settings_tpp_list_title = 2131887695;
    public static final int settings_tpp_title = 2131887696;
    public static final int settings_tpp_warning = 2131887697;
    /**
     * Fifteen sign_in_ fields, 2131887698 to 2131887712.
     */
    public static final int sign_in_application_submitted_description = 2131887698;
    public static final int sign_in_application_submitted_title = 2131887699;
    public static final int sign_in_button_text = 2131887700;
    public static final int sign_in_email_or_phone_incorrect = 2131887701;
    public static final int sign_in_email_phone_hint = 2131887702;
    public static final int sign_in_forgot_password = 2131887703;
    public static final int sign_in_login_hint = 2131887704;
    public static final int sign_in_password_hint = 2131887705;
    public static final int sign_in_password_recovery_title = 2131887706;
    public static final int sign_in_qr_code_button_text = 2131887707;
    public static final int sign_in_qr_code_content = 2131887708;
    public static final int sign_in_qr_code_title = 2131887709;
    public static final int sign_in_reset_2fa = 2131887710;
    public static final int sign_in_title = 2131887711;
    public static final int sign_in_two_factor_push_description = 2131887712;
    /**
     * Thirty-nine sign_up_ fields, 2131887713 to 2131887751; the eleven sign_up_password_ ones
     * inside them hold 2131887731 to 2131887741.
     */
    public static final int sign_up_activate_promo_card = 2131887713;
    public static final int sign_up_card_number_badge = 2131887714;
    public static final int sign_up_confirm_missed_call_call_me_again = 2131887715;
    public static final int sign_up_confirm_sms_call_me = 2131887716;
    public static final int sign_up_confirm_sms_resend_sms = 2131887717;
    public static final int sign_up_confirm_sms_title = 2131887718;
    public static final int sign_up_confirmation_description = 2131887719;
    public static final int sign_up_country_helper_text = 2131887720;
    public static final int sign_up_create_account = 2131887721;
    public static final int sign_up_discard_dialog = 2131887722;
    public static final int sign_up_email_helper = 2131887723;
    public static final int sign_up_first_name_helper = 2131887724;
    public static final int sign_up_i_have_promo_code = 2131887725;
    public static final int sign_up_incorrect_password = 2131887726;
    public static final int sign_up_last_name_helper = 2131887727;
    public static final int sign_up_np_card_title = 2131887728;
    public static final int sign_up_ops = 2131887729;
    public static final int sign_up_or = 2131887730;
    public static final int sign_up_password = 2131887731;
    public static final int sign_up_password_finish = 2131887732;
    public static final int sign_up_password_letters = 2131887733;
    public static final int sign_up_password_lower_case = 2131887734;
    public static final int sign_up_password_min_eight_symbols = 2131887735;
    public static final int sign_up_password_min_length = 2131887736;
    public static final int sign_up_password_numbers = 2131887737;
    public static final int sign_up_password_one_digit = 2131887738;
    public static final int sign_up_password_symbols = 2131887739;
    public static final int sign_up_password_title = 2131887740;
    public static final int sign_up_password_upper_case = 2131887741;
    public static final int sign_up_promo = 2131887742;
    public static final int sign_up_promo_code_hint = 2131887743;
    public static final int sign_up_receive_news = 2131887744;
    public static final int sign_up_set_password = 2131887745;
    public static final int sign_up_telegram = 2131887746;
    public static final int sign_up_terms_and_conditions = 2131887747;
    public static final int sign_up_terms_of_use = 2131887748;
    public static final int sign_up_title = 2131887749;
    public static final int sign_up_your_birthday_date = 2131887750;
    public static final int sign_up_your_residence_country = 2131887751;
    /**
     * signup_npcard_tariffs (2131887752) and textview_signup_npcard_tariffs (2131887800) are
     * separate fields with separate numbers.
     */
    public static final int signup_npcard_tariffs = 2131887752;
    public static final int sms_did_not_receive = 2131887753;
    /**
     * Three spinner_item_bank_transfer_sender_type_ fields, 2131887754 to 2131887756, distinct
     * from content_spinner_item_bank_transfer_sender_type at 2131887009.
     */
    public static final int spinner_item_bank_transfer_sender_type_company = 2131887754;
    public static final int spinner_item_bank_transfer_sender_type_individual = 2131887755;
    public static final int spinner_item_bank_transfer_sender_type_self_employment = 2131887756;
    /**
     * Three start_screen_btn_ fields, 2131887757 to 2131887759.
     */
    public static final int start_screen_btn_activate_card = 2131887757;
    public static final int start_screen_btn_log_in = 2131887758;
    public static final int start_screen_btn_sign_up = 2131887759;
    public static final int status_bar_notification_info_overflow = 2131887760;
    public static final int subtitle_verification_email = 2131887761;
    public static final int subtitle_verification_phone = 2131887762;
    public static final int subtitle_verification_purpose_of_use = 2131887763;
    public static final int summary_collapsed_preference_list = 2131887764;
    public static final int support_author_at_epayments = 2131887765;
    public static final int support_author_position = 2131887766;
    public static final int support_tickets_list_help = 2131887767;
    /**
     * Thirteen survey_ fields, 2131887768 to 2131887780; each hint has a _kyc2 twin one number
     * above it.
     */
    public static final int survey_answer_title = 2131887768;
    public static final int survey_confirm = 2131887769;
    public static final int survey_freelancer = 2131887770;
    public static final int survey_freelancer_hint = 2131887771;
    public static final int survey_freelancer_hint_kyc2 = 2131887772;
    public static final int survey_provide_data = 2131887773;
    public static final int survey_result_description = 2131887774;
    public static final int survey_result_title = 2131887775;
    public static final int survey_sole_trader = 2131887776;
    public static final int survey_sole_trader_hint = 2131887777;
    public static final int survey_sole_trader_hint_kyc2 = 2131887778;
    public static final int survey_title = 2131887779;
    public static final int survey_toolbar = 2131887780;
    public static final int sync_failed = 2131887781;
    public static final int template_status_saved = 2131887782;
    public static final int templates_edit_success = 2131887783;
    public static final int templates_search_hint = 2131887784;
    public static final int templates_toast_delete_template_success = 2131887785;
    /**
     * Four terms_agree_ fields, 2131887786 to 2131887789. terms_and_conditions (2131887790)
     * differs from sign_up_terms_and_conditions (2131887747).
     */
    public static final int terms_agree_desc = 2131887786;
    public static final int terms_agree_no = 2131887787;
    public static final int terms_agree_title = 2131887788;
    public static final int terms_agree_yes = 2131887789;
    public static final int terms_and_conditions = 2131887790;
    /**
     * Eleven textview_ fields, 2131887791 to 2131887801.
     */
    public static final int textview_no_access_to_old_phone_number_hint = 2131887791;
    public static final int textview_reset_phone_new_phone_hint_phone = 2131887792;
    public static final int textview_reset_phone_old_phone_hint_phone = 2131887793;
    public static final int textview_signup_advertising_contactless = 2131887794;
    public static final int textview_signup_advertising_security = 2131887795;
    public static final int textview_signup_advertising_shop = 2131887796;
    public static final int textview_signup_advertising_worldwide = 2131887797;
    public static final int textview_signup_email_terms = 2131887798;
    public static final int textview_signup_npcard_confirm_hint = 2131887799;
    public static final int textview_signup_npcard_tariffs = 2131887800;
    public static final int textview_signup_promo_distribution = 2131887801;
    /**
     * Two ticket_chat_message_status_ fields (2131887802, 2131887803) come before the twenty-two
     * tickets_ fields, 2131887804 to 2131887825.
     */
    public static final int ticket_chat_message_status_error = 2131887802;
    public static final int ticket_chat_message_status_sending = 2131887803;
    public static final int tickets_chat_closed = 2131887804;
    public static final int tickets_chat_new = 2131887805;
    public static final int tickets_chat_start = 2131887806;
    public static final int tickets_chat_topic = 2131887807;
    public static final int tickets_image_loading = 2131887808;
    public static final int tickets_list_empty = 2131887809;
    public static final int tickets_list_help_link = 2131887810;
    public static final int tickets_list_help_subtitle = 2131887811;
    public static final int tickets_list_help_title = 2131887812;
    public static final int tickets_pagination_error = 2131887813;
    /**
     * The five tickets_rating_quaility_ fields are in name order, bad, good, ok, very_bad,
     * very_good, at 2131887815 to 2131887819. Their numbers do not rise with the rating they name
     * and cannot be used as a score.
     */
    public static final int tickets_rating_comment = 2131887814;
    public static final int tickets_rating_quaility_bad = 2131887815;
    public static final int tickets_rating_quaility_good = 2131887816;
    public static final int tickets_rating_quaility_ok = 2131887817;
    public static final int tickets_rating_quaility_very_bad = 2131887818;
    public static final int tickets_rating_quaility_very_good = 2131887819;
    public static final int tickets_rating_rate = 2131887820;
    public static final int tickets_rating_rate_sent = 2131887821;
    public static final int tickets_rating_send = 2131887822;
    public static final int tickets_rating_status_sent = 2131887823;
    public static final int tickets_status_closed = 2131887824;
    public static final int tickets_status_opened = 2131887825;
    public static final int to_webmoney_amount_hint_external_fee = 2131887826;
    public static final int to_wm_country_hint = 2131887827;
    /**
     * Five toast_ fields, 2131887828 to 2131887832.
     */
    public static final int toast_auth_access_code_change_success = 2131887828;
    public static final int toast_change_password_success = 2131887829;
    public static final int toast_change_password_success_login = 2131887830;
    public static final int toast_transactions_filter_max_10 = 2131887831;
    public static final int toast_wallet_number_copied = 2131887832;
    /**
     * toobar_title_payments_card sorts just ahead of the toolbar_ fields and holds 2131887833; the
     * forty toolbar_ fields follow at 2131887834 to 2131887873.
     */
    public static final int toobar_title_payments_card = 2131887833;
    public static final int toolbar_auth_confirmation = 2131887834;
    public static final int toolbar_menu_add = 2131887835;
    public static final int toolbar_menu_common_info = 2131887836;
    public static final int toolbar_menu_delete = 2131887837;
    public static final int toolbar_menu_title_add = 2131887838;
    public static final int toolbar_menu_transaction_details_share = 2131887839;
    public static final int toolbar_nav_button = 2131887840;
    public static final int toolbar_signup_npcard_title = 2131887841;
    public static final int toolbar_text_common_confirmation = 2131887842;
    public static final int toolbar_title_activate_card = 2131887843;
    public static final int toolbar_title_auth = 2131887844;
    public static final int toolbar_title_auth_access_code_change = 2131887845;
    public static final int toolbar_title_card = 2131887846;
    public static final int toolbar_title_common_card_order_payment = 2131887847;
    public static final int toolbar_title_confirm_operation = 2131887848;
    public static final int toolbar_title_country_select = 2131887849;
    public static final int toolbar_title_create_new_address = 2131887850;
    public static final int toolbar_title_editing_address = 2131887851;
    public static final int toolbar_title_news = 2131887852;
    public static final int toolbar_title_operator_select = 2131887853;
    public static final int toolbar_title_order_card = 2131887854;
    public static final int toolbar_title_payments_friend = 2131887855;
    public static final int toolbar_title_payments_webmoney_to = 2131887856;
    public static final int toolbar_title_reissue_card = 2131887857;
    public static final int toolbar_title_settings = 2131887858;
    public static final int toolbar_title_settings_address = 2131887859;
    public static final int toolbar_title_settings_addresses = 2131887860;
    public static final int toolbar_title_to_yandex = 2131887861;
    public static final int toolbar_title_top_up_wallet = 2131887862;
    public static final int toolbar_title_transfer_to_bank = 2131887863;
    public static final int toolbar_title_transfer_to_webmoney = 2131887864;
    /**
     * Eight toolbar_title_verification_ fields, 2131887865 to 2131887872.
     */
    public static final int toolbar_title_verification_additional_info = 2131887865;
    public static final int toolbar_title_verification_address = 2131887866;
    public static final int toolbar_title_verification_email = 2131887867;
    public static final int toolbar_title_verification_how_used_account = 2131887868;
    public static final int toolbar_title_verification_identity = 2131887869;
    public static final int toolbar_title_verification_proof_of_address = 2131887870;
    public static final int toolbar_title_verification_proof_of_identity = 2131887871;
    public static final int toolbar_title_verification_purpose_of_use = 2131887872;
    public static final int toolbar_webmoney_recharge = 2131887873;
    /**
     * transaction_product_card holds 2131887874; the fifty-six transfer_ fields after it run from
     * 2131887875 to 2131887930.
     */
    public static final int transaction_product_card = 2131887874;
    public static final int transfer_bank_account_content_helper_inn = 2131887875;
    public static final int transfer_bank_account_content_helper_kpp = 2131887876;
    public static final int transfer_bank_account_content_hint_inn = 2131887877;
    public static final int transfer_bank_account_content_hint_kpp = 2131887878;
    public static final int transfer_bank_account_hint = 2131887879;
    public static final int transfer_bank_account_restriction_usd_popup_body = 2131887880;
    public static final int transfer_bank_account_restriction_usd_popup_title = 2131887881;
    public static final int transfer_bank_by_template = 2131887882;
    public static final int transfer_bank_recipient_restriction_info = 2131887883;
    /**
     * Thirteen transfer_freelancer_ fields, 2131887884 to 2131887896.
     */
    public static final int transfer_freelancer_account_limit_exceeds = 2131887884;
    public static final int transfer_freelancer_bind_account = 2131887885;
    public static final int transfer_freelancer_bind_phone_account = 2131887886;
    public static final int transfer_freelancer_mobile_info = 2131887887;
    public static final int transfer_freelancer_mobile_limit_exceeds = 2131887888;
    public static final int transfer_freelancer_mobile_positive_result = 2131887889;
    public static final int transfer_freelancer_mobile_sheet_title = 2131887890;
    public static final int transfer_freelancer_mobile_title = 2131887891;
    public static final int transfer_freelancer_phone_confirmation_title = 2131887892;
    public static final int transfer_freelancer_qiwi_info = 2131887893;
    public static final int transfer_freelancer_qiwi_positive_result = 2131887894;
    public static final int transfer_freelancer_qiwi_title = 2131887895;
    public static final int transfer_freelancer_select_wallet = 2131887896;
    public static final int transfer_link_account_bank_info = 2131887897;
    public static final int transfer_link_accounts_bank_account = 2131887898;
    public static final int transfer_link_accounts_bind_account_content = 2131887899;
    public static final int transfer_link_accounts_bind_account_title = 2131887900;
    public static final int transfer_link_accounts_empty_button = 2131887901;
    public static final int transfer_link_accounts_empty_info = 2131887902;
    public static final int transfer_link_accounts_result_success = 2131887903;
    public static final int transfer_link_bank_account_result_success = 2131887904;
    public static final int transfer_new_bank_card_privat_bank_cardholder_help = 2131887905;
    public static final int transfer_new_bank_card_privat_bank_commission = 2131887906;
    public static final int transfer_not_confirmed_state = 2131887907;
    public static final int transfer_recipient_first_name = 2131887908;
    public static final int transfer_recipient_last_name = 2131887909;
    public static final int transfer_template_screening_invalid = 2131887910;
    public static final int transfer_to_bank_business_info = 2131887911;
    public static final int transfer_to_bank_payment_warning = 2131887912;
    public static final int transfer_to_bank_purpose_of_payment = 2131887913;
    public static final int transfer_to_bank_purpose_of_payment_business_hint = 2131887914;
    public static final int transfer_to_bank_purpose_of_payment_hint = 2131887915;
    public static final int transfer_to_linked_card_add_card = 2131887916;
    public static final int transfer_to_linked_card_limit_exceeds = 2131887917;
    public static final int transfer_to_linked_card_select_card = 2131887918;
    public static final int transfer_to_linked_card_title = 2131887919;
    public static final int transfer_to_new_bank_card_for_physical_client_helper_text = 2131887920;
    public static final int transfer_to_qiwi_result_success = 2131887921;
    /**
     * Eight transfer_verification_bank_account_ fields, 2131887922 to 2131887929, then
     * transfer_verification_select_files_title at 2131887930.
     */
    public static final int transfer_verification_bank_account_button_text = 2131887922;
    public static final int transfer_verification_bank_account_description = 2131887923;
    public static final int transfer_verification_bank_account_info = 2131887924;
    public static final int transfer_verification_bank_account_rejected_description = 2131887925;
    public static final int transfer_verification_bank_account_rejected_title = 2131887926;
    public static final int transfer_verification_bank_account_success_description = 2131887927;
    public static final int transfer_verification_bank_account_success_title = 2131887928;
    public static final int transfer_verification_bank_account_title = 2131887929;
    public static final int transfer_verification_select_files_title = 2131887930;
    public static final int transferlist_toolbar_all_templates = 2131887931;
    public static final int transition_shared_transaction_icon = 2131887932;
    public static final int transition_shared_transaction_title = 2131887933;
    /**
     * Fifteen two_factor fields, from the bare two_factor at 2131887934 to two_factor_sms_enabled
     * at 2131887948.
     */
    public static final int two_factor = 2131887934;
    public static final int two_factor_code_copied_to_clipboard = 2131887935;
    public static final int two_factor_description = 2131887936;
    public static final int two_factor_disabled = 2131887937;
    public static final int two_factor_ga_enabled = 2131887938;
    public static final int two_factor_google_auth_description = 2131887939;
    public static final int two_factor_google_auth_manual_copy = 2131887940;
    public static final int two_factor_google_auth_scan = 2131887941;
    public static final int two_factor_google_authenticator_enabled = 2131887942;
    public static final int two_factor_mode_description = 2131887943;
    public static final int two_factor_mode_label = 2131887944;
    public static final int two_factor_push_enabled = 2131887945;
    public static final int two_factor_screen_title = 2131887946;
    public static final int two_factor_sms_description = 2131887947;
    public static final int two_factor_sms_enabled = 2131887948;
    /**
     * Nine ui_ fields, 2131887949 to 2131887957.
     */
    public static final int ui_camera_abort_dialog = 2131887949;
    public static final int ui_date_input_day_hint = 2131887950;
    public static final int ui_date_input_month_hint = 2131887951;
    public static final int ui_date_input_year_hint = 2131887952;
    public static final int ui_missed_call_button_text = 2131887953;
    public static final int ui_missed_call_description_hint = 2131887954;
    public static final int ui_missed_call_did_not_receive_call = 2131887955;
    public static final int ui_missed_call_timer_hint_push = 2131887956;
    public static final int ui_missed_call_warning = 2131887957;
    /**
     * Thirty-eight uiaccess_ fields, 2131887958 to 2131887995, ending with
     * uiaccess_dialog_reason_common_title.
     */
    public static final int uiaccess_denied_dialog_reason_account_password_expired_btn_proceed = 2131887958;
    public static final int uiaccess_denied_dialog_reason_account_password_expired_desc = 2131887959;
    public static final int uiaccess_denied_dialog_reason_account_password_expired_title = 2131887960;
    public static final int uiaccess_denied_dialog_reason_business_btn_proceed = 2131887961;
    public static final int uiaccess_denied_dialog_reason_business_desc = 2131887962;
    public static final int uiaccess_denied_dialog_reason_business_title = 2131887963;
    public static final int uiaccess_denied_dialog_reason_card_blocked_desc = 2131887964;
    public static final int uiaccess_denied_dialog_reason_card_kyc2 = 2131887965;
    public static final int uiaccess_denied_dialog_reason_card_not_activated_btn_proceed = 2131887966;
    public static final int uiaccess_denied_dialog_reason_card_not_activated_desc = 2131887967;
    public static final int uiaccess_denied_dialog_reason_card_not_activated_title = 2131887968;
    public static final int uiaccess_denied_dialog_reason_card_prerequest_btn_proceed = 2131887969;
    public static final int uiaccess_denied_dialog_reason_card_prerequest_desc = 2131887970;
    public static final int uiaccess_denied_dialog_reason_card_prerequest_title = 2131887971;
    public static final int uiaccess_denied_dialog_reason_card_service_expired_desc = 2131887972;
    public static final int uiaccess_denied_dialog_reason_card_service_expired_title = 2131887973;
    public static final int uiaccess_denied_dialog_reason_kyc2_btn_proceed = 2131887974;
    public static final int uiaccess_denied_dialog_reason_kyc2_btn_proceed_telegram = 2131887975;
    public static final int uiaccess_denied_dialog_reason_kyc2_desc = 2131887976;
    public static final int uiaccess_denied_dialog_reason_kyc2_pending_desc = 2131887977;
    public static final int uiaccess_denied_dialog_reason_kyc2_pending_title = 2131887978;
    public static final int uiaccess_denied_dialog_reason_kyc2_rejected_btn_proceed = 2131887979;
    public static final int uiaccess_denied_dialog_reason_kyc2_rejected_title = 2131887980;
    public static final int uiaccess_denied_dialog_reason_kyc2_title = 2131887981;
    public static final int uiaccess_denied_dialog_reason_kyc_btn_proceed = 2131887982;
    public static final int uiaccess_denied_dialog_reason_kyc_desc = 2131887983;
    public static final int uiaccess_denied_dialog_reason_kyc_title = 2131887984;
    public static final int uiaccess_denied_dialog_reason_masspayment_webmoney_business_not_confirmed_desc = 2131887985;
    public static final int uiaccess_denied_dialog_reason_no_card_btn_proceed = 2131887986;
    public static final int uiaccess_denied_dialog_reason_no_card_desc = 2131887987;
    public static final int uiaccess_denied_dialog_reason_no_card_title = 2131887988;
    public static final int uiaccess_denied_dialog_reason_permission_btn_proceed = 2131887989;
    public static final int uiaccess_denied_dialog_reason_permission_desc = 2131887990;
    public static final int uiaccess_denied_dialog_reason_permission_title = 2131887991;
    public static final int uiaccess_denied_dialog_reason_suspension_card = 2131887992;
    public static final int uiaccess_denied_dialog_reason_wmr_request_desc = 2131887993;
    public static final int uiaccess_denied_dialog_reason_wmr_title = 2131887994;
    public static final int uiaccess_dialog_reason_common_title = 2131887995;
    public static final int unblock = 2131887996;
    public static final int unknown_operation_type = 2131887997;
    /**
     * Three upload_expired_document_result_ fields, 2131887998 to 2131888000.
     */
    public static final int upload_expired_document_result_desc = 2131887998;
    public static final int upload_expired_document_result_failed_title = 2131887999;
    public static final int upload_expired_document_result_success_title = 2131888000;
    /**
     * Five user_profile_ fields, 2131888001 to 2131888005.
     */
    public static final int user_profile_add_document = 2131888001;
    public static final int user_profile_add_id_document = 2131888002;
    public static final int user_profile_close_account = 2131888003;
    public static final int user_profile_logout_message = 2131888004;
    public static final int user_profile_title = 2131888005;
    /**
     * v7_preference_off (2131888006) and v7_preference_on (2131888007) come before the garsavex_
     * fields in the listing.
     */
    public static final int v7_preference_off = 2131888006;
    public static final int v7_preference_on = 2131888007;
    /**
     * The garsavex_ fields sit out of name order, between v7_preference_on and
     * verification_accept_photo_title, yet their values 2131888008 to 2131888011 continue the
     * count from v7_preference_on's 2131888007. Here declaration order follows value order, not
     * name order.
     */
    public static final int garsavex_canceled_status_title = 2131888008;
    public static final int garsavex_sdk_is_deprecated_btn = 2131888009;
    public static final int garsavex_sdk_is_deprecated_info = 2131888010;
    public static final int garsavex_sdk_is_deprecated_title = 2131888011;
    /**
     * One hundred twenty-five verification_ fields, 2131888012 to 2131888136. The twenty-one
     * verification_camera_ ones (2131888034 to 2131888054) form the largest sub-run.
     */
    public static final int verification_accept_photo_title = 2131888012;
    public static final int verification_add_another_document = 2131888013;
    public static final int verification_add_documents_address_rules = 2131888014;
    public static final int verification_add_documents_address_rules_title = 2131888015;
    public static final int verification_add_documents_address_title = 2131888016;
    public static final int verification_add_documents_spinner_helper_text = 2131888017;
    public static final int verification_add_documents_spinner_hint = 2131888018;
    public static final int verification_additional_info_support_text = 2131888019;
    public static final int verification_address_add_document = 2131888020;
    public static final int verification_address_camera_abort_dialog = 2131888021;
    public static final int verification_address_can_not_change_country = 2131888022;
    public static final int verification_address_documents_file_size_error_content = 2131888023;
    public static final int verification_address_documents_file_size_error_title = 2131888024;
    public static final int verification_address_documents_requirements_content = 2131888025;
    public static final int verification_address_documents_requirements_title = 2131888026;
    public static final int verification_address_next = 2131888027;
    public static final int verification_address_sheet_from_device = 2131888028;
    public static final int verification_address_toolbar_title = 2131888029;
    public static final int verification_business_description = 2131888030;
    public static final int verification_business_description_remediation = 2131888031;
    public static final int verification_business_title = 2131888032;
    public static final int verification_business_title_remediation = 2131888033;
    public static final int verification_camera_access_allow = 2131888034;
    public static final int verification_camera_access_description = 2131888035;
    public static final int verification_camera_access_title = 2131888036;
    public static final int verification_camera_access_toolbar_title = 2131888037;
    public static final int verification_camera_address_description = 2131888038;
    public static final int verification_camera_document_center_title = 2131888039;
    public static final int verification_camera_document_description = 2131888040;
    public static final int verification_camera_document_reverse_description = 2131888041;
    public static final int verification_camera_document_reverse_title = 2131888042;
    public static final int verification_camera_document_title = 2131888043;
    public static final int verification_camera_info_black_white = 2131888044;
    public static final int verification_camera_info_blurred = 2131888045;
    public static final int verification_camera_info_cropped = 2131888046;
    public static final int verification_camera_info_darkened = 2131888047;
    public static final int verification_camera_info_description = 2131888048;
    public static final int verification_camera_info_overexposed = 2131888049;
    public static final int verification_camera_info_overlapped = 2131888050;
    public static final int verification_camera_info_selfie_title = 2131888051;
    public static final int verification_camera_info_title = 2131888052;
    public static final int verification_camera_selfie_description = 2131888053;
    public static final int verification_camera_selfie_title = 2131888054;
    public static final int verification_close_camera_title = 2131888055;
    public static final int verification_content_photo_requirements = 2131888056;
    public static final int verification_create_address_confirm_btn = 2131888057;
    public static final int verification_create_address_help = 2131888058;
    public static final int verification_create_address_soviet_republic_help = 2131888059;
    public static final int verification_document_address = 2131888060;
    public static final int verification_document_last_name = 2131888061;
    public static final int verification_document_list_title = 2131888062;
    public static final int verification_document_sending = 2131888063;
    public static final int verification_document_six_months_warning = 2131888064;
    public static final int verification_documents_data_doc_number_hint = 2131888065;
    public static final int verification_documents_data_doc_switch_hint = 2131888066;
    public static final int verification_documents_data_doc_valid_date_hint = 2131888067;
    public static final int verification_documents_data_invalid_date = 2131888068;
    public static final int verification_documents_data_user_data_citizenship_hint = 2131888069;
    public static final int verification_documents_data_user_data_dob_hint = 2131888070;
    public static final int verification_documents_data_user_data_gender_hint = 2131888071;
    public static final int verification_documents_data_user_data_header = 2131888072;
    public static final int verification_documents_data_user_data_load = 2131888073;
    public static final int verification_documents_data_user_data_name_hint = 2131888074;
    public static final int verification_documents_data_user_data_surname_hint = 2131888075;
    public static final int verification_documents_selection_help = 2131888076;
    /**
     * Twelve verification_help_ fields, 2131888077 to 2131888088.
     */
    public static final int verification_help_blur = 2131888077;
    public static final int verification_help_darken = 2131888078;
    public static final int verification_help_dialog_description = 2131888079;
    public static final int verification_help_dialog_help_center_link = 2131888080;
    public static final int verification_help_dialog_items_first = 2131888081;
    public static final int verification_help_dialog_items_second = 2131888082;
    public static final int verification_help_dialog_items_third = 2131888083;
    public static final int verification_help_four_corners = 2131888084;
    public static final int verification_help_lighten = 2131888085;
    public static final int verification_help_not_covered = 2131888086;
    public static final int verification_help_ok = 2131888087;
    public static final int verification_help_url = 2131888088;
    public static final int verification_how_account_was_used_individual_doesnt_suit_me = 2131888089;
    public static final int verification_how_account_was_used_individual_transfer_next_desc = 2131888090;
    public static final int verification_how_account_was_used_individual_use_as_freelance = 2131888091;
    public static final int verification_how_account_was_used_individual_use_service_desc = 2131888092;
    public static final int verification_how_account_was_used_soletrader_use_service_desc = 2131888093;
    public static final int verification_info_confirm_email_hint = 2131888094;
    public static final int verification_info_confirm_phone_hint = 2131888095;
    public static final int verification_info_title = 2131888096;
    /**
     * verification_max_length_error (2131888097) and verification_min_length_error (2131888098)
     * are fixed ints only; no length limit is stored in this class.
     */
    public static final int verification_max_length_error = 2131888097;
    public static final int verification_min_length_error = 2131888098;
    public static final int verification_occupation_subtitle = 2131888099;
    public static final int verification_occupation_subtitle_remediation = 2131888100;
    public static final int verification_okay_button = 2131888101;
    public static final int verification_open_web_version = 2131888102;
    public static final int verification_photo_accept_description = 2131888103;
    public static final int verification_photo_requirements_about_color = 2131888104;
    public static final int verification_photo_requirements_about_darkness = 2131888105;
    public static final int verification_photo_validation_accept = 2131888106;
    public static final int verification_photo_validation_retake = 2131888107;
    public static final int verification_processing = 2131888108;
    public static final int verification_processing_error = 2131888109;
    public static final int verification_proof_of_identity_agreement_error = 2131888110;
    public static final int verification_proof_of_identity_id_document_helper_text = 2131888111;
    public static final int verification_proof_of_identity_take_selfie_helper_text = 2131888112;
    public static final int verification_purpose_of_use_hint = 2131888113;
    public static final int verification_qualitydoc_description = 2131888114;
    public static final int verification_qualitydoc_selfie_description = 2131888115;
    public static final int verification_qualitydoc_title = 2131888116;
    public static final int verification_re_kyc_status_sent_subtitle = 2131888117;
    public static final int verification_re_kyc_status_sent_title = 2131888118;
    public static final int verification_requests_timeout = 2131888119;
    public static final int verification_result_title = 2131888120;
    public static final int verification_select_document = 2131888121;
    public static final int verification_send_request_btn = 2131888122;
    public static final int verification_start = 2131888123;
    public static final int verification_status_failed_garsavex_update = 2131888124;
    /**
     * The verification_status_ fields run from 2131888124 to 2131888131, names used as they stand.
     */
    public static final int verification_status_incorrect_subtitle = 2131888125;
    public static final int verification_status_incorrect_title = 2131888126;
    public static final int verification_status_invlaid_desc = 2131888127;
    public static final int verification_status_invlaid_refresh = 2131888128;
    public static final int verification_status_invlaid_title = 2131888129;
    public static final int verification_status_sent_subtitle = 2131888130;
    public static final int verification_status_sent_title = 2131888131;
    public static final int verification_take_photo = 2131888132;
    public static final int verification_toolbar_menu_title = 2131888133;
    public static final int verification_toolbar_title_address_camera = 2131888134;
    public static final int verification_upload_again = 2131888135;
    public static final int verification_warning_documents_language_with_notary = 2131888136;
    /**
     * Nine verify_ fields, 2131888137 to 2131888145.
     */
    public static final int verify_choose_document_title = 2131888137;
    public static final int verify_contact_email_title = 2131888138;
    public static final int verify_contact_phone_title = 2131888139;
    public static final int verify_options_epa_description = 2131888140;
    public static final int verify_options_epa_title = 2131888141;
    public static final int verify_options_telegram_description = 2131888142;
    public static final int verify_options_telegram_title = 2131888143;
    public static final int verify_options_title = 2131888144;
    public static final int verify_phone_number = 2131888145;
    /**
     * Four verirication_ fields, 2131888146 to 2131888149, a separate prefix from verification_;
     * fields are found only by their exact names.
     */
    public static final int verirication_status_adjust = 2131888146;
    public static final int verirication_status_hide_btn = 2131888147;
    public static final int verirication_status_see_more_btn = 2131888148;
    public static final int verirication_status_see_more_info = 2131888149;
    /**
     * Last field of the long run, 2131888150; the next field skips seven values, 2131888151 to
     * 2131888157.
     */
    public static final int viewpager_tab_title_transfer_to_card = 2131888150;
    /**
     * Final run of five fields, 2131888158 to 2131888162, so here a value is 2131888158 plus the
     * number of fields after wallet_tariffs.
     */
    public static final int wallet_tariffs = 2131888158;
    public static final int warning_snackbar_currency_exchange_rates_changed = 2131888159;
    public static final int warning_toast_cannot_resolve_app = 2131888160;
    public static final int welcome_create_account = 2131888161;
    /**
     * Highest value in the class, 2131888162. Adding more fields above it stays far from int
     * overflow: Integer.MAX_VALUE is 2147483647, which leaves 15595485 values of headroom.
     */
    public static final int welcome_login = 2131888162;

    static {
        // Runs once, in textual order, during initialization of StringResourceIds. Each blank
        // final must be definitely assigned exactly once, so deleting an assignment or adding a
        // second one for the same field is a compile error. The thirty assignments follow the
        // declaration order of the blank finals, and their values rise like the inline ones; this
        // first one gives 2131886252, the slot after btn_dialog_block_card_proceed.
        btn_dialog_common_cancel = 2131886252;
        content_common_close = 2131886496;
        content_common_fee = 2131886773;
        content_common_recipient = 2131886813;
        // Last of the five blank finals that come before the sca_ group. Their values, 2131886252,
        // 2131886496, 2131886773, 2131886813 and 2131887250, fall in the first, second, second,
        // second and third runs, so the assignments in this block do not cover one contiguous
        // range.
        error_common_unknown = 2131887250;
        // From here until the last line of the block, each assignment is an sca_ field, 24 in all,
        // with values from 2131887598 to 2131887639. The values skipped inside that range,
        // 2131887606 to 2131887608, 2131887611, 2131887615, 2131887619 to 2131887626, 2131887628,
        // 2131887629, 2131887631, 2131887632 and 2131887637, are held by the 18 inline sca_
        // fields.
        sca_auth_mass_payment_details = 2131887598;
        sca_auth_screen_confirm_biometric_btn = 2131887599;
        sca_auth_screen_confirm_btn = 2131887600;
        sca_auth_screen_confirm_login_title = 2131887601;
        sca_auth_screen_confirm_payment_title = 2131887602;
        sca_binding_error_title = 2131887603;
        sca_biometric_prompt_subtitle = 2131887604;
        sca_biometric_prompt_title = 2131887605;
        sca_enrollment_description = 2131887609;
        sca_enrollment_title = 2131887610;
        sca_payment_cancelled = 2131887612;
        sca_payment_cancelled_title = 2131887613;
        sca_payment_description = 2131887614;
        sca_payment_title = 2131887616;
        sca_push_notification_message = 2131887617;
        sca_restore_status_change_email_description = 2131887618;
        sca_restore_status_no_access_email = 2131887627;
        sca_status_cancel_title = 2131887630;
        sca_status_success_title = 2131887633;
        sca_status_unknown = 2131887634;
        sca_twofactor_cancelled = 2131887635;
        sca_twofactor_description = 2131887636;
        sca_twofactor_title = 2131887638;
        sca_waiting_confirmation_info_text = 2131887639;
        // Last assignment. Once the block completes, class initialization ends, and as finals the
        // thirty fields keep these values for the rest of the run.
        service_temporary_unavailable = 2131887650;
    }
}
