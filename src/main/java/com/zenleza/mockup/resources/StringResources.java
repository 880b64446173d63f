/*
 * Maps string entry names to fixed int identifiers, using one public static final field per name,
 * with no methods and nothing that changes once the class is initialized. Most fields take their
 * number in the declaration and are compile-time constants, so javac copies the number into the
 * bytecode of any class that reads them. The 92 blank finals instead get their numbers from the
 * static initializer at the end, which the JVM runs once when StringResources is initialized.
 * Every value shares the high half 0x7f12, and the low halves rise in declaration order. Between
 * the first and last value, 67 low values are held by no field, so an identifier is not a fixed
 * offset from its place in the list.
 */
package com.zenleza.mockup.resources;

/**
 * Resources of String type
 */

public final class StringResources {

    /**
     * StringResources is final, so no subclass can add or shadow fields. It declares no
     * constructor, so Java gives it an implicit public no-argument one; an instance would carry
     * nothing, because every member is static. This first field holds the lowest value,
     * 0x7f120005, which is 2,131,886,085: 0x7f120000 is 127 × 16,777,216 + 18 × 65,536 =
     * 2,131,886,080, plus 5. The high byte 0x7f is below 0x80, so the sign bit is clear and each
     * value in the class is a positive int. No field here holds the low values 0x0000 to 0x0004.
     */
    public static final int abc_action_bar_home_description = 0x7f120005;
    /**
     * From abc_action_bar_home_description to add_account_details there are thirty-one fields and
     * thirty-one values, 0x05 through 0x23, so this opening run has no holes: each field's low
     * half is one more than the field above. Across the whole class, 2,011 fields span the 2,078
     * low values from 0x005 to 0x822, which leaves 67 values unheld. Those skipped spots are noted
     * where they occur below.
     */
    public static final int abc_action_bar_up_description = 0x7f120006;
    public static final int abc_action_menu_overflow_description = 0x7f120007;
    /**
     * A field like abc_action_mode_done, declared final with a constant initializer, is a constant
     * variable as the Java Language Specification defines it. javac writes 0x7f120008 itself into
     * any class that reads it, not a reference to this field, so a change to the number here
     * reaches such a class only after that class is compiled again. Reading a constant variable
     * also does not cause StringResources to be initialized, so these literal fields work apart
     * from the static block at the end.
     */
    public static final int abc_action_mode_done = 0x7f120008;
    public static final int abc_activity_chooser_view_see_all = 0x7f120009;
    public static final int abc_activitychooserview_choose_application = 0x7f12000a;
    /**
     * abc_capital_off and abc_capital_on are constant expressions, so code can use them as case
     * labels in a switch on an int. Their values, 0x7f12000b and 0x7f12000c, differ, and a switch
     * needs that, because two case labels with the same value fail to compile. Blank finals
     * further down, such as add_biometric_title, are final too but cannot be case labels, because
     * their value is not known until the static block runs.
     */
    public static final int abc_capital_off = 0x7f12000b;
    public static final int abc_capital_on = 0x7f12000c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120010;
    public static final int abc_menu_function_shortcut_label = 0x7f120011;
    public static final int abc_menu_meta_shortcut_label = 0x7f120012;
    public static final int abc_menu_shift_shortcut_label = 0x7f120013;
    public static final int abc_menu_space_shortcut_label = 0x7f120014;
    public static final int abc_menu_sym_shortcut_label = 0x7f120015;
    public static final int abc_prepend_shortcut_label = 0x7f120016;
    /**
     * Constant fields also fold into other constant expressions at compile time. abc_search_hint +
     * 1 becomes 0x7f120018, which here equals abc_searchview_description_clear in the next
     * declaration. That match holds only inside an unbroken run: auth_2fa_restore_message_hint + 1
     * gives 0x7f120073, which no field in this class holds, because the run breaks right after it.
     */
    public static final int abc_search_hint = 0x7f120017;
    public static final int abc_searchview_description_clear = 0x7f120018;
    public static final int abc_searchview_description_query = 0x7f120019;
    public static final int abc_searchview_description_search = 0x7f12001a;
    public static final int abc_searchview_description_submit = 0x7f12001b;
    public static final int abc_searchview_description_voice = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static final int abc_toolbar_collapse_description = 0x7f12001f;
    /**
     * The two access_denied_reason_ fields follow directly after abc_toolbar_collapse_description
     * at 0x7f12001f and take 0x7f120020 and 0x7f120021. Here, as through most of the class, the
     * numbers follow the alphabetical order of the field names. A name's position among its
     * neighbours therefore shows roughly where its value falls.
     */
    public static final int access_denied_reason_service_unavailable_desc = 0x7f120020;
    public static final int access_denied_reason_service_unavailable_title = 0x7f120021;
    public static final int accessibility_fingerprint_dialog_help_area = 0x7f120022;
    public static final int add_account_details = 0x7f120023;
    /**
     * Declared without a value, add_biometric_title is a blank final. The static block sets it to
     * 0x7f120024, the number between add_account_details (0x7f120023) and add_email_hint
     * (0x7f120025). Such a field is not a constant variable: other classes read it through the
     * field at run time, the first such read initializes this class, and it cannot be a case label
     * or an annotation element value. Java requires the static block to assign it exactly once, so
     * a missing or repeated assignment is a compile error.
     */
    public static final int add_biometric_title;
    public static final int add_email_hint = 0x7f120025;
    public static final int add_phone_hint = 0x7f120026;
    /**
     * The nine address_ fields hold 0x7f120027 to 0x7f12002f with no gap. Names that start alike
     * are not grouped by value: address_attach_rules_first is 0x7f120028 and
     * address_attach_rules_second is 0x7f12002a, with address_attach_rules_hint between them at
     * 0x7f120029. The order comes from the whole name, not from a shared stem.
     */
    public static final int address_attach_document_hint = 0x7f120027;
    public static final int address_attach_rules_first = 0x7f120028;
    public static final int address_attach_rules_hint = 0x7f120029;
    public static final int address_attach_rules_second = 0x7f12002a;
    public static final int address_attach_second_rules_hint = 0x7f12002b;
    public static final int address_create_title = 0x7f12002c;
    public static final int address_instructions_address_description = 0x7f12002d;
    public static final int address_instructions_description = 0x7f12002e;
    public static final int address_verify_title = 0x7f12002f;
    /**
     * The six addresses_ fields take 0x7f120030 to 0x7f120035, and addresses_status_unverified
     * (0x7f120034) sits just below addresses_status_verified (0x7f120035) because of spelling.
     * Paired states like these are two separate ints, not a base value plus a flag. Arithmetic on
     * one of them tells nothing about the other.
     */
    public static final int addresses_attach_document = 0x7f120030;
    public static final int addresses_attach_document_failed_for_any = 0x7f120031;
    public static final int addresses_documents_hint = 0x7f120032;
    public static final int addresses_list_empty = 0x7f120033;
    public static final int addresses_status_unverified = 0x7f120034;
    public static final int addresses_status_verified = 0x7f120035;
    /**
     * The eight affiliate_ fields hold 0x7f120036 to 0x7f12003d. affiliate_links_domain, at
     * 0x7f12003c, is an int like the rest: the class stores only the number that identifies an
     * entry, never the text.
     */
    public static final int affiliate_business_help = 0x7f120036;
    public static final int affiliate_epa_url = 0x7f120037;
    public static final int affiliate_individual_help = 0x7f120038;
    public static final int affiliate_info = 0x7f120039;
    public static final int affiliate_link_copy_to_clipboard = 0x7f12003a;
    public static final int affiliate_link_detail_filter = 0x7f12003b;
    public static final int affiliate_links_domain = 0x7f12003c;
    public static final int affiliate_request_rules = 0x7f12003d;
    /**
     * Thirty-six analytics_ fields run from 0x7f12003e to 0x7f120061 with no gap. Each one has a
     * literal value, so all of them can be case labels in a single switch without clashing. Their
     * names read like events, but this class gives them nothing beyond the number.
     */
    public static final int analytics_card_activation = 0x7f12003e;
    public static final int analytics_card_order = 0x7f12003f;
    public static final int analytics_card_pin = 0x7f120040;
    public static final int analytics_card_reissue = 0x7f120041;
    public static final int analytics_device_rooted = 0x7f120042;
    public static final int analytics_exchange = 0x7f120043;
    public static final int analytics_fcm_instance_id_changed = 0x7f120044;
    public static final int analytics_fcm_token_expired = 0x7f120045;
    public static final int analytics_fcm_token_registered = 0x7f120046;
    public static final int analytics_keystore_key = 0x7f120047;
    public static final int analytics_npcard_bind = 0x7f120048;
    public static final int analytics_open_shortcut = 0x7f120049;
    public static final int analytics_pay_friend = 0x7f12004a;
    public static final int analytics_pay_friend_addressbook = 0x7f12004b;
    public static final int analytics_pay_friend_template = 0x7f12004c;
    public static final int analytics_registration_email_confirmed = 0x7f12004d;
    public static final int analytics_registration_email_sent = 0x7f12004e;
    public static final int analytics_registration_finished = 0x7f12004f;
    public static final int analytics_registration_phone_number_confirmed = 0x7f120050;
    public static final int analytics_registration_phone_number_sent = 0x7f120051;
    public static final int analytics_registration_start = 0x7f120052;
    public static final int analytics_sca_auth_error = 0x7f120053;
    public static final int analytics_sca_auth_push_received = 0x7f120054;
    public static final int analytics_sca_auth_sdk_launched = 0x7f120055;
    public static final int analytics_sca_background_enrollment_error = 0x7f120056;
    public static final int analytics_sca_background_enrollment_start = 0x7f120057;
    public static final int analytics_sca_decrypt_data_error = 0x7f120058;
    public static final int analytics_sca_enrollment_error = 0x7f120059;
    public static final int analytics_sca_enrollment_fcm_token_missing = 0x7f12005a;
    public static final int analytics_sca_enrollment_success = 0x7f12005b;
    public static final int analytics_sca_parse_push_error = 0x7f12005c;
    public static final int analytics_tablet = 0x7f12005d;
    public static final int analytics_tg_sign_up = 0x7f12005e;
    public static final int analytics_tg_sign_up_completed = 0x7f12005f;
    public static final int analytics_tg_sign_up_receive_data = 0x7f120060;
    public static final int analytics_ticket_create = 0x7f120061;
    /**
     * The six antifrod_ fields, 0x7f120062 to 0x7f120067, link titles, subtitles and descriptions
     * by name only. Their values follow alphabetical order: antifrod_action_complete (0x7f120063)
     * comes before antifrod_action_description (0x7f120065), and antifrod_subtitle (0x7f120066)
     * comes before antifrod_title (0x7f120067).
     */
    public static final int antifrod_action = 0x7f120062;
    public static final int antifrod_action_complete = 0x7f120063;
    public static final int antifrod_action_complete_description = 0x7f120064;
    public static final int antifrod_action_description = 0x7f120065;
    public static final int antifrod_subtitle = 0x7f120066;
    public static final int antifrod_title = 0x7f120067;
    /**
     * app_default_notification_channel_name takes 0x7f120068 and app_name takes 0x7f120069. The
     * six app_shortcut_ fields after them fill 0x7f12006a to 0x7f12006f.
     */
    public static final int app_default_notification_channel_name = 0x7f120068;
    public static final int app_name = 0x7f120069;
    public static final int app_shortcut_disabled = 0x7f12006a;
    public static final int app_shortcut_exchange = 0x7f12006b;
    public static final int app_shortcut_recharge = 0x7f12006c;
    public static final int app_shortcut_reports = 0x7f12006d;
    public static final int app_shortcut_support = 0x7f12006e;
    public static final int app_shortcut_transfer = 0x7f12006f;
    /**
     * app_system_settings is a blank final. The static block gives it 0x7f120070, between
     * app_shortcut_transfer (0x7f12006f) and appbar_scrolling_view_behavior (0x7f120071). Until
     * that block has run, the field holds the int default, 0. The block reads no other class and
     * calls nothing, so initializing StringResources cannot loop back through another class's
     * initializer that would see that 0.
     */
    public static final int app_system_settings;
    public static final int appbar_scrolling_view_behavior = 0x7f120071;
    public static final int auth_2fa_restore_message_hint = 0x7f120072;
    /**
     * auth_2fa_restore_message_hint above is 0x7f120072 and auth_dialog_desc is 0x7f120077, so no
     * field holds 0x7f120073 to 0x7f120076. Because of this hole, value minus 0x7f120005 no longer
     * equals a field's zero-based position. auth_dialog_desc is at position 110, but 0x7f120077 −
     * 0x7f120005 is 0x72, or 114. The difference of 4 is exactly the size of the hole.
     */
    public static final int auth_dialog_desc = 0x7f120077;
    public static final int auth_dialog_title = 0x7f120078;
    /**
     * This blank final gets 0x7f12007e in the static block. The field above, auth_dialog_title, is
     * 0x7f120078, so the five values 0x7f120079 to 0x7f12007d belong to no field in the class.
     * auth_otp_no_access, right after, takes 0x7f12007f and starts a one-by-one climb that reaches
     * auth_otp_restore_warning_title at 0x7f120086.
     */
    public static final int auth_otp_google_title;
    public static final int auth_otp_no_access = 0x7f12007f;
    public static final int auth_otp_resend_code = 0x7f120080;
    public static final int auth_otp_resend_code_hint = 0x7f120081;
    public static final int auth_otp_restore_new_phone = 0x7f120082;
    public static final int auth_otp_restore_no_access_phone = 0x7f120083;
    public static final int auth_otp_restore_no_access_phone_hint = 0x7f120084;
    public static final int auth_otp_restore_warning_subtitle = 0x7f120085;
    public static final int auth_otp_restore_warning_title = 0x7f120086;
    /**
     * The static block assigns auth_otp_sms_title 0x7f120087, one above
     * auth_otp_restore_warning_title (0x7f120086). The next field, authorizing, is 0x7f120089, so
     * 0x7f120088 is unheld. Counting up by one from auth_otp_sms_title lands on a number that has
     * no name.
     */
    public static final int auth_otp_sms_title;
    public static final int authorizing = 0x7f120089;
    public static final int bank_account_transfer_success_subtitle = 0x7f12008a;
    public static final int biometric_error_restricted = 0x7f12008b;
    public static final int biometric_helper = 0x7f12008c;
    /**
     * biometric_helper above is 0x7f12008c and biometric_storage_changed_error is 0x7f120091, so
     * no field holds the four values 0x7f12008d to 0x7f120090. biometric_error_restricted
     * (0x7f12008b) and settings_biometric_error_restricted (0x7f120639) share most of their name
     * but are unrelated in value.
     */
    public static final int biometric_storage_changed_error = 0x7f120091;
    /**
     * The nine bonus_partner_ fields hold 0x7f120092 to 0x7f12009a. bonuses_share_link follows at
     * 0x7f12009b, because an underscore sorts before the letter e.
     */
    public static final int bonus_partner_deleted_links_title = 0x7f120092;
    public static final int bonus_partner_link_create_success = 0x7f120093;
    public static final int bonus_partner_link_update_success = 0x7f120094;
    public static final int bonus_partner_links_title = 0x7f120095;
    public static final int bonus_partner_payout_success = 0x7f120096;
    public static final int bonus_partner_popup_content_delete_link = 0x7f120097;
    public static final int bonus_partner_popup_title_delete_link = 0x7f120098;
    public static final int bonus_partner_popup_title_restore_link = 0x7f120099;
    public static final int bonus_partner_restore_link = 0x7f12009a;
    public static final int bonuses_share_link = 0x7f12009b;
    public static final int bottom_sheet_behavior = 0x7f12009c;
    /**
     * The seven bottombar_tab_ fields take 0x7f12009d to 0x7f1200a3 in the alphabetical order of
     * their names. bottombar_tab_cards is the lowest and bottombar_tab_transfer_in the highest.
     * Sorting these ints gives that spelling order and no other ordering the names might suggest.
     */
    public static final int bottombar_tab_cards = 0x7f12009d;
    public static final int bottombar_tab_home = 0x7f12009e;
    public static final int bottombar_tab_more = 0x7f12009f;
    public static final int bottombar_tab_support = 0x7f1200a0;
    public static final int bottombar_tab_tranfer_out = 0x7f1200a1;
    public static final int bottombar_tab_transaction = 0x7f1200a2;
    public static final int bottombar_tab_transfer_in = 0x7f1200a3;
    /**
     * The seventeen btn_ fields run from 0x7f1200a4 to 0x7f1200b4 with no gap. One of them,
     * btn_dialog_common_cancel, is a blank final, yet its number still fits into the run at
     * 0x7f1200ac. Being blank does not change the value a field ends up with. It changes only when
     * the value becomes available and whether javac treats the field as a constant.
     */
    public static final int btn_auth_account_create = 0x7f1200a4;
    public static final int btn_auth_account_log_in = 0x7f1200a5;
    public static final int btn_common_done = 0x7f1200a6;
    public static final int btn_common_exchange = 0x7f1200a7;
    public static final int btn_common_payment_proceed = 0x7f1200a8;
    public static final int btn_common_retry = 0x7f1200a9;
    public static final int btn_common_share_friend = 0x7f1200aa;
    public static final int btn_dialog_block_card_proceed = 0x7f1200ab;
    /**
     * The static block gives btn_dialog_common_cancel 0x7f1200ac. The plain cancel field further
     * down is 0x7f1200b8, a separate identifier, so an id that matches one does not match the
     * other. Of the two, only cancel is a constant variable and can be a case label.
     */
    public static final int btn_dialog_common_cancel;
    public static final int btn_dialog_common_continue = 0x7f1200ad;
    public static final int btn_dialog_common_ok = 0x7f1200ae;
    public static final int btn_dialog_common_setting = 0x7f1200af;
    public static final int btn_forget_access_code = 0x7f1200b0;
    public static final int btn_otp_reset = 0x7f1200b1;
    public static final int btn_transfer_internal_recharge_card_from_wallet = 0x7f1200b2;
    public static final int btn_transfer_internal_recharge_wallet_from_card = 0x7f1200b3;
    public static final int btn_transfer_proceed = 0x7f1200b4;
    public static final int button_restore_access_recover = 0x7f1200b5;
    public static final int calendar = 0x7f1200b6;
    public static final int call_me_again_after = 0x7f1200b7;
    public static final int cancel = 0x7f1200b8;
    /**
     * From card_activate_short_description to card_unload, fifty-five card_ fields fill 0x7f1200b9
     * to 0x7f1200ef without a break. States are spread by spelling, not grouped by meaning:
     * card_blocked (0x7f1200be) and card_status_blocked (0x7f1200e2) are far apart and unrelated
     * in value.
     */
    public static final int card_activate_short_description = 0x7f1200b9;
    public static final int card_activation_card_number = 0x7f1200ba;
    public static final int card_awaiting_short_description = 0x7f1200bb;
    public static final int card_block = 0x7f1200bc;
    public static final int card_block_success = 0x7f1200bd;
    public static final int card_blocked = 0x7f1200be;
    public static final int card_blocked_short_description = 0x7f1200bf;
    public static final int card_expire_soon_short_description = 0x7f1200c0;
    public static final int card_expired_date_text = 0x7f1200c1;
    public static final int card_expired_short_description = 0x7f1200c2;
    public static final int card_load = 0x7f1200c3;
    public static final int card_mastercard_terms_agreement = 0x7f1200c4;
    public static final int card_number_confirmation = 0x7f1200c5;
    public static final int card_order_address_error_no_verified = 0x7f1200c6;
    public static final int card_order_address_list_no_verified = 0x7f1200c7;
    public static final int card_order_error_currency_exists = 0x7f1200c8;
    public static final int card_order_promo_service_free = 0x7f1200c9;
    public static final int card_order_tracking_code = 0x7f1200ca;
    public static final int card_order_tracking_code_title = 0x7f1200cb;
    public static final int card_paidstatus = 0x7f1200cc;
    public static final int card_pin = 0x7f1200cd;
    public static final int card_pin_code_hint = 0x7f1200ce;
    public static final int card_pin_manage_result = 0x7f1200cf;
    public static final int card_reissue = 0x7f1200d0;
    public static final int card_renewal_new_tariffs_info = 0x7f1200d1;
    public static final int card_report = 0x7f1200d2;
    public static final int card_scanner_bottom_sheet_camera = 0x7f1200d3;
    public static final int card_scanner_bottom_sheet_nfc = 0x7f1200d4;
    public static final int card_scanner_bottom_sheet_title = 0x7f1200d5;
    public static final int card_scanner_nfc_dialog_message = 0x7f1200d6;
    public static final int card_scanner_nfc_scanner_title = 0x7f1200d7;
    public static final int card_scanner_recognize_error = 0x7f1200d8;
    public static final int card_service_expired = 0x7f1200d9;
    public static final int card_service_free = 0x7f1200da;
    public static final int card_service_next_month_free_title = 0x7f1200db;
    public static final int card_service_not_paid_text = 0x7f1200dc;
    public static final int card_service_not_paid_title = 0x7f1200dd;
    public static final int card_service_paid_description = 0x7f1200de;
    public static final int card_service_paid_expired_date = 0x7f1200df;
    public static final int card_state_awaiting = 0x7f1200e0;
    public static final int card_status_awaits_activation = 0x7f1200e1;
    public static final int card_status_blocked = 0x7f1200e2;
    public static final int card_status_delivery = 0x7f1200e3;
    public static final int card_status_delivery_desc = 0x7f1200e4;
    public static final int card_status_expired = 0x7f1200e5;
    public static final int card_status_expires_soon = 0x7f1200e6;
    public static final int card_status_payment = 0x7f1200e7;
    public static final int card_status_processing = 0x7f1200e8;
    public static final int card_status_processing_desc = 0x7f1200e9;
    public static final int card_status_renewal_allowed = 0x7f1200ea;
    public static final int card_type_description_np = 0x7f1200eb;
    public static final int card_type_description_real = 0x7f1200ec;
    public static final int card_unblock = 0x7f1200ed;
    public static final int card_unblock_success = 0x7f1200ee;
    public static final int card_unload = 0x7f1200ef;
    public static final int change_email_hint = 0x7f1200f0;
    public static final int change_phone_hint = 0x7f1200f1;
    public static final int character_counter_content_description = 0x7f1200f2;
    public static final int character_counter_overflowed_content_description = 0x7f1200f3;
    public static final int character_counter_pattern = 0x7f1200f4;
    public static final int chip_text = 0x7f1200f5;
    /**
     * chip_text above is 0x7f1200f5 and clear_text_end_icon_content_description is 0x7f1200f9, so
     * no field holds 0x7f1200f6 to 0x7f1200f8.
     */
    public static final int clear_text_end_icon_content_description = 0x7f1200f9;
    /**
     * Another hole follows: common_account_bind is 0x7f1200fe, five above
     * clear_text_end_icon_content_description, so 0x7f1200fa to 0x7f1200fd are unheld. With the
     * three values before, seven values between chip_text and common_account_bind have no field.
     */
    public static final int common_account_bind = 0x7f1200fe;
    public static final int common_chooser_title = 0x7f1200ff;
    /**
     * common_eur is 0x7f120100, where the low half first needs a third hex digit; as a 32-bit int
     * this is ordinary counting on from common_chooser_title at 0x7f1200ff. Three eur names exist:
     * common_eur, currency_eur (0x7f120409) and products_currency_eur (0x7f1205d9). Each has its
     * own value, so an equality test on the int tells them apart.
     */
    public static final int common_eur = 0x7f120100;
    /**
     * Fifteen common_ fields that share one long prefix hold 0x7f120101 to 0x7f12010f in an
     * unbroken run, ordered by their suffixes. The three _button fields, for example, are
     * 0x7f120101, 0x7f120104 and 0x7f12010b, because the other suffixes fall between them
     * alphabetically.
     */
    public static final int common_google_play_services_enable_button = 0x7f120101;
    public static final int common_google_play_services_enable_text = 0x7f120102;
    public static final int common_google_play_services_enable_title = 0x7f120103;
    public static final int common_google_play_services_install_button = 0x7f120104;
    public static final int common_google_play_services_install_text = 0x7f120105;
    public static final int common_google_play_services_install_title = 0x7f120106;
    public static final int common_google_play_services_notification_channel_name = 0x7f120107;
    public static final int common_google_play_services_notification_ticker = 0x7f120108;
    public static final int common_google_play_services_unknown_issue = 0x7f120109;
    public static final int common_google_play_services_unsupported_text = 0x7f12010a;
    public static final int common_google_play_services_update_button = 0x7f12010b;
    public static final int common_google_play_services_update_text = 0x7f12010c;
    public static final int common_google_play_services_update_title = 0x7f12010d;
    public static final int common_google_play_services_updating_text = 0x7f12010e;
    public static final int common_google_play_services_wear_update_text = 0x7f12010f;
    public static final int common_open_on_phone = 0x7f120110;
    public static final int common_operation_success = 0x7f120111;
    public static final int common_pin_code = 0x7f120112;
    public static final int common_rub = 0x7f120113;
    public static final int common_signin_button_text = 0x7f120114;
    public static final int common_signin_button_text_long = 0x7f120115;
    public static final int common_usd = 0x7f120116;
    /**
     * common_usd above is 0x7f120116 and confirm_device_credential_password is 0x7f120118, so
     * 0x7f120117 has no field. From confirmation_code_sent_to on, the values again rise by one for
     * a long stretch.
     */
    public static final int confirm_device_credential_password = 0x7f120118;
    public static final int confirmation_code_sent_to = 0x7f120119;
    public static final int constraint_exchange_rate = 0x7f12011a;
    public static final int constraint_limit_no_set = 0x7f12011b;
    /**
     * From content_access_denied_reason_account_blocked_btn_proceed at 0x7f12011c to
     * content_wm_result_title at 0x7f1203fc, 737 content_ fields hold 737 consecutive values.
     * Thirty-six of them are blank finals scattered through the stretch. Their numbers from the
     * static block fit the same sequence, so the run has no hole even though those 36 are not
     * compile-time constants.
     */
    public static final int content_access_denied_reason_account_blocked_btn_proceed = 0x7f12011c;
    public static final int content_access_denied_reason_account_blocked_desc = 0x7f12011d;
    public static final int content_access_denied_reason_tls_not_supported_title = 0x7f12011e;
    public static final int content_access_denied_reason_verify_phone_text = 0x7f12011f;
    public static final int content_access_denied_reason_verify_phone_title = 0x7f120120;
    public static final int content_account_status_blocked = 0x7f120121;
    public static final int content_activate_mastercard_help = 0x7f120122;
    public static final int content_address_russia_warning = 0x7f120123;
    public static final int content_affilate_program_info_help_center = 0x7f120124;
    public static final int content_affilate_program_title_help_center = 0x7f120125;
    public static final int content_affiliate_confirmation = 0x7f120126;
    public static final int content_affiliate_create_link = 0x7f120127;
    public static final int content_affiliate_create_link_rules_title = 0x7f120128;
    public static final int content_affiliate_link = 0x7f120129;
    public static final int content_affiliate_link_following_count = 0x7f12012a;
    public static final int content_affiliate_link_registration_count = 0x7f12012b;
    public static final int content_affiliate_program_canceled = 0x7f12012c;
    public static final int content_affiliate_program_edit_link = 0x7f12012d;
    public static final int content_affiliate_program_for_payment = 0x7f12012e;
    public static final int content_affiliate_program_paid_out = 0x7f12012f;
    public static final int content_affiliate_program_processing = 0x7f120130;
    public static final int content_affiliate_program_request_desc = 0x7f120131;
    public static final int content_affiliate_program_request_title = 0x7f120132;
    public static final int content_affiliate_program_share_link = 0x7f120133;
    public static final int content_affiliate_program_transfer_to_wallet = 0x7f120134;
    /**
     * The sixteen content_alert_ fields, 0x7f120135 to 0x7f120144, include three rating sets,
     * default, negative and positive, each with cancel, desc and ok in that order.
     * content_alert_rating_email_title falls between the default and negative sets at 0x7f12013e
     * because of its spelling, so the three sets are not evenly spaced.
     */
    public static final int content_alert_gps_btn_cancel = 0x7f120135;
    public static final int content_alert_gps_btn_ok = 0x7f120136;
    public static final int content_alert_gps_description = 0x7f120137;
    public static final int content_alert_need_verification_description = 0x7f120138;
    public static final int content_alert_pass_expire_soon_description = 0x7f120139;
    public static final int content_alert_pass_expired_description = 0x7f12013a;
    public static final int content_alert_rating_default_cancel = 0x7f12013b;
    public static final int content_alert_rating_default_desc = 0x7f12013c;
    public static final int content_alert_rating_default_ok = 0x7f12013d;
    public static final int content_alert_rating_email_title = 0x7f12013e;
    public static final int content_alert_rating_negative_cancel = 0x7f12013f;
    public static final int content_alert_rating_negative_desc = 0x7f120140;
    public static final int content_alert_rating_negative_ok = 0x7f120141;
    public static final int content_alert_rating_positive_cancel = 0x7f120142;
    public static final int content_alert_rating_positive_desc = 0x7f120143;
    public static final int content_alert_rating_positive_ok = 0x7f120144;
    public static final int content_auth_access_code = 0x7f120145;
    /**
     * These three blank finals take 0x7f120146, 0x7f120147 and 0x7f120148 from the static block.
     * They fill the space between content_auth_access_code (0x7f120145) and
     * content_auth_access_code_set_brief (0x7f120149). Their literal neighbours are inlined into
     * other classes at compile time, while these three are read at run time. A class that was not
     * recompiled keeps old copies of the neighbours but still sees new values for these three.
     */
    public static final int content_auth_access_code_change_new_one;
    public static final int content_auth_access_code_change_old_one;
    public static final int content_auth_access_code_change_repeat_new_one;
    public static final int content_auth_access_code_set_brief = 0x7f120149;
    public static final int content_auth_access_code_set_description = 0x7f12014a;
    public static final int content_auth_restore_password_btn = 0x7f12014b;
    public static final int content_auth_restore_password_hint = 0x7f12014c;
    public static final int content_bank_transfer_help = 0x7f12014d;
    public static final int content_bank_transfer_help_sepa = 0x7f12014e;
    public static final int content_bank_transfer_new_form_title = 0x7f12014f;
    public static final int content_bank_transfer_templates = 0x7f120150;
    public static final int content_bonus_explanation = 0x7f120151;
    public static final int content_bonus_paid_out = 0x7f120152;
    public static final int content_bonus_share_title = 0x7f120153;
    public static final int content_bottom_sheet_saved_card_title = 0x7f120154;
    /**
     * The content_card_ fields hold 0x7f120155 through 0x7f120179, thirty-seven values. Within
     * them, the content_card_order names alone cover 0x7f12015d to 0x7f120171, twenty-one fields.
     * content_cardload_ and content_cardunload_ follow at 0x7f12017a onward, because a letter
     * sorts after an underscore.
     */
    public static final int content_card_activate = 0x7f120155;
    public static final int content_card_activate_rules = 0x7f120156;
    public static final int content_card_currency = 0x7f120157;
    public static final int content_card_epa_default = 0x7f120158;
    public static final int content_card_epa_np = 0x7f120159;
    public static final int content_card_limits = 0x7f12015a;
    public static final int content_card_limits_for = 0x7f12015b;
    public static final int content_card_np_activate_success = 0x7f12015c;
    public static final int content_card_order = 0x7f12015d;
    public static final int content_card_order_currency = 0x7f12015e;
    public static final int content_card_order_delivery_address = 0x7f12015f;
    public static final int content_card_order_embossing_name_manual = 0x7f120160;
    public static final int content_card_order_failed_title = 0x7f120161;
    public static final int content_card_order_maintenance_monthly = 0x7f120162;
    public static final int content_card_order_payment_method = 0x7f120163;
    public static final int content_card_order_payment_method_title = 0x7f120164;
    public static final int content_card_order_price = 0x7f120165;
    public static final int content_card_order_pricing = 0x7f120166;
    public static final int content_card_order_proccessing_title = 0x7f120167;
    public static final int content_card_order_success = 0x7f120168;
    public static final int content_card_order_success_dhl = 0x7f120169;
    public static final int content_card_order_success_royal_mail = 0x7f12016a;
    public static final int content_card_order_success_russian_express = 0x7f12016b;
    public static final int content_card_order_success_russian_post = 0x7f12016c;
    public static final int content_card_order_success_title = 0x7f12016d;
    public static final int content_card_order_total = 0x7f12016e;
    public static final int content_card_order_vat = 0x7f12016f;
    public static final int content_card_order_waiting_subtitle = 0x7f120170;
    public static final int content_card_order_waiting_title = 0x7f120171;
    /**
     * content_card_pin_new and content_card_pin_new_confirmation are blank finals. The static
     * block sets them to 0x7f120172 and 0x7f120173, between content_card_order_waiting_title
     * (0x7f120171) and content_card_promo_number (0x7f120174). content_change_card_pin_current
     * further on is the literal 0x7f12017d, so of these pin names only that one can be a case
     * label.
     */
    public static final int content_card_pin_new;
    public static final int content_card_pin_new_confirmation;
    public static final int content_card_promo_number = 0x7f120174;
    public static final int content_card_reissue_success_title = 0x7f120175;
    public static final int content_card_service = 0x7f120176;
    public static final int content_card_service_free_condition = 0x7f120177;
    public static final int content_card_unblock_description = 0x7f120178;
    public static final int content_card_unnamed_already_exist = 0x7f120179;
    public static final int content_cardload_title = 0x7f12017a;
    public static final int content_cardunload_title = 0x7f12017b;
    public static final int content_cardunload_unknown_status_title = 0x7f12017c;
    public static final int content_change_card_pin_current = 0x7f12017d;
    public static final int content_code_confirmation_send_email = 0x7f12017e;
    public static final int content_code_confirmation_send_phone = 0x7f12017f;
    public static final int content_code_get_again = 0x7f120180;
    public static final int content_code_get_again_after = 0x7f120181;
    /**
     * content_common_ is the largest prefix. It stretches from content_common_access_restore at
     * 0x7f120182 to content_common_your_last_name at 0x7f1202fa, 377 consecutive values, and the
     * country names below take 250 of them.
     */
    public static final int content_common_access_restore = 0x7f120182;
    public static final int content_common_account = 0x7f120183;
    public static final int content_common_account_email = 0x7f120184;
    public static final int content_common_account_epa = 0x7f120185;
    public static final int content_common_account_personal = 0x7f120186;
    public static final int content_common_account_phone = 0x7f120187;
    public static final int content_common_activate = 0x7f120188;
    public static final int content_common_amount_in_card_currency = 0x7f120189;
    public static final int content_common_amount_in_trans_currency = 0x7f12018a;
    public static final int content_common_attached_card = 0x7f12018b;
    public static final int content_common_balance = 0x7f12018c;
    public static final int content_common_bank_card = 0x7f12018d;
    public static final int content_common_bank_info = 0x7f12018e;
    public static final int content_common_bank_recipient = 0x7f12018f;
    public static final int content_common_card = 0x7f120190;
    /**
     * Seven card delivery fields run from 0x7f120191 to 0x7f120197. The three _confirmation_type_
     * names come first, then the four _delivery_type_ names, because confirmation sorts before
     * delivery. A value in one list never equals its counterpart in the other, even where the
     * suffixes match.
     */
    public static final int content_common_card_delivery_confirmation_type_royal_mail = 0x7f120191;
    public static final int content_common_card_delivery_confirmation_type_russian_post = 0x7f120192;
    public static final int content_common_card_delivery_confirmation_type_russian_post_wtc = 0x7f120193;
    public static final int content_common_card_delivery_type_dhl = 0x7f120194;
    public static final int content_common_card_delivery_type_royal_mail = 0x7f120195;
    public static final int content_common_card_delivery_type_russian_post = 0x7f120196;
    public static final int content_common_card_delivery_type_russian_post_wtc = 0x7f120197;
    public static final int content_common_card_expire_date = 0x7f120198;
    public static final int content_common_card_limits = 0x7f120199;
    public static final int content_common_card_type_maestro = 0x7f12019a;
    public static final int content_common_card_type_mastercard = 0x7f12019b;
    public static final int content_common_card_type_mir = 0x7f12019c;
    public static final int content_common_card_type_visa = 0x7f12019d;
    public static final int content_common_cardholder = 0x7f12019e;
    public static final int content_common_clipboard_copied = 0x7f12019f;
    public static final int content_common_close = 0x7f1201a0;
    /**
     * The seven content_common_commission_ fields occupy 0x7f1201a1 to 0x7f1201a7. Their names
     * combine fixed, percent, min and max parts, but the numbers have no such structure.
     * content_common_commission_full (0x7f1201a1) and content_common_commission_single
     * (0x7f1201a7) are simply first and last in alphabetical order.
     */
    public static final int content_common_commission_full = 0x7f1201a1;
    public static final int content_common_commission_no_fix_or_percent = 0x7f1201a2;
    public static final int content_common_commission_no_fix_or_percent_no_max = 0x7f1201a3;
    public static final int content_common_commission_no_fix_or_percent_no_min = 0x7f1201a4;
    public static final int content_common_commission_no_max = 0x7f1201a5;
    public static final int content_common_commission_no_min_max = 0x7f1201a6;
    public static final int content_common_commission_single = 0x7f1201a7;
    /**
     * Two hundred and fifty content_common_country_ fields hold the unbroken values 0x7f1201a8 to
     * 0x7f1202a1. Within this run, a field's zero-based position equals its value minus
     * 0x7f1201a8. content_common_country_albania is 0x7f1201aa, position 2, and
     * content_common_country_zimbabwe is 0x7f1202a1, position 249. The arithmetic works only
     * because no hole or blank final breaks this run, and it does not carry over to the rest of
     * the class.
     */
    public static final int content_common_country_afghanistan = 0x7f1201a8;
    public static final int content_common_country_alandislands = 0x7f1201a9;
    public static final int content_common_country_albania = 0x7f1201aa;
    public static final int content_common_country_algeria = 0x7f1201ab;
    public static final int content_common_country_americansamoa = 0x7f1201ac;
    public static final int content_common_country_andorra = 0x7f1201ad;
    public static final int content_common_country_angola = 0x7f1201ae;
    public static final int content_common_country_anguilla = 0x7f1201af;
    public static final int content_common_country_antarctica = 0x7f1201b0;
    public static final int content_common_country_antiguaandbarbuda = 0x7f1201b1;
    public static final int content_common_country_argentina = 0x7f1201b2;
    public static final int content_common_country_armenia = 0x7f1201b3;
    public static final int content_common_country_aruba = 0x7f1201b4;
    public static final int content_common_country_australia = 0x7f1201b5;
    public static final int content_common_country_austria = 0x7f1201b6;
    public static final int content_common_country_azerbaijan = 0x7f1201b7;
    public static final int content_common_country_bahamas = 0x7f1201b8;
    public static final int content_common_country_bahrain = 0x7f1201b9;
    public static final int content_common_country_bangladesh = 0x7f1201ba;
    public static final int content_common_country_barbados = 0x7f1201bb;
    public static final int content_common_country_belarus = 0x7f1201bc;
    public static final int content_common_country_belgium = 0x7f1201bd;
    public static final int content_common_country_belize = 0x7f1201be;
    public static final int content_common_country_benin = 0x7f1201bf;
    public static final int content_common_country_bermuda = 0x7f1201c0;
    public static final int content_common_country_bhutan = 0x7f1201c1;
    public static final int content_common_country_boliviaplurinationalstateof = 0x7f1201c2;
    public static final int content_common_country_bonairesinteustatiusandsaba = 0x7f1201c3;
    public static final int content_common_country_bosniaandherzegovina = 0x7f1201c4;
    public static final int content_common_country_botswana = 0x7f1201c5;
    public static final int content_common_country_bouvetisland = 0x7f1201c6;
    public static final int content_common_country_brazil = 0x7f1201c7;
    public static final int content_common_country_britishindianoceanterritory = 0x7f1201c8;
    public static final int content_common_country_bruneidarussalam = 0x7f1201c9;
    public static final int content_common_country_bulgaria = 0x7f1201ca;
    public static final int content_common_country_burkinafaso = 0x7f1201cb;
    public static final int content_common_country_burundi = 0x7f1201cc;
    public static final int content_common_country_cambodia = 0x7f1201cd;
    public static final int content_common_country_cameroon = 0x7f1201ce;
    public static final int content_common_country_canada = 0x7f1201cf;
    public static final int content_common_country_capeverde = 0x7f1201d0;
    public static final int content_common_country_caribbeannetherlands = 0x7f1201d1;
    public static final int content_common_country_caymanislands = 0x7f1201d2;
    public static final int content_common_country_centralafricanrepublic = 0x7f1201d3;
    public static final int content_common_country_chad = 0x7f1201d4;
    public static final int content_common_country_chile = 0x7f1201d5;
    public static final int content_common_country_china = 0x7f1201d6;
    public static final int content_common_country_christmasisland = 0x7f1201d7;
    public static final int content_common_country_cocoskeelingislands = 0x7f1201d8;
    public static final int content_common_country_colombia = 0x7f1201d9;
    public static final int content_common_country_comoros = 0x7f1201da;
    public static final int content_common_country_congo = 0x7f1201db;
    public static final int content_common_country_congothedemocraticrepublicofthe = 0x7f1201dc;
    public static final int content_common_country_cookislands = 0x7f1201dd;
    public static final int content_common_country_costarica = 0x7f1201de;
    public static final int content_common_country_cotedivoire = 0x7f1201df;
    public static final int content_common_country_croatia = 0x7f1201e0;
    public static final int content_common_country_cuba = 0x7f1201e1;
    public static final int content_common_country_curasao = 0x7f1201e2;
    public static final int content_common_country_cyprus = 0x7f1201e3;
    public static final int content_common_country_czechrepublic = 0x7f1201e4;
    public static final int content_common_country_denmark = 0x7f1201e5;
    public static final int content_common_country_djibouti = 0x7f1201e6;
    public static final int content_common_country_dominica = 0x7f1201e7;
    public static final int content_common_country_dominicanrepublic = 0x7f1201e8;
    public static final int content_common_country_ecuador = 0x7f1201e9;
    public static final int content_common_country_egypt = 0x7f1201ea;
    public static final int content_common_country_elsalvador = 0x7f1201eb;
    public static final int content_common_country_equatorialguinea = 0x7f1201ec;
    public static final int content_common_country_eritrea = 0x7f1201ed;
    public static final int content_common_country_estonia = 0x7f1201ee;
    public static final int content_common_country_ethiopia = 0x7f1201ef;
    public static final int content_common_country_falklandislandsmalvinas = 0x7f1201f0;
    public static final int content_common_country_faroeislands = 0x7f1201f1;
    public static final int content_common_country_fiji = 0x7f1201f2;
    public static final int content_common_country_finland = 0x7f1201f3;
    public static final int content_common_country_france = 0x7f1201f4;
    public static final int content_common_country_frenchguiana = 0x7f1201f5;
    public static final int content_common_country_frenchpolynesia = 0x7f1201f6;
    public static final int content_common_country_frenchsouthernterritories = 0x7f1201f7;
    public static final int content_common_country_gabon = 0x7f1201f8;
    public static final int content_common_country_gambia = 0x7f1201f9;
    public static final int content_common_country_georgia = 0x7f1201fa;
    public static final int content_common_country_germany = 0x7f1201fb;
    public static final int content_common_country_ghana = 0x7f1201fc;
    public static final int content_common_country_gibraltar = 0x7f1201fd;
    public static final int content_common_country_greece = 0x7f1201fe;
    public static final int content_common_country_greenland = 0x7f1201ff;
    public static final int content_common_country_grenada = 0x7f120200;
    public static final int content_common_country_guadeloupe = 0x7f120201;
    public static final int content_common_country_guam = 0x7f120202;
    public static final int content_common_country_guatemala = 0x7f120203;
    public static final int content_common_country_guernsey = 0x7f120204;
    public static final int content_common_country_guinea = 0x7f120205;
    public static final int content_common_country_guineabissau = 0x7f120206;
    public static final int content_common_country_guyana = 0x7f120207;
    public static final int content_common_country_haiti = 0x7f120208;
    public static final int content_common_country_heardislandandmcdonaldislands = 0x7f120209;
    public static final int content_common_country_holyseevaticancitystate = 0x7f12020a;
    public static final int content_common_country_honduras = 0x7f12020b;
    public static final int content_common_country_hongkong = 0x7f12020c;
    public static final int content_common_country_hungary = 0x7f12020d;
    public static final int content_common_country_iceland = 0x7f12020e;
    public static final int content_common_country_india = 0x7f12020f;
    public static final int content_common_country_indonesia = 0x7f120210;
    public static final int content_common_country_iranislamicrepublicof = 0x7f120211;
    public static final int content_common_country_iraq = 0x7f120212;
    public static final int content_common_country_ireland = 0x7f120213;
    public static final int content_common_country_isleofman = 0x7f120214;
    public static final int content_common_country_israel = 0x7f120215;
    public static final int content_common_country_italy = 0x7f120216;
    public static final int content_common_country_jamaica = 0x7f120217;
    public static final int content_common_country_japan = 0x7f120218;
    public static final int content_common_country_jersey = 0x7f120219;
    public static final int content_common_country_jordan = 0x7f12021a;
    public static final int content_common_country_kazakhstan = 0x7f12021b;
    public static final int content_common_country_kenya = 0x7f12021c;
    public static final int content_common_country_kiribati = 0x7f12021d;
    public static final int content_common_country_koreademocraticpeoplesrepublicof = 0x7f12021e;
    public static final int content_common_country_korearepublicof = 0x7f12021f;
    public static final int content_common_country_kuwait = 0x7f120220;
    public static final int content_common_country_kyrgyzstan = 0x7f120221;
    public static final int content_common_country_laopeoplesdemocraticrepublic = 0x7f120222;
    public static final int content_common_country_latvia = 0x7f120223;
    public static final int content_common_country_lebanon = 0x7f120224;
    public static final int content_common_country_lesotho = 0x7f120225;
    public static final int content_common_country_liberia = 0x7f120226;
    public static final int content_common_country_libyanarabjamahiriya = 0x7f120227;
    public static final int content_common_country_liechtenstein = 0x7f120228;
    public static final int content_common_country_lithuania = 0x7f120229;
    public static final int content_common_country_luxembourg = 0x7f12022a;
    public static final int content_common_country_macao = 0x7f12022b;
    public static final int content_common_country_macedoniatheformeryugoslavrepublicof = 0x7f12022c;
    public static final int content_common_country_madagascar = 0x7f12022d;
    public static final int content_common_country_malawi = 0x7f12022e;
    public static final int content_common_country_malaysia = 0x7f12022f;
    public static final int content_common_country_maldives = 0x7f120230;
    public static final int content_common_country_mali = 0x7f120231;
    public static final int content_common_country_malta = 0x7f120232;
    public static final int content_common_country_marshallislands = 0x7f120233;
    public static final int content_common_country_martinique = 0x7f120234;
    public static final int content_common_country_mauritania = 0x7f120235;
    public static final int content_common_country_mauritius = 0x7f120236;
    public static final int content_common_country_mayotte = 0x7f120237;
    public static final int content_common_country_mexico = 0x7f120238;
    public static final int content_common_country_micronesiafederatedstatesof = 0x7f120239;
    public static final int content_common_country_moldovarepublicof = 0x7f12023a;
    public static final int content_common_country_monaco = 0x7f12023b;
    public static final int content_common_country_mongolia = 0x7f12023c;
    public static final int content_common_country_montenegro = 0x7f12023d;
    public static final int content_common_country_montserrat = 0x7f12023e;
    public static final int content_common_country_morocco = 0x7f12023f;
    public static final int content_common_country_mozambique = 0x7f120240;
    public static final int content_common_country_myanmar = 0x7f120241;
    public static final int content_common_country_namibia = 0x7f120242;
    public static final int content_common_country_nauru = 0x7f120243;
    public static final int content_common_country_nepal = 0x7f120244;
    public static final int content_common_country_netherlands = 0x7f120245;
    /**
     * content_common_country_new, at 0x7f120246, sits between content_common_country_netherlands
     * (0x7f120245) and content_common_country_newzealand (0x7f120247) by spelling alone, like
     * every other member of the run.
     */
    public static final int content_common_country_new = 0x7f120246;
    public static final int content_common_country_newzealand = 0x7f120247;
    public static final int content_common_country_nicaragua = 0x7f120248;
    public static final int content_common_country_niger = 0x7f120249;
    public static final int content_common_country_nigeria = 0x7f12024a;
    public static final int content_common_country_niue = 0x7f12024b;
    public static final int content_common_country_norfolkisland = 0x7f12024c;
    public static final int content_common_country_northernmarianaislands = 0x7f12024d;
    public static final int content_common_country_norway = 0x7f12024e;
    public static final int content_common_country_oman = 0x7f12024f;
    public static final int content_common_country_pakistan = 0x7f120250;
    public static final int content_common_country_palau = 0x7f120251;
    public static final int content_common_country_palestinianterritoryoccupied = 0x7f120252;
    public static final int content_common_country_panama = 0x7f120253;
    public static final int content_common_country_papuanewguinea = 0x7f120254;
    public static final int content_common_country_paraguay = 0x7f120255;
    public static final int content_common_country_peru = 0x7f120256;
    public static final int content_common_country_philippines = 0x7f120257;
    public static final int content_common_country_pitcairn = 0x7f120258;
    public static final int content_common_country_poland = 0x7f120259;
    public static final int content_common_country_portugal = 0x7f12025a;
    public static final int content_common_country_puertorico = 0x7f12025b;
    public static final int content_common_country_qatar = 0x7f12025c;
    public static final int content_common_country_reunion = 0x7f12025d;
    public static final int content_common_country_romania = 0x7f12025e;
    public static final int content_common_country_russianfederation = 0x7f12025f;
    public static final int content_common_country_rwanda = 0x7f120260;
    public static final int content_common_country_saintbarthelemy = 0x7f120261;
    public static final int content_common_country_sainthelenaascensionandtristandacunha = 0x7f120262;
    public static final int content_common_country_saintkittsandnevis = 0x7f120263;
    public static final int content_common_country_saintlucia = 0x7f120264;
    public static final int content_common_country_saintmartinfrenchpart = 0x7f120265;
    public static final int content_common_country_saintpierreandmiquelon = 0x7f120266;
    public static final int content_common_country_saintvincentandthegrenadines = 0x7f120267;
    public static final int content_common_country_samoa = 0x7f120268;
    public static final int content_common_country_sanmarino = 0x7f120269;
    public static final int content_common_country_saotomeandprincipe = 0x7f12026a;
    public static final int content_common_country_saudiarabia = 0x7f12026b;
    public static final int content_common_country_senegal = 0x7f12026c;
    public static final int content_common_country_serbia = 0x7f12026d;
    public static final int content_common_country_seychelles = 0x7f12026e;
    public static final int content_common_country_sierraleone = 0x7f12026f;
    public static final int content_common_country_singapore = 0x7f120270;
    public static final int content_common_country_sintmaartendutchpart = 0x7f120271;
    public static final int content_common_country_slovakia = 0x7f120272;
    public static final int content_common_country_slovenia = 0x7f120273;
    public static final int content_common_country_solomonislands = 0x7f120274;
    public static final int content_common_country_somalia = 0x7f120275;
    public static final int content_common_country_southafrica = 0x7f120276;
    public static final int content_common_country_southgeorgiaandthesouthsandwichislands = 0x7f120277;
    public static final int content_common_country_southsudan = 0x7f120278;
    public static final int content_common_country_spain = 0x7f120279;
    public static final int content_common_country_srilanka = 0x7f12027a;
    public static final int content_common_country_sudan = 0x7f12027b;
    public static final int content_common_country_suriname = 0x7f12027c;
    public static final int content_common_country_svalbardandjanmayen = 0x7f12027d;
    public static final int content_common_country_swaziland = 0x7f12027e;
    public static final int content_common_country_sweden = 0x7f12027f;
    public static final int content_common_country_switzerland = 0x7f120280;
    public static final int content_common_country_syrianarabrepublic = 0x7f120281;
    public static final int content_common_country_taiwanprovinceofchina = 0x7f120282;
    public static final int content_common_country_tajikistan = 0x7f120283;
    public static final int content_common_country_tanzaniaunitedrepublicof = 0x7f120284;
    public static final int content_common_country_thailand = 0x7f120285;
    public static final int content_common_country_timorleste = 0x7f120286;
    public static final int content_common_country_togo = 0x7f120287;
    public static final int content_common_country_tokelau = 0x7f120288;
    public static final int content_common_country_tonga = 0x7f120289;
    public static final int content_common_country_trinidadandtobago = 0x7f12028a;
    public static final int content_common_country_tunisia = 0x7f12028b;
    public static final int content_common_country_turkey = 0x7f12028c;
    public static final int content_common_country_turkmenistan = 0x7f12028d;
    public static final int content_common_country_turksandcaicosislands = 0x7f12028e;
    public static final int content_common_country_tuvalu = 0x7f12028f;
    public static final int content_common_country_uganda = 0x7f120290;
    public static final int content_common_country_ukraine = 0x7f120291;
    public static final int content_common_country_unitedarabemirates = 0x7f120292;
    public static final int content_common_country_unitedkingdom = 0x7f120293;
    public static final int content_common_country_unitedstates = 0x7f120294;
    public static final int content_common_country_unitedstatesminoroutlyingislands = 0x7f120295;
    public static final int content_common_country_uruguay = 0x7f120296;
    public static final int content_common_country_uzbekistan = 0x7f120297;
    public static final int content_common_country_vanuatu = 0x7f120298;
    public static final int content_common_country_venezuelabolivarianrepublicof = 0x7f120299;
    public static final int content_common_country_vietnam = 0x7f12029a;
    public static final int content_common_country_virgin = 0x7f12029b;
    public static final int content_common_country_virginislandsus = 0x7f12029c;
    public static final int content_common_country_wallisandfutuna = 0x7f12029d;
    public static final int content_common_country_westernsahara = 0x7f12029e;
    public static final int content_common_country_yemen = 0x7f12029f;
    public static final int content_common_country_zambia = 0x7f1202a0;
    public static final int content_common_country_zimbabwe = 0x7f1202a1;
    /**
     * After the country run, content_common_credit_card_expire_date continues at 0x7f1202a2.
     * content_common_card_expire_date, much earlier at 0x7f120198, is a different identifier with
     * a similar name.
     */
    public static final int content_common_credit_card_expire_date = 0x7f1202a2;
    public static final int content_common_cvc_cvv = 0x7f1202a3;
    public static final int content_common_date = 0x7f1202a4;
    public static final int content_common_date_of_birth = 0x7f1202a5;
    public static final int content_common_details = 0x7f1202a6;
    public static final int content_common_direction_in = 0x7f1202a7;
    public static final int content_common_direction_out = 0x7f1202a8;
    public static final int content_common_disable = 0x7f1202a9;
    public static final int content_common_editing = 0x7f1202aa;
    public static final int content_common_email = 0x7f1202ab;
    public static final int content_common_email_incorrect = 0x7f1202ac;
    public static final int content_common_embossing_name_header = 0x7f1202ad;
    public static final int content_common_enable = 0x7f1202ae;
    public static final int content_common_exchange_amount_max = 0x7f1202af;
    public static final int content_common_exchange_amount_max_unlimited = 0x7f1202b0;
    public static final int content_common_exchange_amount_min = 0x7f1202b1;
    public static final int content_common_exchange_amount_min_unlimited = 0x7f1202b2;
    public static final int content_common_external_card_number = 0x7f1202b3;
    public static final int content_common_external_fee = 0x7f1202b4;
    public static final int content_common_fee = 0x7f1202b5;
    public static final int content_common_fee_loading = 0x7f1202b6;
    public static final int content_common_first_name = 0x7f1202b7;
    public static final int content_common_free = 0x7f1202b8;
    public static final int content_common_from_card = 0x7f1202b9;
    public static final int content_common_from_wallet = 0x7f1202ba;
    public static final int content_common_help = 0x7f1202bb;
    public static final int content_common_i_accept = 0x7f1202bc;
    public static final int content_common_info_filled = 0x7f1202bd;
    public static final int content_common_landing_page = 0x7f1202be;
    public static final int content_common_last_name = 0x7f1202bf;
    public static final int content_common_limits = 0x7f1202c0;
    public static final int content_common_limits_and_fees = 0x7f1202c1;
    public static final int content_common_limits_max = 0x7f1202c2;
    public static final int content_common_limits_min = 0x7f1202c3;
    /**
     * This blank final gets 0x7f1202c4 from the static block, between content_common_limits_min
     * (0x7f1202c3) and content_common_month_few (0x7f1202c5). It is the only blank final among the
     * 377 content_common_ fields.
     */
    public static final int content_common_list_of_notifications;
    /**
     * content_common_month_few, _many and _one are three separate ints, 0x7f1202c5 to 0x7f1202c7,
     * in spelling order. Nothing in this class groups them or picks one of them for a count.
     */
    public static final int content_common_month_few = 0x7f1202c5;
    public static final int content_common_month_many = 0x7f1202c6;
    public static final int content_common_month_one = 0x7f1202c7;
    public static final int content_common_name_of_link = 0x7f1202c8;
    public static final int content_common_operation = 0x7f1202c9;
    public static final int content_common_order_card_delivery_address = 0x7f1202ca;
    public static final int content_common_order_card_delivery_post_type = 0x7f1202cb;
    public static final int content_common_order_card_first = 0x7f1202cc;
    public static final int content_common_order_card_second = 0x7f1202cd;
    public static final int content_common_outgoing_amount = 0x7f1202ce;
    public static final int content_common_passport = 0x7f1202cf;
    public static final int content_common_password_complexity = 0x7f1202d0;
    public static final int content_common_pay_pal = 0x7f1202d1;
    public static final int content_common_pay_specified_amount = 0x7f1202d2;
    public static final int content_common_payment_limit_max_unlimited = 0x7f1202d3;
    public static final int content_common_payment_limit_max_with_fee = 0x7f1202d4;
    public static final int content_common_payment_limit_min_unlimited = 0x7f1202d5;
    public static final int content_common_payment_limit_min_with_fee = 0x7f1202d6;
    public static final int content_common_payment_result_sent_success = 0x7f1202d7;
    public static final int content_common_phone = 0x7f1202d8;
    public static final int content_common_phone_incorrect = 0x7f1202d9;
    public static final int content_common_product = 0x7f1202da;
    public static final int content_common_purse_number = 0x7f1202db;
    public static final int content_common_recharge_amount = 0x7f1202dc;
    public static final int content_common_recipient = 0x7f1202dd;
    public static final int content_common_refill = 0x7f1202de;
    public static final int content_common_reissue_card = 0x7f1202df;
    public static final int content_common_remember_card = 0x7f1202e0;
    public static final int content_common_request_accepted = 0x7f1202e1;
    public static final int content_common_save = 0x7f1202e2;
    public static final int content_common_search_query_hint = 0x7f1202e3;
    public static final int content_common_send_action = 0x7f1202e4;
    public static final int content_common_sender = 0x7f1202e5;
    public static final int content_common_skip = 0x7f1202e6;
    public static final int content_common_sms = 0x7f1202e7;
    public static final int content_common_status = 0x7f1202e8;
    public static final int content_common_sum = 0x7f1202e9;
    public static final int content_common_support = 0x7f1202ea;
    public static final int content_common_to_wallet = 0x7f1202eb;
    public static final int content_common_total = 0x7f1202ec;
    public static final int content_common_transaction = 0x7f1202ed;
    public static final int content_common_transaction_exchange_rate = 0x7f1202ee;
    public static final int content_common_transaction_number = 0x7f1202ef;
    public static final int content_common_transfer_amount = 0x7f1202f0;
    public static final int content_common_transfer_specified_amount = 0x7f1202f1;
    public static final int content_common_transfer_to_webmoney_wallet_webmoney_number = 0x7f1202f2;
    public static final int content_common_unlimited = 0x7f1202f3;
    public static final int content_common_vat = 0x7f1202f4;
    public static final int content_common_vat_short = 0x7f1202f5;
    public static final int content_common_wallet_for_payment = 0x7f1202f6;
    public static final int content_common_withdrawal = 0x7f1202f7;
    public static final int content_common_your_email = 0x7f1202f8;
    public static final int content_common_your_first_name = 0x7f1202f9;
    public static final int content_common_your_last_name = 0x7f1202fa;
    public static final int content_constraint_bottom_sheet_title = 0x7f1202fb;
    public static final int content_country_select = 0x7f1202fc;
    public static final int content_currency_exchange_rate = 0x7f1202fd;
    public static final int content_currency_exchange_rate_loading = 0x7f1202fe;
    public static final int content_currency_exchange_rate_update = 0x7f1202ff;
    public static final int content_dashboard_notifications_count = 0x7f120300;
    public static final int content_dialog_block_card_gps_desc = 0x7f120301;
    public static final int content_dialog_title_card_block_confirmation = 0x7f120302;
    public static final int content_dialog_transfer_friend_contact_email_info_title = 0x7f120303;
    public static final int content_dialog_transfer_friend_contact_info_body = 0x7f120304;
    public static final int content_dialog_transfer_friend_contact_phone_info_title = 0x7f120305;
    public static final int content_embossing_name_20_symbols_desc = 0x7f120306;
    public static final int content_embossing_name_hint = 0x7f120307;
    public static final int content_embossing_name_nonlatin = 0x7f120308;
    public static final int content_empty_view = 0x7f120309;
    public static final int content_error_unknown_status = 0x7f12030a;
    public static final int content_ext_card_dialog_remove_content = 0x7f12030b;
    public static final int content_ext_card_successfully_removed = 0x7f12030c;
    public static final int content_hint_reset_old_phone_number = 0x7f12030d;
    public static final int content_info_recharge_from_webmoney = 0x7f12030e;
    public static final int content_info_transfer_to_webmoney = 0x7f12030f;
    public static final int content_list_news_empty = 0x7f120310;
    public static final int content_list_transactions_custom_period_empty = 0x7f120311;
    public static final int content_list_transactions_empty = 0x7f120312;
    public static final int content_mastercard_month_year = 0x7f120313;
    public static final int content_mastercard_pancode_hidden = 0x7f120314;
    public static final int content_mastercard_valid_thru = 0x7f120315;
    public static final int content_membership_app_description = 0x7f120316;
    public static final int content_membership_epa_account = 0x7f120317;
    public static final int content_membership_personal_account = 0x7f120318;
    public static final int content_membership_result_subtitle_text = 0x7f120319;
    public static final int content_membership_result_title_text = 0x7f12031a;
    public static final int content_new_product_title = 0x7f12031b;
    public static final int content_newproduct_add_tooltip = 0x7f12031c;
    public static final int content_no_partner_links = 0x7f12031d;
    /**
     * Thirteen content_operation_ fields run from 0x7f12031e to 0x7f12032a: three custom-period
     * unit names, then five max_amount names and five num_transactions names. Each period name in
     * one set has a twin in the other exactly five values higher.
     * content_operation_limit_max_amount_daily is 0x7f120323 and
     * content_operation_limit_num_transactions_daily is 0x7f120328. That spacing comes only from
     * the matching suffixes, and it would shift if one set gained a name the other lacks.
     */
    public static final int content_operation_custom_period_day = 0x7f12031e;
    public static final int content_operation_custom_period_hour = 0x7f12031f;
    public static final int content_operation_custom_period_minute = 0x7f120320;
    public static final int content_operation_limit_max_amount_all_time = 0x7f120321;
    public static final int content_operation_limit_max_amount_custom_period = 0x7f120322;
    public static final int content_operation_limit_max_amount_daily = 0x7f120323;
    public static final int content_operation_limit_max_amount_monthly = 0x7f120324;
    public static final int content_operation_limit_max_amount_weekly = 0x7f120325;
    public static final int content_operation_limit_num_transactions_all_time = 0x7f120326;
    public static final int content_operation_limit_num_transactions_custom_period = 0x7f120327;
    public static final int content_operation_limit_num_transactions_daily = 0x7f120328;
    public static final int content_operation_limit_num_transactions_monthly = 0x7f120329;
    public static final int content_operation_limit_num_transactions_weekly = 0x7f12032a;
    public static final int content_otp_code_description = 0x7f12032b;
    public static final int content_otp_help = 0x7f12032c;
    public static final int content_otp_reset_help = 0x7f12032d;
    public static final int content_pass_restore = 0x7f12032e;
    /**
     * Five blank finals for the password checker help texts receive 0x7f12032f to 0x7f120333 from
     * the static block. They fill the space between content_pass_restore (0x7f12032e) and
     * content_password_invent (0x7f120334). Their declared order, base, length, letters, numbers,
     * special_symbols, matches the order of their values.
     */
    public static final int content_password_checker_help_base;
    public static final int content_password_checker_help_length;
    public static final int content_password_checker_help_letters;
    public static final int content_password_checker_help_numbers;
    public static final int content_password_checker_help_special_symbols;
    public static final int content_password_invent = 0x7f120334;
    public static final int content_password_lifetime = 0x7f120335;
    public static final int content_password_lifetime_help = 0x7f120336;
    public static final int content_password_reliability_reliable = 0x7f120337;
    public static final int content_password_reliability_unreliable = 0x7f120338;
    public static final int content_password_reliability_weak = 0x7f120339;
    public static final int content_password_repeat = 0x7f12033a;
    public static final int content_payment_confirmation_push_hint = 0x7f12033b;
    /**
     * content_payment_confirmation_sms_hint is blank and gets 0x7f12033c, while the push
     * counterpart just above is the literal 0x7f12033b. The two differ in kind as well as in
     * value: a switch can use the push hint as a case label but not this one.
     */
    public static final int content_payment_confirmation_sms_hint;
    public static final int content_payment_push_hint = 0x7f12033d;
    public static final int content_personal_data_confirm_resend = 0x7f12033e;
    public static final int content_pin_change_desc = 0x7f12033f;
    public static final int content_pin_edit_desc = 0x7f120340;
    public static final int content_pin_pull_show_desc = 0x7f120341;
    public static final int content_pin_set_desc = 0x7f120342;
    public static final int content_pin_set_title = 0x7f120343;
    public static final int content_pin_show = 0x7f120344;
    public static final int content_promo_activate_description = 0x7f120345;
    public static final int content_promo_description_1 = 0x7f120346;
    public static final int content_promo_description_2 = 0x7f120347;
    public static final int content_promo_description_3 = 0x7f120348;
    public static final int content_promo_description_4 = 0x7f120349;
    public static final int content_promo_description_5 = 0x7f12034a;
    public static final int content_promo_description_title = 0x7f12034b;
    /**
     * These three blank finals, all named content_push_fin_, get 0x7f12034c, 0x7f12034d and
     * 0x7f12034e. They sit between content_promo_description_title (0x7f12034b) and
     * content_recharge_bank_desc (0x7f12034f), so the sequence stays unbroken across them.
     */
    public static final int content_push_fin_operation_device_is_not_trusted;
    public static final int content_push_fin_operation_trusted_device;
    public static final int content_push_fin_switcher;
    public static final int content_recharge_bank_desc = 0x7f12034f;
    public static final int content_recharge_bank_desc_warning = 0x7f120350;
    public static final int content_recharge_bankaccount_title = 0x7f120351;
    public static final int content_recharge_bankcard_from_my_card = 0x7f120352;
    public static final int content_recharge_bankcard_from_new_card = 0x7f120353;
    /**
     * The twelve content_refill_bank_ fields hold 0x7f120354 to 0x7f12035f. The corresponding-bank
     * names come between content_refill_bank_bankname and content_refill_bank_details because of
     * spelling, so the values are not grouped by meaning.
     */
    public static final int content_refill_bank_aba = 0x7f120354;
    public static final int content_refill_bank_address = 0x7f120355;
    public static final int content_refill_bank_bankname = 0x7f120356;
    public static final int content_refill_bank_corresponding_bank_aba = 0x7f120357;
    public static final int content_refill_bank_corresponding_bank_details = 0x7f120358;
    public static final int content_refill_bank_corresponding_number = 0x7f120359;
    public static final int content_refill_bank_details = 0x7f12035a;
    public static final int content_refill_bank_help = 0x7f12035b;
    public static final int content_refill_bank_iban = 0x7f12035c;
    public static final int content_refill_bank_recipient = 0x7f12035d;
    public static final int content_refill_bank_recipient_address = 0x7f12035e;
    public static final int content_refill_bank_swift = 0x7f12035f;
    public static final int content_refill_eur = 0x7f120360;
    public static final int content_refill_eur_lth = 0x7f120361;
    public static final int content_registration_help = 0x7f120362;
    public static final int content_reports_filter_additionally = 0x7f120363;
    public static final int content_reports_filter_currencies = 0x7f120364;
    public static final int content_reports_filter_direction = 0x7f120365;
    public static final int content_reports_filter_order_number = 0x7f120366;
    public static final int content_reports_filter_products = 0x7f120367;
    public static final int content_reports_filter_recipient = 0x7f120368;
    public static final int content_reports_filter_toolbar_filter = 0x7f120369;
    public static final int content_reports_filter_transaction_number = 0x7f12036a;
    public static final int content_scan_card = 0x7f12036b;
    public static final int content_screen_result_success_subtitle_change_phone = 0x7f12036c;
    public static final int content_screen_result_success_text = 0x7f12036d;
    public static final int content_screen_result_success_title_change_phone = 0x7f12036e;
    public static final int content_setting_header_account = 0x7f12036f;
    public static final int content_settings_account_addresses = 0x7f120370;
    /**
     * content_settings_activity_history is blank and gets 0x7f120371, between
     * content_settings_account_addresses (0x7f120370) and content_settings_add_email (0x7f120372).
     * It starts a stretch of content_settings_ names that mixes literals and blank finals.
     */
    public static final int content_settings_activity_history;
    public static final int content_settings_add_email = 0x7f120372;
    public static final int content_settings_add_phone = 0x7f120373;
    public static final int content_settings_address_delete_dialog_title = 0x7f120374;
    public static final int content_settings_application_logout = 0x7f120375;
    /**
     * content_settings_application_notifications and content_settings_biometric are blank and take
     * 0x7f120376 and 0x7f120377. content_settings_application_logout just above is the literal
     * 0x7f120375, so these two neighbours of it are read at run time while it is inlined.
     */
    public static final int content_settings_application_notifications;
    public static final int content_settings_biometric;
    public static final int content_settings_change_acc_password_lifetime_help = 0x7f120378;
    public static final int content_settings_change_acc_password_reset_help = 0x7f120379;
    public static final int content_settings_change_email = 0x7f12037a;
    /**
     * content_settings_change_email_header is blank at 0x7f12037b. Its phone counterpart,
     * content_settings_change_phone_header, is the literal 0x7f12037d. A switch could name the
     * phone header in a case label but not the email header, though the names differ in one word.
     */
    public static final int content_settings_change_email_header;
    public static final int content_settings_change_phone = 0x7f12037c;
    public static final int content_settings_change_phone_header = 0x7f12037d;
    public static final int content_settings_header_application = 0x7f12037e;
    public static final int content_settings_header_certificates = 0x7f12037f;
    /**
     * Three blank finals, content_settings_header_security and the two invisible_mode fields, get
     * 0x7f120380 to 0x7f120382. They sit between content_settings_header_certificates (0x7f12037f)
     * and content_settings_membership_application (0x7f120383).
     */
    public static final int content_settings_header_security;
    public static final int content_settings_invisible_mode_description;
    public static final int content_settings_invisible_mode_title;
    public static final int content_settings_membership_application = 0x7f120383;
    public static final int content_settings_membership_application_title = 0x7f120384;
    /**
     * Eight blank finals in a row, the six notification_group names,
     * content_settings_notification_push_header and content_settings_notifications_email, get
     * 0x7f120385 to 0x7f12038c from the static block. content_settings_notifications_sms, right
     * after, keeps the literal 0x7f12038d. So the email and sms variants differ in kind even
     * though their names differ only in the last word.
     */
    public static final int content_settings_notification_group_cardoperations;
    public static final int content_settings_notification_group_incomingtransfer;
    public static final int content_settings_notification_group_merchant;
    public static final int content_settings_notification_group_news;
    public static final int content_settings_notification_group_outgoingtransfer;
    public static final int content_settings_notification_group_tickets;
    public static final int content_settings_notification_push_header;
    public static final int content_settings_notifications_email;
    /**
     * content_settings_notifications_sms, the literal 0x7f12038d, ends the stretch of eight blank
     * finals. The five _vibration_ fields after it hold 0x7f12038e to 0x7f120392 in the order
     * disabled, long, short, silent, standard. That order is alphabetical and says nothing about
     * strength or length.
     */
    public static final int content_settings_notifications_sms = 0x7f12038d;
    public static final int content_settings_notifications_vibration_disabled = 0x7f12038e;
    public static final int content_settings_notifications_vibration_long = 0x7f12038f;
    public static final int content_settings_notifications_vibration_short = 0x7f120390;
    public static final int content_settings_notifications_vibration_silent = 0x7f120391;
    public static final int content_settings_notifications_vibration_standard = 0x7f120392;
    public static final int content_settings_operations_confirmation_sms_header = 0x7f120393;
    public static final int content_settings_personal_data_change_email_success = 0x7f120394;
    public static final int content_settings_personal_data_change_phone_success = 0x7f120395;
    public static final int content_settings_personal_data_verify_email_success = 0x7f120396;
    public static final int content_settings_personal_data_verify_phone_success = 0x7f120397;
    /**
     * Six blank finals, the security-related content_settings_ names and
     * content_settings_sms_description, get 0x7f120398 to 0x7f12039d. They sit between
     * content_settings_personal_data_verify_phone_success (0x7f120397) and
     * content_signup_description (0x7f12039e).
     */
    public static final int content_settings_security_devices_managment;
    public static final int content_settings_security_password;
    public static final int content_settings_security_password_header;
    public static final int content_settings_security_payment_confirmation;
    public static final int content_settings_security_pin_header;
    public static final int content_settings_sms_description;
    public static final int content_signup_description = 0x7f12039e;
    public static final int content_signup_promo = 0x7f12039f;
    public static final int content_spinner_common_address_delivery_country = 0x7f1203a0;
    public static final int content_spinner_item_bank_transfer_sender_type = 0x7f1203a1;
    public static final int content_spinner_title_currency_exchange_wallet_section_recipient = 0x7f1203a2;
    public static final int content_spinner_title_currency_exchange_wallet_section_source = 0x7f1203a3;
    public static final int content_support_list_tickets_item_title = 0x7f1203a4;
    public static final int content_tariffs_more = 0x7f1203a5;
    public static final int content_template_edit = 0x7f1203a6;
    public static final int content_template_save = 0x7f1203a7;
    public static final int content_templates_dialog_confirm_delete_body = 0x7f1203a8;
    public static final int content_templates_item_overflow_menu_delete = 0x7f1203a9;
    public static final int content_templates_item_overflow_menu_edit = 0x7f1203aa;
    public static final int content_templates_item_overflow_menu_edit_bank_template = 0x7f1203ab;
    public static final int content_templates_item_overflow_menu_edit_bank_template_name = 0x7f1203ac;
    public static final int content_templates_no_templates = 0x7f1203ad;
    public static final int content_toolbar_promo = 0x7f1203ae;
    public static final int content_toolbar_recharge_by_card = 0x7f1203af;
    public static final int content_transaction_detail_state_confirmed = 0x7f1203b0;
    public static final int content_transaction_detail_state_declined = 0x7f1203b1;
    public static final int content_transaction_detail_state_waiting = 0x7f1203b2;
    public static final int content_transaction_details = 0x7f1203b3;
    public static final int content_transaction_filter_calendar_clear = 0x7f1203b4;
    public static final int content_transaction_filter_calendar_lifetime = 0x7f1203b5;
    /**
     * The digits in content_transaction_operation_type_47, _81 and _82 are part of the names only.
     * Their values are 0x7f1203b6, 0x7f1203b7 and 0x7f1203b8, consecutive by spelling, and
     * _unknown follows at 0x7f1203b9. Nothing in this class converts an operation type number into
     * one of these fields.
     */
    public static final int content_transaction_operation_type_47 = 0x7f1203b6;
    public static final int content_transaction_operation_type_81 = 0x7f1203b7;
    public static final int content_transaction_operation_type_82 = 0x7f1203b8;
    public static final int content_transaction_operation_type_unknown = 0x7f1203b9;
    public static final int content_transactions_filter = 0x7f1203ba;
    public static final int content_transactions_list_error = 0x7f1203bb;
    public static final int content_transactions_pagination_error = 0x7f1203bc;
    public static final int content_transfer_another_person = 0x7f1203bd;
    public static final int content_transfer_any_bank_card_option_mine = 0x7f1203be;
    public static final int content_transfer_any_bank_card_option_new = 0x7f1203bf;
    /**
     * The content_transfer_bank_ fields run from content_transfer_bank_recipient_company_error at
     * 0x7f1203c0 to content_transfer_bank_template_recipient_hint_company at 0x7f1203db,
     * twenty-eight consecutive values. Company and individual variants of a help text are separate
     * fields and usually neighbours: the address help for company is 0x7f1203c7 and for individual
     * 0x7f1203c8.
     */
    public static final int content_transfer_bank_recipient_company_error = 0x7f1203c0;
    public static final int content_transfer_bank_recipient_first_name_error = 0x7f1203c1;
    public static final int content_transfer_bank_recipient_last_name_error = 0x7f1203c2;
    public static final int content_transfer_bank_recipient_patronymic_error = 0x7f1203c3;
    public static final int content_transfer_bank_template_missing_field = 0x7f1203c4;
    public static final int content_transfer_bank_template_missing_fields = 0x7f1203c5;
    public static final int content_transfer_bank_template_recipient_address = 0x7f1203c6;
    public static final int content_transfer_bank_template_recipient_address_help_company = 0x7f1203c7;
    public static final int content_transfer_bank_template_recipient_address_help_individual = 0x7f1203c8;
    public static final int content_transfer_bank_template_recipient_bank_account = 0x7f1203c9;
    public static final int content_transfer_bank_template_recipient_bank_account_help = 0x7f1203ca;
    public static final int content_transfer_bank_template_recipient_bank_name = 0x7f1203cb;
    public static final int content_transfer_bank_template_recipient_bank_name_help = 0x7f1203cc;
    public static final int content_transfer_bank_template_recipient_bank_swift = 0x7f1203cd;
    public static final int content_transfer_bank_template_recipient_bank_swift_help = 0x7f1203ce;
    public static final int content_transfer_bank_template_recipient_city = 0x7f1203cf;
    public static final int content_transfer_bank_template_recipient_city_help_company = 0x7f1203d0;
    public static final int content_transfer_bank_template_recipient_city_help_individual = 0x7f1203d1;
    public static final int content_transfer_bank_template_recipient_correspondent = 0x7f1203d2;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_account = 0x7f1203d3;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_name = 0x7f1203d4;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_name_help = 0x7f1203d5;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_swift = 0x7f1203d6;
    public static final int content_transfer_bank_template_recipient_correspondent_bank_swift_help = 0x7f1203d7;
    public static final int content_transfer_bank_template_recipient_help_individual = 0x7f1203d8;
    public static final int content_transfer_bank_template_recipient_helper_company = 0x7f1203d9;
    public static final int content_transfer_bank_template_recipient_helper_company_example = 0x7f1203da;
    public static final int content_transfer_bank_template_recipient_hint_company = 0x7f1203db;
    public static final int content_transfer_currency_exchange = 0x7f1203dc;
    public static final int content_transfer_in_bank_account = 0x7f1203dd;
    public static final int content_transfer_in_ext_card = 0x7f1203de;
    public static final int content_transfer_in_my_epa_card = 0x7f1203df;
    public static final int content_transfer_in_my_webmoney_purse = 0x7f1203e0;
    public static final int content_transfer_in_webmoney_any_purse = 0x7f1203e1;
    public static final int content_transfer_out_bank_account = 0x7f1203e2;
    public static final int content_transfer_out_ext_card = 0x7f1203e3;
    public static final int content_transfer_out_my_epa_card = 0x7f1203e4;
    public static final int content_transfer_out_my_webmoney_purse = 0x7f1203e5;
    public static final int content_transfer_out_yandex = 0x7f1203e6;
    public static final int content_transfer_to_any_card_title = 0x7f1203e7;
    public static final int content_transfer_to_card_help_rub = 0x7f1203e8;
    public static final int content_transfer_to_card_help_usdeur = 0x7f1203e9;
    public static final int content_transfer_to_mobile_phone = 0x7f1203ea;
    public static final int content_transfer_to_qiwi = 0x7f1203eb;
    public static final int content_transfer_to_vk = 0x7f1203ec;
    public static final int content_transfer_to_yandex = 0x7f1203ed;
    public static final int content_transfer_tocard_card_amount = 0x7f1203ee;
    public static final int content_user_name_anonym = 0x7f1203ef;
    public static final int content_user_register_agreement = 0x7f1203f0;
    public static final int content_user_status_unverified = 0x7f1203f1;
    public static final int content_user_status_verification_button = 0x7f1203f2;
    public static final int content_user_status_verification_pending = 0x7f1203f3;
    public static final int content_user_status_verification_rejected = 0x7f1203f4;
    public static final int content_user_status_verified = 0x7f1203f5;
    public static final int content_verification_address_header = 0x7f1203f6;
    public static final int content_verification_header_remediation = 0x7f1203f7;
    public static final int content_verification_identity_header = 0x7f1203f8;
    public static final int content_wallet = 0x7f1203f9;
    public static final int content_wb_transfer_success_subtitle = 0x7f1203fa;
    public static final int content_wm_result_subtitle = 0x7f1203fb;
    public static final int content_wm_result_title = 0x7f1203fc;
    /**
     * cookies_policy, copy and country_not_found take 0x7f1203fd, 0x7f1203fe and 0x7f1203ff, the
     * end of the long run that began at confirmation_code_sent_to. country_not_found is not part
     * of the content_common_country_ run and lies outside its range of 0x7f1201a8 to 0x7f1202a1.
     */
    public static final int cookies_policy = 0x7f1203fd;
    public static final int copy = 0x7f1203fe;
    public static final int country_not_found = 0x7f1203ff;
    /**
     * No field holds the seven values 0x7f120400 to 0x7f120406, between country_not_found and
     * currency_brazilian_real. The seventeen currency_ fields then hold 0x7f120407 to 0x7f120417.
     * currency_eur and currency_euro are different numbers, and so are currency_usa_dollar and
     * currency_usd.
     */
    public static final int currency_brazilian_real = 0x7f120407;
    public static final int currency_canadian_dollar = 0x7f120408;
    public static final int currency_eur = 0x7f120409;
    public static final int currency_euro = 0x7f12040a;
    public static final int currency_hongkong_dollar = 0x7f12040b;
    public static final int currency_indian_rupee = 0x7f12040c;
    public static final int currency_indonesian_rupiah = 0x7f12040d;
    public static final int currency_israeli_shekel = 0x7f12040e;
    public static final int currency_japanese_yen = 0x7f12040f;
    public static final int currency_philippine_peso = 0x7f120410;
    public static final int currency_pound_sterling = 0x7f120411;
    public static final int currency_ruble = 0x7f120412;
    public static final int currency_swedish_krona = 0x7f120413;
    public static final int currency_thai_baht = 0x7f120414;
    public static final int currency_usa_dollar = 0x7f120415;
    public static final int currency_usd = 0x7f120416;
    public static final int currency_vietnamese_dong = 0x7f120417;
    public static final int dashboard_clipboard_wallet_numer_helper = 0x7f120418;
    public static final int dashboard_detailed_account_card_np_title = 0x7f120419;
    public static final int dashboard_detailed_account_card_title = 0x7f12041a;
    public static final int default_error_msg = 0x7f12041b;
    /**
     * default_error_msg is 0x7f12041b and device_management_current is 0x7f120420, so no field
     * holds 0x7f12041c to 0x7f12041f. The nine device_management_ names that follow alternate
     * between literals and blank finals. Six are blank and get 0x7f120421, 0x7f120423 and
     * 0x7f120425 to 0x7f120428 from the static block; _current, _no_devices and
     * _trusted_devices_description keep literals.
     */
    public static final int device_management_current = 0x7f120420;
    public static final int device_management_linked_devices;
    public static final int device_management_no_devices = 0x7f120422;
    public static final int device_management_trusted_device;
    public static final int device_management_trusted_devices_description = 0x7f120424;
    public static final int device_management_unknown_device;
    public static final int device_management_unlink_dialog_button;
    public static final int device_management_unlink_dialog_description;
    public static final int device_management_unlink_dialog_title;
    /**
     * The four dialog_body_card_service fields take 0x7f120429 to 0x7f12042c: the base name, then
     * _expired, then _expired_vat, then _vat. A _vat variant is not a fixed step from its base: it
     * is three above for one pair and one above for the other.
     */
    public static final int dialog_body_card_service = 0x7f120429;
    public static final int dialog_body_card_service_expired = 0x7f12042a;
    public static final int dialog_body_card_service_expired_vat = 0x7f12042b;
    public static final int dialog_body_card_service_vat = 0x7f12042c;
    public static final int dialog_body_remove_linked_account = 0x7f12042d;
    /**
     * The revoke-session fields are the body here (0x7f12042e), the positive button title
     * (0x7f120439) and the title (0x7f12043c). All three are blank finals set in the static block.
     * The neighbouring dialog_body_remove_linked_account (0x7f12042d) and
     * dialog_body_save_changes_address (0x7f12042f) are constants.
     */
    public static final int dialog_body_revoke_active_session;
    public static final int dialog_body_save_changes_address = 0x7f12042f;
    public static final int dialog_btn_save_changes_address_cancel = 0x7f120430;
    public static final int dialog_btn_save_changes_address_ok = 0x7f120431;
    public static final int dialog_card_service_expire = 0x7f120432;
    public static final int dialog_card_service_free = 0x7f120433;
    public static final int dialog_card_service_main_content = 0x7f120434;
    public static final int dialog_card_service_month_content = 0x7f120435;
    public static final int dialog_card_service_purchases = 0x7f120436;
    public static final int dialog_card_service_title = 0x7f120437;
    public static final int dialog_clear_data_content = 0x7f120438;
    public static final int dialog_positive_button_title_revoke_active_session;
    public static final int dialog_title_payments_webmoney = 0x7f12043a;
    public static final int dialog_title_remove_linked_account = 0x7f12043b;
    public static final int dialog_title_revoke_active_session;
    public static final int dialog_title_save_changes_address = 0x7f12043d;
    public static final int dialog_vk_id_list_header = 0x7f12043e;
    public static final int document_status_preprocess_error_unknown = 0x7f12043f;
    public static final int document_status_preprocess_in_queue = 0x7f120440;
    public static final int document_status_preprocess_ready = 0x7f120441;
    public static final int document_status_uploaded = 0x7f120442;
    /**
     * The eight dummy_text_description_ fields, 0x7f120443 to 0x7f12044a, are declared and
     * numbered like every other constant. Their prefix has no effect on their values.
     */
    public static final int dummy_text_description_affiliate = 0x7f120443;
    public static final int dummy_text_description_home = 0x7f120444;
    public static final int dummy_text_description_news = 0x7f120445;
    public static final int dummy_text_description_settings = 0x7f120446;
    public static final int dummy_text_description_support = 0x7f120447;
    public static final int dummy_text_description_transaction = 0x7f120448;
    public static final int dummy_text_description_transfer_in = 0x7f120449;
    public static final int dummy_text_description_transfer_out = 0x7f12044a;
    /**
     * The ten edittetxt_help_ fields, 0x7f12044b to 0x7f120454, come before every edittext_ field,
     * because edittet sorts before edittex. A search for the edittext_help_ prefix starts at
     * edittext_help_recipient_account_number_suffix, 0x7f120455, and does not include these ten.
     */
    public static final int edittetxt_help_bank_aba = 0x7f12044b;
    public static final int edittetxt_help_bank_address = 0x7f12044c;
    public static final int edittetxt_help_bank_city = 0x7f12044d;
    public static final int edittetxt_help_bic_russia = 0x7f12044e;
    public static final int edittetxt_help_cnaps = 0x7f12044f;
    public static final int edittetxt_help_post_code = 0x7f120450;
    public static final int edittetxt_help_recipient_first_name = 0x7f120451;
    public static final int edittetxt_help_recipient_last_name = 0x7f120452;
    public static final int edittetxt_help_sort_code = 0x7f120453;
    public static final int edittetxt_help_state_or_province = 0x7f120454;
    public static final int edittext_help_recipient_account_number_suffix = 0x7f120455;
    public static final int edittext_help_recipient_account_type = 0x7f120456;
    public static final int edittext_help_recipient_bank_code = 0x7f120457;
    public static final int edittext_help_recipient_branch_code = 0x7f120458;
    public static final int edittext_help_recipient_cnpj = 0x7f120459;
    public static final int edittext_help_recipient_cpf = 0x7f12045a;
    public static final int edittext_help_transaction_code = 0x7f12045b;
    public static final int edittext_help_vo_code = 0x7f12045c;
    public static final int edittext_helper_first_name = 0x7f12045d;
    public static final int edittext_helper_first_name_example = 0x7f12045e;
    public static final int edittext_helper_last_name = 0x7f12045f;
    public static final int edittext_helper_last_name_example = 0x7f120460;
    public static final int edittext_hint_account_correspondent = 0x7f120461;
    public static final int edittext_hint_bank_city = 0x7f120462;
    public static final int edittext_hint_bank_name_correspondent = 0x7f120463;
    public static final int edittext_hint_bik = 0x7f120464;
    public static final int edittext_hint_bik_correspondent = 0x7f120465;
    public static final int edittext_hint_cnaps = 0x7f120466;
    public static final int edittext_hint_first_name = 0x7f120467;
    public static final int edittext_hint_last_name = 0x7f120468;
    public static final int edittext_hint_new_email = 0x7f120469;
    public static final int edittext_hint_patronymic = 0x7f12046a;
    public static final int edittext_hint_phone_number = 0x7f12046b;
    public static final int edittext_hint_recipient_account_number_suffix = 0x7f12046c;
    public static final int edittext_hint_recipient_account_type = 0x7f12046d;
    public static final int edittext_hint_recipient_bank_code = 0x7f12046e;
    public static final int edittext_hint_recipient_branch_code = 0x7f12046f;
    public static final int edittext_hint_recipient_cnpj = 0x7f120470;
    public static final int edittext_hint_recipient_cpf = 0x7f120471;
    public static final int edittext_hint_reg_number = 0x7f120472;
    public static final int edittext_hint_select_operator = 0x7f120473;
    public static final int edittext_hint_sort_code = 0x7f120474;
    public static final int edittext_hint_transaction_code = 0x7f120475;
    public static final int edittext_hint_transfer_currency = 0x7f120476;
    /**
     * edittext_hint_vo_code (0x7f120477) and edittext_hint_vocode (0x7f120478) are two fields with
     * two values. edittext_help_vo_code, at 0x7f12045c, is a third, so the three spellings never
     * share an identifier.
     */
    public static final int edittext_hint_vo_code = 0x7f120477;
    public static final int edittext_hint_vocode = 0x7f120478;
    public static final int email_not_verified = 0x7f120479;
    public static final int email_verified = 0x7f12047a;
    public static final int email_verify = 0x7f12047b;
    /**
     * email_verify above is 0x7f12047b and enter_code_confirm_call is 0x7f12047e, so 0x7f12047c
     * and 0x7f12047d have no field. The seven enter_code_confirm_ fields then run up to
     * 0x7f120484.
     */
    public static final int enter_code_confirm_call = 0x7f12047e;
    public static final int enter_code_confirm_call_counter_hint = 0x7f12047f;
    public static final int enter_code_confirm_call_hint = 0x7f120480;
    public static final int enter_code_confirm_call_resend = 0x7f120481;
    public static final int enter_code_confirm_sms = 0x7f120482;
    public static final int enter_code_confirm_support = 0x7f120483;
    public static final int enter_code_confirm_support_write = 0x7f120484;
    /**
     * The field here is 0x7f120486, two above enter_code_confirm_support_write at 0x7f120484, so
     * 0x7f120485 is unheld.
     */
    public static final int epayments_systems_limited_privacy_policy = 0x7f120486;
    /**
     * The sixty-two error_ fields run unbroken from 0x7f120487 to 0x7f1204c4. Seven of them are
     * blank finals; their values fill spots in the sequence, so the run is continuous whether or
     * not a member is a constant.
     */
    public static final int error_activate_card_empty_number = 0x7f120487;
    public static final int error_activate_card_invalid_number = 0x7f120488;
    public static final int error_address_not_selected = 0x7f120489;
    public static final int error_biometric_enter = 0x7f12048a;
    /**
     * error_biometric_set is blank and gets 0x7f12048b, between error_biometric_enter (0x7f12048a)
     * and error_card_order_payment_source (0x7f12048c). Only error_biometric_enter, of the two
     * biometric error names, can be a case label.
     */
    public static final int error_biometric_set;
    public static final int error_card_order_payment_source = 0x7f12048c;
    public static final int error_common_edittext_incorrect_characters = 0x7f12048d;
    public static final int error_common_image_load_failed = 0x7f12048e;
    public static final int error_common_incorrect_code = 0x7f12048f;
    public static final int error_common_network_connection_unsecured = 0x7f120490;
    public static final int error_common_network_unavailable = 0x7f120491;
    /**
     * These three blank finals get 0x7f120492, 0x7f120493 and 0x7f120494. The access-code change
     * errors here are blank, but the card PIN change errors right after, 0x7f120495 and
     * 0x7f120496, are literals, although each pair is named to match the other.
     */
    public static final int error_common_unknown;
    public static final int error_content_auth_access_code_change_not_equals;
    public static final int error_content_auth_access_code_change_old_equals_new;
    public static final int error_content_auth_card_pin_change_not_equals = 0x7f120495;
    public static final int error_content_auth_card_pin_change_old_equals_new = 0x7f120496;
    public static final int error_creditcard_cardholder = 0x7f120497;
    public static final int error_creditcard_date_expired = 0x7f120498;
    public static final int error_creditcard_incorrect_cvc_cvv = 0x7f120499;
    public static final int error_currency_exchange_rate = 0x7f12049a;
    public static final int error_date_of_birth_empty = 0x7f12049b;
    public static final int error_edittext_18_years_old = 0x7f12049c;
    public static final int error_edittext_card_number_invalid = 0x7f12049d;
    public static final int error_edittext_common_data_incorrect = 0x7f12049e;
    /**
     * error_edittext_common_empty is blank at 0x7f12049f, while the similarly named
     * error_edittext_empty_short further on is the literal 0x7f1204a5. The two are distinct
     * identifiers.
     */
    public static final int error_edittext_common_empty;
    public static final int error_edittext_common_payment_sum_empty = 0x7f1204a0;
    public static final int error_edittext_common_sum_empty = 0x7f1204a1;
    public static final int error_edittext_constraint_cyrillic = 0x7f1204a2;
    public static final int error_edittext_constraint_latin = 0x7f1204a3;
    public static final int error_edittext_date_incorrect = 0x7f1204a4;
    public static final int error_edittext_empty_short = 0x7f1204a5;
    public static final int error_edittext_finance_balance_not_positive = 0x7f1204a6;
    public static final int error_edittext_incorrect_wallet = 0x7f1204a7;
    /**
     * Four comparison messages run from 0x7f1204a8 to 0x7f1204ab: sum_given_greater_than,
     * sum_given_less_than, sum_greater_than, sum_less_than. Each greater/less pair is adjacent,
     * but a given form and its plain form are two apart, not one.
     */
    public static final int error_edittext_sum_given_greater_than = 0x7f1204a8;
    public static final int error_edittext_sum_given_less_than = 0x7f1204a9;
    public static final int error_edittext_sum_greater_than = 0x7f1204aa;
    public static final int error_edittext_sum_less_than = 0x7f1204ab;
    public static final int error_edittext_transfer_sum_and_fee_exceed_balance = 0x7f1204ac;
    public static final int error_edittext_transfer_to_friend_recipient = 0x7f1204ad;
    public static final int error_edittext_transfer_to_webmoney_wallet_webmoney_incorrect = 0x7f1204ae;
    public static final int error_edittext_user_register_password_confirmation_not_equals = 0x7f1204af;
    public static final int error_edittext_vk_id_incorrect = 0x7f1204b0;
    public static final int error_email_empty = 0x7f1204b1;
    public static final int error_embossing_name = 0x7f1204b2;
    public static final int error_fee_loading_failed = 0x7f1204b3;
    public static final int error_icon_content_description = 0x7f1204b4;
    public static final int error_network_ssl = 0x7f1204b5;
    public static final int error_no_application_found = 0x7f1204b6;
    public static final int error_otp_required = 0x7f1204b7;
    public static final int error_password_empty = 0x7f1204b8;
    /**
     * error_password_incorrect and error_password_not_equal are blank and take 0x7f1204b9 and
     * 0x7f1204ba, between error_password_empty (0x7f1204b8) and error_permission_camera_rejected
     * (0x7f1204bb).
     */
    public static final int error_password_incorrect;
    public static final int error_password_not_equal;
    public static final int error_permission_camera_rejected = 0x7f1204bb;
    public static final int error_permission_contacts_rejected = 0x7f1204bc;
    public static final int error_permission_storage_rejected = 0x7f1204bd;
    public static final int error_permission_take_photo_rejected = 0x7f1204be;
    public static final int error_phone_empty = 0x7f1204bf;
    public static final int error_snackbar_common_attachment_too_big = 0x7f1204c0;
    public static final int error_snackbar_support_chat_attachment_file_unsupported = 0x7f1204c1;
    public static final int error_snackbar_transfer_sum_with_fee_empty = 0x7f1204c2;
    public static final int error_templates_edit_name_invalid_format = 0x7f1204c3;
    public static final int error_user_password_expired = 0x7f1204c4;
    public static final int expand_button_title = 0x7f1204c5;
    public static final int exposed_dropdown_menu_content_description = 0x7f1204c6;
    public static final int ext_card_linking_info = 0x7f1204c7;
    public static final int ext_card_linking_title = 0x7f1204c8;
    public static final int fab_transformation_scrim_behavior = 0x7f1204c9;
    public static final int fab_transformation_sheet_behavior = 0x7f1204ca;
    public static final int fcm_fallback_notification_channel_label = 0x7f1204cb;
    /**
     * fcm_fallback_notification_channel_label above is 0x7f1204cb and this field is 0x7f1204cd, so
     * 0x7f1204cc has no field.
     */
    public static final int fingerprint_dialog_touch_sensor = 0x7f1204cd;
    public static final int fingerprint_error_hw_not_available = 0x7f1204ce;
    public static final int fingerprint_error_hw_not_present = 0x7f1204cf;
    public static final int fingerprint_error_lockout = 0x7f1204d0;
    public static final int fingerprint_error_no_fingerprints = 0x7f1204d1;
    public static final int fingerprint_error_user_canceled = 0x7f1204d2;
    public static final int fingerprint_not_recognized = 0x7f1204d3;
    /**
     * The field above ends at 0x7f1204d3 and font_family_light is 0x7f1204d5, so 0x7f1204d4 is
     * unheld. The four font_family_ fields take 0x7f1204d5 to 0x7f1204d8 in spelling order: light,
     * medium, regular, thin.
     */
    public static final int font_family_light = 0x7f1204d5;
    public static final int font_family_medium = 0x7f1204d6;
    public static final int font_family_regular = 0x7f1204d7;
    public static final int font_family_thin = 0x7f1204d8;
    /**
     * generic_error_user_canceled is 0x7f1204da, two above font_family_thin, so 0x7f1204d9 has no
     * field.
     */
    public static final int generic_error_user_canceled = 0x7f1204da;
    public static final int goal_of_recharge = 0x7f1204db;
    public static final int goal_of_recharge_desc = 0x7f1204dc;
    public static final int goal_of_recharge_other = 0x7f1204dd;
    /**
     * This blank final gets 0x7f1204e0 from the static block. goal_of_recharge_other above is
     * 0x7f1204dd, so 0x7f1204de and 0x7f1204df have no field between them.
     */
    public static final int google_authenticator;
    public static final int google_authenticator_description = 0x7f1204e1;
    /**
     * This blank final is assigned 0x7f1204e2, the value directly above its literal neighbour
     * 0x7f1204e1.
     */
    public static final int google_authenticator_store;
    /**
     * The field above is 0x7f1204e2 and this one is 0x7f1204e4, so 0x7f1204e3 is unheld.
     */
    public static final int google_play_update_available_btn = 0x7f1204e4;
    public static final int google_play_update_available_desc = 0x7f1204e5;
    /**
     * heavy_phone_code is 0x7f1204e7, and the field above is 0x7f1204e5, so 0x7f1204e6 has no
     * field. Four single holes sit within ten values here, which is why counting from
     * google-prefixed names to this one gives a different result from the number of declarations.
     */
    public static final int heavy_phone_code = 0x7f1204e7;
    public static final int helper_edittext_webmoney_fee_calculate_total_progress = 0x7f1204e8;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1204e9;
    /**
     * The twenty-six hint_ fields, hint_edit_text_ and hint_edittext_ together, hold 0x7f1204ea to
     * 0x7f120503 without a gap. Compare the edittext_hint_ names earlier, which cover other values
     * entirely.
     */
    public static final int hint_edit_text_confirm_pass_in_recovery = 0x7f1204ea;
    public static final int hint_edit_text_recovery_fragment = 0x7f1204eb;
    public static final int hint_edittext_account_password = 0x7f1204ec;
    public static final int hint_edittext_auth_password = 0x7f1204ed;
    public static final int hint_edittext_bank_transfer_correspondent_country = 0x7f1204ee;
    public static final int hint_edittext_bank_transfer_country = 0x7f1204ef;
    public static final int hint_edittext_bank_transfer_latvia_reg_number = 0x7f1204f0;
    public static final int hint_edittext_bank_transfer_recipient = 0x7f1204f1;
    public static final int hint_edittext_bank_transfer_recipient_country = 0x7f1204f2;
    public static final int hint_edittext_bank_transfer_usa_aba = 0x7f1204f3;
    public static final int hint_edittext_change_password_new = 0x7f1204f4;
    public static final int hint_edittext_change_password_new_again = 0x7f1204f5;
    public static final int hint_edittext_change_password_old = 0x7f1204f6;
    public static final int hint_edittext_common_address_city = 0x7f1204f7;
    public static final int hint_edittext_common_address_city_index = 0x7f1204f8;
    public static final int hint_edittext_common_address_first = 0x7f1204f9;
    public static final int hint_edittext_common_address_region_full = 0x7f1204fa;
    public static final int hint_edittext_common_details_not_required = 0x7f1204fb;
    public static final int hint_edittext_common_details_optional = 0x7f1204fc;
    public static final int hint_edittext_common_details_required = 0x7f1204fd;
    public static final int hint_edittext_common_received_amount = 0x7f1204fe;
    public static final int hint_edittext_support_ticket_chat_message = 0x7f1204ff;
    public static final int hint_edittext_transfer_sum_incoming = 0x7f120500;
    public static final int hint_edittext_transfer_to_qiwi_wallet_number = 0x7f120501;
    public static final int hint_edittext_user_fill_personal_data_nationality = 0x7f120502;
    public static final int hint_edittext_vk_id = 0x7f120503;
    public static final int icon_content_description = 0x7f120504;
    public static final int invalid_contact_data = 0x7f120505;
    public static final int item_view_role_description = 0x7f120506;
    public static final int loading = 0x7f120507;
    /**
     * loading above is 0x7f120507 and material_slider_range_end is 0x7f120509, so 0x7f120508 has
     * no field.
     */
    public static final int material_slider_range_end = 0x7f120509;
    public static final int material_slider_range_start = 0x7f12050a;
    /**
     * material_slider_range_start is 0x7f12050a and missed_call_action is 0x7f12050c, so
     * 0x7f12050b has no field.
     */
    public static final int missed_call_action = 0x7f12050c;
    public static final int missed_call_desc = 0x7f12050d;
    public static final int missed_call_enter_last_digits = 0x7f12050e;
    public static final int missed_call_title = 0x7f12050f;
    public static final int missed_call_warning = 0x7f120510;
    public static final int more_section_invitations_title = 0x7f120511;
    public static final int more_tab_header_help = 0x7f120512;
    public static final int more_tab_header_help_center = 0x7f120513;
    public static final int more_tab_invites_summary = 0x7f120514;
    public static final int more_tab_invites_title = 0x7f120515;
    /**
     * The thirty-five mtrl_ fields run from 0x7f120516 to 0x7f120538 without a gap. The
     * mtrl_picker_ names among them are in spelling order, so a11y_next_month (0x7f12051a) comes
     * before a11y_prev_month (0x7f12051b) and cancel (0x7f12051d) before confirm (0x7f12051e).
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f120516;
    public static final int mtrl_chip_close_icon_content_description = 0x7f120517;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120518;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120519;
    public static final int mtrl_picker_a11y_next_month = 0x7f12051a;
    public static final int mtrl_picker_a11y_prev_month = 0x7f12051b;
    public static final int mtrl_picker_announce_current_selection = 0x7f12051c;
    public static final int mtrl_picker_cancel = 0x7f12051d;
    public static final int mtrl_picker_confirm = 0x7f12051e;
    public static final int mtrl_picker_date_header_selected = 0x7f12051f;
    public static final int mtrl_picker_date_header_title = 0x7f120520;
    public static final int mtrl_picker_date_header_unselected = 0x7f120521;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f120522;
    public static final int mtrl_picker_invalid_format = 0x7f120523;
    public static final int mtrl_picker_invalid_format_example = 0x7f120524;
    public static final int mtrl_picker_invalid_format_use = 0x7f120525;
    public static final int mtrl_picker_invalid_range = 0x7f120526;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f120527;
    public static final int mtrl_picker_out_of_range = 0x7f120528;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120529;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f12052a;
    public static final int mtrl_picker_range_header_selected = 0x7f12052b;
    public static final int mtrl_picker_range_header_title = 0x7f12052c;
    public static final int mtrl_picker_range_header_unselected = 0x7f12052d;
    public static final int mtrl_picker_save = 0x7f12052e;
    public static final int mtrl_picker_text_input_date_hint = 0x7f12052f;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120530;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120531;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f120532;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f120533;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f120534;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120535;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f120536;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120537;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f120538;
    /**
     * The eleven navdrawer_ fields take 0x7f120539 to 0x7f120543. navdrawer_affiliate_program
     * comes before every navdrawer_menu_ name because affiliate sorts before menu.
     */
    public static final int navdrawer_affiliate_program = 0x7f120539;
    public static final int navdrawer_menu_bonus = 0x7f12053a;
    public static final int navdrawer_menu_dashboard = 0x7f12053b;
    public static final int navdrawer_menu_exchange = 0x7f12053c;
    public static final int navdrawer_menu_news = 0x7f12053d;
    public static final int navdrawer_menu_recharge = 0x7f12053e;
    public static final int navdrawer_menu_settings = 0x7f12053f;
    public static final int navdrawer_menu_support = 0x7f120540;
    public static final int navdrawer_menu_tariffs = 0x7f120541;
    public static final int navdrawer_menu_templates = 0x7f120542;
    public static final int navdrawer_menu_transfers = 0x7f120543;
    public static final int next = 0x7f120544;
    /**
     * next above is 0x7f120544 and not_set is 0x7f120546, so 0x7f120545 has no field.
     */
    public static final int not_set = 0x7f120546;
    /**
     * Seven blank finals, the six notification_*_summary fields and notifications_atm, get
     * 0x7f120547 to 0x7f12054d from the static block. notifications_cards, right after, is the
     * literal 0x7f12054e. So notification_cards_summary and notifications_cards differ both in
     * value and in kind: only the second is a compile-time constant.
     */
    public static final int notification_cards_summary;
    public static final int notification_merchant_summary;
    public static final int notification_news_summary;
    public static final int notification_payments_summary;
    public static final int notification_refill_summary;
    public static final int notification_tickets_summary;
    public static final int notifications_atm;
    public static final int notifications_cards = 0x7f12054e;
    public static final int notifications_off = 0x7f12054f;
    public static final int npcard_activate_user_data_hint = 0x7f120550;
    /**
     * The ten number_ fields take 0x7f120551 to 0x7f12055a in the alphabetical order of the
     * spelled-out digit. number_eight is the lowest, number_zero the highest and number_one is
     * 0x7f120555. A digit d therefore cannot be turned into its field by adding d to number_zero:
     * number_zero + 1 is 0x7f12055b, the ok field, not number_one.
     */
    public static final int number_eight = 0x7f120551;
    public static final int number_five = 0x7f120552;
    public static final int number_four = 0x7f120553;
    public static final int number_nine = 0x7f120554;
    public static final int number_one = 0x7f120555;
    public static final int number_seven = 0x7f120556;
    public static final int number_six = 0x7f120557;
    public static final int number_three = 0x7f120558;
    public static final int number_two = 0x7f120559;
    public static final int number_zero = 0x7f12055a;
    public static final int ok = 0x7f12055b;
    /**
     * ok above is 0x7f12055b and on_boarding_account_already_exists is 0x7f12055d, so 0x7f12055c
     * has no field.
     */
    public static final int on_boarding_account_already_exists = 0x7f12055d;
    public static final int on_boarding_divider_lable = 0x7f12055e;
    public static final int on_boarding_sign_up_via_telegram = 0x7f12055f;
    /**
     * Thirty-nine opensource_ fields run from 0x7f120560 to 0x7f120586 without a gap, one per name
     * in alphabetical order. Like the rest, each is just an int constant.
     */
    public static final int opensource_android_sdk = 0x7f120560;
    public static final int opensource_android_support_annotation = 0x7f120561;
    public static final int opensource_android_support_cardview = 0x7f120562;
    public static final int opensource_android_support_customtabs = 0x7f120563;
    public static final int opensource_android_support_design = 0x7f120564;
    public static final int opensource_android_support_multidex = 0x7f120565;
    public static final int opensource_android_support_percent = 0x7f120566;
    public static final int opensource_android_support_recyclerview = 0x7f120567;
    public static final int opensource_android_support_v4 = 0x7f120568;
    public static final int opensource_android_support_v7 = 0x7f120569;
    public static final int opensource_barcodescanner = 0x7f12056a;
    public static final int opensource_bottomsheet = 0x7f12056b;
    public static final int opensource_bubblepagerindicator = 0x7f12056c;
    public static final int opensource_commons_io = 0x7f12056d;
    public static final int opensource_crashlytics = 0x7f12056e;
    public static final int opensource_eventbus = 0x7f12056f;
    public static final int opensource_fotoapparat = 0x7f120570;
    public static final int opensource_gcm = 0x7f120571;
    public static final int opensource_gson = 0x7f120572;
    public static final int opensource_hoveringcallback = 0x7f120573;
    public static final int opensource_io_card = 0x7f120574;
    public static final int opensource_libphonenumber = 0x7f120575;
    public static final int opensource_materialdialogs = 0x7f120576;
    public static final int opensource_materialedittext = 0x7f120577;
    public static final int opensource_okhttp = 0x7f120578;
    public static final int opensource_photoview = 0x7f120579;
    public static final int opensource_picasso = 0x7f12057a;
    public static final int opensource_picasso2_okhttp3_downloader = 0x7f12057b;
    public static final int opensource_prettytime = 0x7f12057c;
    public static final int opensource_retrofit = 0x7f12057d;
    public static final int opensource_rxandroid = 0x7f12057e;
    public static final int opensource_rxbinding = 0x7f12057f;
    public static final int opensource_rxjava = 0x7f120580;
    public static final int opensource_slidableactivity = 0x7f120581;
    public static final int opensource_stepview = 0x7f120582;
    public static final int opensource_stickyheader = 0x7f120583;
    public static final int opensource_tagview = 0x7f120584;
    public static final int opensource_timber = 0x7f120585;
    public static final int opensource_zxing = 0x7f120586;
    /**
     * The four operator_name_ fields are 0x7f120587 to 0x7f12058a. The two
     * option_phone_reconfirmation_ fields follow at 0x7f12058b (call) and 0x7f12058c (sms).
     */
    public static final int operator_name_beeline = 0x7f120587;
    public static final int operator_name_megafon = 0x7f120588;
    public static final int operator_name_mts = 0x7f120589;
    public static final int operator_name_tele2 = 0x7f12058a;
    public static final int option_phone_reconfirmation_call = 0x7f12058b;
    public static final int option_phone_reconfirmation_sms = 0x7f12058c;
    /**
     * The seven order_card_ fields take 0x7f12058d to 0x7f120593. Their delivery-type names form a
     * third set, distinct in value from both content_common_card_ delivery lists near 0x7f120191.
     */
    public static final int order_card_confirmation_eea = 0x7f12058d;
    public static final int order_card_delivery_type_express_russia = 0x7f12058e;
    public static final int order_card_delivery_type_express_world = 0x7f12058f;
    public static final int order_card_delivery_type_royal_mail_russia = 0x7f120590;
    public static final int order_card_delivery_type_royal_mail_world = 0x7f120591;
    public static final int order_card_delivery_type_russian_post = 0x7f120592;
    public static final int order_card_delivery_type_russian_post_wtc = 0x7f120593;
    public static final int password_toggle_content_description = 0x7f120594;
    /**
     * path_password_eye and its three companions hold 0x7f120595 to 0x7f120598, right after
     * password_toggle_content_description at 0x7f120594. They are declared and numbered exactly
     * like the fields around them.
     */
    public static final int path_password_eye = 0x7f120595;
    public static final int path_password_eye_mask_strike_through = 0x7f120596;
    public static final int path_password_eye_mask_visible = 0x7f120597;
    public static final int path_password_strike_through = 0x7f120598;
    /**
     * Eleven payment_ fields run from 0x7f120599 to 0x7f1205a3: nine payment_account_linking_
     * names, then the two payment_common_status_waiting_ names.
     */
    public static final int payment_account_linking_awaiting_description = 0x7f120599;
    public static final int payment_account_linking_awaiting_title = 0x7f12059a;
    public static final int payment_account_linking_bank_card_result_fail = 0x7f12059b;
    public static final int payment_account_linking_bank_card_result_success_title = 0x7f12059c;
    public static final int payment_account_linking_timeout_description = 0x7f12059d;
    public static final int payment_account_linking_timeout_title = 0x7f12059e;
    public static final int payment_account_linking_webmoney_result_success_description = 0x7f12059f;
    public static final int payment_account_linking_yandex_money_result_fail = 0x7f1205a0;
    public static final int payment_account_linking_yandex_money_result_success_description = 0x7f1205a1;
    public static final int payment_common_status_waiting_subtitle = 0x7f1205a2;
    public static final int payment_common_status_waiting_title = 0x7f1205a3;
    /**
     * This field is 0x7f1205a5 and payment_common_status_waiting_title above is 0x7f1205a3, so
     * 0x7f1205a4 has no field.
     */
    public static final int payment_linking_webmoney_helper_text = 0x7f1205a5;
    /**
     * Thirty-nine payments_ fields hold 0x7f1205a6 to 0x7f1205cc. The prefix differs by one letter
     * from payment_ above, and the two runs are separated by the unheld 0x7f1205a4. So
     * payments_status_error_unknown (0x7f1205c6) and payment_common_status_waiting_title
     * (0x7f1205a3) are not neighbours.
     */
    public static final int payments_card_currency_dialog = 0x7f1205a6;
    public static final int payments_card_hint = 0x7f1205a7;
    public static final int payments_card_result_waiting = 0x7f1205a8;
    public static final int payments_card_result_waiting_hint = 0x7f1205a9;
    public static final int payments_confirmation_code_via_push = 0x7f1205aa;
    public static final int payments_confirmation_code_via_sms = 0x7f1205ab;
    public static final int payments_confirmation_description = 0x7f1205ac;
    public static final int payments_confirmation_payment_description = 0x7f1205ad;
    public static final int payments_friend_anonymous_mode = 0x7f1205ae;
    public static final int payments_friend_contact_no_wallet_choose_one = 0x7f1205af;
    public static final int payments_friend_contact_wallet_choose_one = 0x7f1205b0;
    public static final int payments_friend_contacts_empty = 0x7f1205b1;
    public static final int payments_friend_contacts_filter_no_results = 0x7f1205b2;
    public static final int payments_friend_epayments_clients = 0x7f1205b3;
    public static final int payments_friend_grant_contacts_persmission = 0x7f1205b4;
    public static final int payments_friend_new = 0x7f1205b5;
    public static final int payments_friend_request_contact_permission_description = 0x7f1205b6;
    public static final int payments_friend_tab_email = 0x7f1205b7;
    public static final int payments_friend_tab_phone = 0x7f1205b8;
    public static final int payments_friend_tab_wallet = 0x7f1205b9;
    public static final int payments_in_completed = 0x7f1205ba;
    public static final int payments_operation_timer_text = 0x7f1205bb;
    public static final int payments_operation_title = 0x7f1205bc;
    public static final int payments_operation_type_to_bank_account = 0x7f1205bd;
    public static final int payments_operation_type_to_bank_card = 0x7f1205be;
    public static final int payments_operation_type_to_epayments = 0x7f1205bf;
    public static final int payments_operation_type_to_mobile_phone = 0x7f1205c0;
    public static final int payments_operation_type_to_qiwi = 0x7f1205c1;
    public static final int payments_operation_type_to_webmoney = 0x7f1205c2;
    public static final int payments_operation_type_to_yandex_money = 0x7f1205c3;
    public static final int payments_result_in_progress = 0x7f1205c4;
    public static final int payments_result_in_progress_hint = 0x7f1205c5;
    public static final int payments_status_error_unknown = 0x7f1205c6;
    public static final int payments_transaction_destination_filter_hint = 0x7f1205c7;
    public static final int payments_transaction_destination_filter_no_results = 0x7f1205c8;
    public static final int payments_vk_status_pending_description = 0x7f1205c9;
    public static final int payments_vk_status_pending_title = 0x7f1205ca;
    public static final int payments_yandex_money_wallet_hint = 0x7f1205cb;
    public static final int payments_yandex_money_wallet_invalid = 0x7f1205cc;
    /**
     * The last payments_ field is 0x7f1205cc and phone_verify is 0x7f1205d3, so no field holds the
     * six values 0x7f1205cd to 0x7f1205d2. This is the largest hole after the two seven-value
     * holes before the currency_ fields and before wallet_tariffs.
     */
    public static final int phone_verify = 0x7f1205d3;
    public static final int popup_notification_button_positive = 0x7f1205d4;
    public static final int preference_copied = 0x7f1205d5;
    /**
     * preference_copied above is 0x7f1205d5 and previous is 0x7f1205d7, so 0x7f1205d6 has no
     * field.
     */
    public static final int previous = 0x7f1205d7;
    public static final int privacy_policy = 0x7f1205d8;
    /**
     * The seven products_ fields take 0x7f1205d9 to 0x7f1205df. products_currency_eur, _rub and
     * _usd are separate from both the common_ and currency_ versions of those names.
     */
    public static final int products_currency_eur = 0x7f1205d9;
    public static final int products_currency_rub = 0x7f1205da;
    public static final int products_currency_usd = 0x7f1205db;
    public static final int products_epayments_cards = 0x7f1205dc;
    public static final int products_epayments_no_cards = 0x7f1205dd;
    public static final int products_epayments_wallet = 0x7f1205de;
    public static final int products_external_cards_title = 0x7f1205df;
    /**
     * push_authenticator is the literal 0x7f1205e1, one above the unheld 0x7f1205e0 after
     * products_external_cards_title (0x7f1205df). Its two description variants, just below, are
     * blank finals at 0x7f1205e2 and 0x7f1205e3, so the base name can be a case label but the
     * variants cannot.
     */
    public static final int push_authenticator = 0x7f1205e1;
    public static final int push_authenticator_description;
    public static final int push_authenticator_description_with_device;
    /**
     * reissue is 0x7f1205e5 and resend_email is 0x7f1205e7. The holes 0x7f1205e4 and 0x7f1205e6
     * alternate with fields, so four values in a row here carry only two names.
     */
    public static final int reissue = 0x7f1205e5;
    public static final int resend_email = 0x7f1205e7;
    public static final int resend_email_after = 0x7f1205e8;
    public static final int resend_sms_after = 0x7f1205e9;
    public static final int result_common_payment_declined = 0x7f1205ea;
    public static final int result_recharge_yandex_subtitle_failed = 0x7f1205eb;
    public static final int result_recharge_yandex_subtitle_success = 0x7f1205ec;
    public static final int result_recharge_yandex_title_success = 0x7f1205ed;
    /**
     * Forty-two sca_ fields hold 0x7f1205ee to 0x7f120617 without a gap. The sca_restore_status_
     * and sca_status_ names are ordered by spelling, so the success and cancel variants for login,
     * payment and the plain form sit in separate blocks of three.
     */
    public static final int sca_auth_mass_payment_details = 0x7f1205ee;
    public static final int sca_auth_screen_confirm_biometric_btn = 0x7f1205ef;
    public static final int sca_auth_screen_confirm_btn = 0x7f1205f0;
    public static final int sca_auth_screen_confirm_login_title = 0x7f1205f1;
    public static final int sca_auth_screen_confirm_payment_title = 0x7f1205f2;
    public static final int sca_binding_error_title = 0x7f1205f3;
    public static final int sca_biometric_prompt_subtitle = 0x7f1205f4;
    public static final int sca_biometric_prompt_title = 0x7f1205f5;
    public static final int sca_confirmation_linking_device_button = 0x7f1205f6;
    public static final int sca_confirmation_linking_device_description = 0x7f1205f7;
    public static final int sca_confirmation_linking_device_title = 0x7f1205f8;
    public static final int sca_enrollment_description = 0x7f1205f9;
    public static final int sca_enrollment_title = 0x7f1205fa;
    public static final int sca_no_access_to_device = 0x7f1205fb;
    public static final int sca_payment_cancelled = 0x7f1205fc;
    public static final int sca_payment_cancelled_title = 0x7f1205fd;
    public static final int sca_payment_description = 0x7f1205fe;
    public static final int sca_payment_not_confirmed = 0x7f1205ff;
    public static final int sca_payment_title = 0x7f120600;
    public static final int sca_push_notification_message = 0x7f120601;
    public static final int sca_restore_status_change_email_description = 0x7f120602;
    public static final int sca_restore_status_change_email_title = 0x7f120603;
    public static final int sca_restore_status_device_is_linked_description = 0x7f120604;
    public static final int sca_restore_status_device_is_linked_title = 0x7f120605;
    public static final int sca_restore_status_failed_to_link_device = 0x7f120606;
    public static final int sca_restore_status_login_failed_title = 0x7f120607;
    public static final int sca_restore_status_magic_link_decode_error_description = 0x7f120608;
    public static final int sca_restore_status_magic_link_decode_error_title = 0x7f120609;
    public static final int sca_restore_status_magic_link_expired_description = 0x7f12060a;
    public static final int sca_restore_status_no_access_email = 0x7f12060b;
    public static final int sca_status_cancel_login_title = 0x7f12060c;
    public static final int sca_status_cancel_payment_title = 0x7f12060d;
    public static final int sca_status_cancel_title = 0x7f12060e;
    public static final int sca_status_success_login_title = 0x7f12060f;
    public static final int sca_status_success_payment_title = 0x7f120610;
    public static final int sca_status_success_title = 0x7f120611;
    public static final int sca_status_unknown = 0x7f120612;
    public static final int sca_twofactor_cancelled = 0x7f120613;
    public static final int sca_twofactor_description = 0x7f120614;
    public static final int sca_twofactor_resend_request = 0x7f120615;
    public static final int sca_twofactor_title = 0x7f120616;
    public static final int sca_waiting_confirmation_info_text = 0x7f120617;
    /**
     * sca_waiting_confirmation_info_text above is 0x7f120617 and search_menu_title is 0x7f12061a,
     * so 0x7f120618 and 0x7f120619 have no field.
     */
    public static final int search_menu_title = 0x7f12061a;
    public static final int search_title = 0x7f12061b;
    public static final int sec = 0x7f12061c;
    /**
     * Three blank finals, security_biometrics, security_push_notifications and security_settings,
     * get 0x7f12061d to 0x7f12061f. They sit between sec (0x7f12061c) and select_account_type
     * (0x7f120620).
     */
    public static final int security_biometrics;
    public static final int security_push_notifications;
    public static final int security_settings;
    public static final int select_account_type = 0x7f120620;
    public static final int select_currency = 0x7f120621;
    public static final int service_temporary_unavailable = 0x7f120622;
    /**
     * The settings_ fields start here at 0x7f120623 with four settings_about_ names, up to
     * 0x7f120626. The settings_account_close_ block follows directly.
     */
    public static final int settings_about = 0x7f120623;
    public static final int settings_about_opensource_licences = 0x7f120624;
    public static final int settings_about_privacy_policy = 0x7f120625;
    public static final int settings_about_version = 0x7f120626;
    /**
     * Eighteen settings_account_close_ fields run from 0x7f120627 to 0x7f120638. The
     * negative-balance trio sits in the middle at 0x7f12062c to 0x7f12062e, and the
     * result_confirmed pair comes before the result_new pair.
     */
    public static final int settings_account_close_balance_warning = 0x7f120627;
    public static final int settings_account_close_button = 0x7f120628;
    public static final int settings_account_close_choose_reason = 0x7f120629;
    public static final int settings_account_close_choose_reason_hint = 0x7f12062a;
    public static final int settings_account_close_confirm = 0x7f12062b;
    public static final int settings_account_close_negative_balance_desc = 0x7f12062c;
    public static final int settings_account_close_negative_balance_positive = 0x7f12062d;
    public static final int settings_account_close_negative_balance_title = 0x7f12062e;
    public static final int settings_account_close_password_hint = 0x7f12062f;
    public static final int settings_account_close_password_hint_with_balance = 0x7f120630;
    public static final int settings_account_close_password_title = 0x7f120631;
    public static final int settings_account_close_reason_hint = 0x7f120632;
    public static final int settings_account_close_result_confirmed_desc = 0x7f120633;
    public static final int settings_account_close_result_confirmed_title = 0x7f120634;
    public static final int settings_account_close_result_new_desc = 0x7f120635;
    public static final int settings_account_close_result_new_title = 0x7f120636;
    public static final int settings_account_close_title = 0x7f120637;
    public static final int settings_account_close_warning = 0x7f120638;
    /**
     * settings_biometric_error_restricted is blank at 0x7f120639. biometric_error_restricted, at
     * 0x7f12008b, is a literal with a different value, so matching one id does not match the
     * other.
     */
    public static final int settings_biometric_error_restricted;
    public static final int settings_change_password_checkbox_reset_access_code_hint = 0x7f12063a;
    public static final int settings_email_container_info_warning_description = 0x7f12063b;
    public static final int settings_email_container_info_warning_title = 0x7f12063c;
    public static final int settings_email_description = 0x7f12063d;
    public static final int settings_email_verification_help = 0x7f12063e;
    public static final int settings_phone_container_info_warning_description = 0x7f12063f;
    public static final int settings_phone_container_info_warning_title = 0x7f120640;
    public static final int settings_phone_description = 0x7f120641;
    public static final int settings_phone_verification_help = 0x7f120642;
    public static final int settings_phone_verification_title = 0x7f120643;
    /**
     * This stretch interleaves kinds: settings_push_disabled_by_system_warning (0x7f120644) and
     * settings_session_active (0x7f120645) are blank, settings_session_current_status (0x7f120646)
     * is a literal, the next two are blank again, settings_session_time_now (0x7f120649) is a
     * literal and settings_session_unrecognized_device (0x7f12064a) is blank. Neighbours in one
     * sequence can therefore differ in whether they are inlined.
     */
    public static final int settings_push_disabled_by_system_warning;
    public static final int settings_session_active;
    public static final int settings_session_current_status = 0x7f120646;
    public static final int settings_session_last;
    public static final int settings_session_mobile_app;
    public static final int settings_session_time_now = 0x7f120649;
    public static final int settings_session_unrecognized_device;
    public static final int settings_tpp_content = 0x7f12064b;
    public static final int settings_tpp_item_account_information = 0x7f12064c;
    public static final int settings_tpp_item_account_transactions = 0x7f12064d;
    public static final int settings_tpp_item_statement = 0x7f12064e;
    public static final int settings_tpp_list_title = 0x7f12064f;
    /**
     * settings_tpp_title is the only blank final among the seven settings_tpp_ fields, 0x7f12064b
     * to 0x7f120651. The static block gives it 0x7f120650, between settings_tpp_list_title
     * (0x7f12064f) and settings_tpp_warning (0x7f120651).
     */
    public static final int settings_tpp_title;
    public static final int settings_tpp_warning = 0x7f120651;
    /**
     * Fifteen sign_in_ fields hold 0x7f120652 to 0x7f120660. The three sign_in_qr_code_ names sit
     * together at 0x7f12065b to 0x7f12065d because of their shared stem.
     */
    public static final int sign_in_application_submitted_description = 0x7f120652;
    public static final int sign_in_application_submitted_title = 0x7f120653;
    public static final int sign_in_button_text = 0x7f120654;
    public static final int sign_in_email_or_phone_incorrect = 0x7f120655;
    public static final int sign_in_email_phone_hint = 0x7f120656;
    public static final int sign_in_forgot_password = 0x7f120657;
    public static final int sign_in_login_hint = 0x7f120658;
    public static final int sign_in_password_hint = 0x7f120659;
    public static final int sign_in_password_recovery_title = 0x7f12065a;
    public static final int sign_in_qr_code_button_text = 0x7f12065b;
    public static final int sign_in_qr_code_content = 0x7f12065c;
    public static final int sign_in_qr_code_title = 0x7f12065d;
    public static final int sign_in_reset_2fa = 0x7f12065e;
    public static final int sign_in_title = 0x7f12065f;
    public static final int sign_in_two_factor_push_description = 0x7f120660;
    /**
     * Thirty-nine sign_up_ fields take 0x7f120661 to 0x7f120687 without a gap. The ten
     * password-rule names among them, 0x7f120673 to 0x7f12067c, are ordered by spelling rather
     * than by any rule order.
     */
    public static final int sign_up_activate_promo_card = 0x7f120661;
    public static final int sign_up_card_number_badge = 0x7f120662;
    public static final int sign_up_confirm_missed_call_call_me_again = 0x7f120663;
    public static final int sign_up_confirm_sms_call_me = 0x7f120664;
    public static final int sign_up_confirm_sms_resend_sms = 0x7f120665;
    public static final int sign_up_confirm_sms_title = 0x7f120666;
    public static final int sign_up_confirmation_description = 0x7f120667;
    public static final int sign_up_country_helper_text = 0x7f120668;
    public static final int sign_up_create_account = 0x7f120669;
    public static final int sign_up_discard_dialog = 0x7f12066a;
    public static final int sign_up_email_helper = 0x7f12066b;
    public static final int sign_up_first_name_helper = 0x7f12066c;
    public static final int sign_up_i_have_promo_code = 0x7f12066d;
    public static final int sign_up_incorrect_password = 0x7f12066e;
    public static final int sign_up_last_name_helper = 0x7f12066f;
    public static final int sign_up_np_card_title = 0x7f120670;
    public static final int sign_up_ops = 0x7f120671;
    public static final int sign_up_or = 0x7f120672;
    public static final int sign_up_password = 0x7f120673;
    public static final int sign_up_password_finish = 0x7f120674;
    public static final int sign_up_password_letters = 0x7f120675;
    public static final int sign_up_password_lower_case = 0x7f120676;
    public static final int sign_up_password_min_eight_symbols = 0x7f120677;
    public static final int sign_up_password_min_length = 0x7f120678;
    public static final int sign_up_password_numbers = 0x7f120679;
    public static final int sign_up_password_one_digit = 0x7f12067a;
    public static final int sign_up_password_symbols = 0x7f12067b;
    public static final int sign_up_password_title = 0x7f12067c;
    public static final int sign_up_password_upper_case = 0x7f12067d;
    public static final int sign_up_promo = 0x7f12067e;
    public static final int sign_up_promo_code_hint = 0x7f12067f;
    public static final int sign_up_receive_news = 0x7f120680;
    public static final int sign_up_set_password = 0x7f120681;
    public static final int sign_up_telegram = 0x7f120682;
    public static final int sign_up_terms_and_conditions = 0x7f120683;
    public static final int sign_up_terms_of_use = 0x7f120684;
    public static final int sign_up_title = 0x7f120685;
    public static final int sign_up_your_birthday_date = 0x7f120686;
    public static final int sign_up_your_residence_country = 0x7f120687;
    /**
     * signup_npcard_tariffs is 0x7f120688. textview_signup_npcard_tariffs, further on at
     * 0x7f1206b8, has a different value despite the shared tail.
     */
    public static final int signup_npcard_tariffs = 0x7f120688;
    public static final int sms_did_not_receive = 0x7f120689;
    /**
     * The three spinner_item_bank_transfer_sender_type_ fields, 0x7f12068a to 0x7f12068c, are
     * separate from content_spinner_item_bank_transfer_sender_type at 0x7f1203a1.
     */
    public static final int spinner_item_bank_transfer_sender_type_company = 0x7f12068a;
    public static final int spinner_item_bank_transfer_sender_type_individual = 0x7f12068b;
    public static final int spinner_item_bank_transfer_sender_type_self_employment = 0x7f12068c;
    public static final int start_screen_btn_activate_card = 0x7f12068d;
    public static final int start_screen_btn_log_in = 0x7f12068e;
    public static final int start_screen_btn_sign_up = 0x7f12068f;
    public static final int status_bar_notification_info_overflow = 0x7f120690;
    public static final int subtitle_verification_email = 0x7f120691;
    public static final int subtitle_verification_phone = 0x7f120692;
    public static final int subtitle_verification_purpose_of_use = 0x7f120693;
    public static final int summary_collapsed_preference_list = 0x7f120694;
    public static final int support_author_at_epayments = 0x7f120695;
    public static final int support_author_position = 0x7f120696;
    public static final int support_tickets_list_help = 0x7f120697;
    /**
     * The thirteen survey_ fields take 0x7f120698 to 0x7f1206a4. The freelancer and sole_trader
     * hint sets each have a base and a _kyc2 variant one value apart.
     */
    public static final int survey_answer_title = 0x7f120698;
    public static final int survey_confirm = 0x7f120699;
    public static final int survey_freelancer = 0x7f12069a;
    public static final int survey_freelancer_hint = 0x7f12069b;
    public static final int survey_freelancer_hint_kyc2 = 0x7f12069c;
    public static final int survey_provide_data = 0x7f12069d;
    public static final int survey_result_description = 0x7f12069e;
    public static final int survey_result_title = 0x7f12069f;
    public static final int survey_sole_trader = 0x7f1206a0;
    public static final int survey_sole_trader_hint = 0x7f1206a1;
    public static final int survey_sole_trader_hint_kyc2 = 0x7f1206a2;
    public static final int survey_title = 0x7f1206a3;
    public static final int survey_toolbar = 0x7f1206a4;
    public static final int sync_failed = 0x7f1206a5;
    public static final int template_status_saved = 0x7f1206a6;
    public static final int templates_edit_success = 0x7f1206a7;
    public static final int templates_search_hint = 0x7f1206a8;
    public static final int templates_toast_delete_template_success = 0x7f1206a9;
    /**
     * The four terms_agree_ fields take 0x7f1206aa to 0x7f1206ad, and terms_and_conditions follows
     * at 0x7f1206ae. sign_up_terms_and_conditions, at 0x7f120683, is a different identifier.
     */
    public static final int terms_agree_desc = 0x7f1206aa;
    public static final int terms_agree_no = 0x7f1206ab;
    public static final int terms_agree_title = 0x7f1206ac;
    public static final int terms_agree_yes = 0x7f1206ad;
    public static final int terms_and_conditions = 0x7f1206ae;
    public static final int textview_no_access_to_old_phone_number_hint = 0x7f1206af;
    public static final int textview_reset_phone_new_phone_hint_phone = 0x7f1206b0;
    public static final int textview_reset_phone_old_phone_hint_phone = 0x7f1206b1;
    public static final int textview_signup_advertising_contactless = 0x7f1206b2;
    public static final int textview_signup_advertising_security = 0x7f1206b3;
    public static final int textview_signup_advertising_shop = 0x7f1206b4;
    public static final int textview_signup_advertising_worldwide = 0x7f1206b5;
    public static final int textview_signup_email_terms = 0x7f1206b6;
    public static final int textview_signup_npcard_confirm_hint = 0x7f1206b7;
    public static final int textview_signup_npcard_tariffs = 0x7f1206b8;
    public static final int textview_signup_promo_distribution = 0x7f1206b9;
    /**
     * Twenty-four ticket_ and tickets_ fields hold 0x7f1206ba to 0x7f1206d1. The two singular
     * ticket_chat_message_status_ names come first because ticket_ sorts before tickets_.
     */
    public static final int ticket_chat_message_status_error = 0x7f1206ba;
    public static final int ticket_chat_message_status_sending = 0x7f1206bb;
    public static final int tickets_chat_closed = 0x7f1206bc;
    public static final int tickets_chat_new = 0x7f1206bd;
    public static final int tickets_chat_start = 0x7f1206be;
    public static final int tickets_chat_topic = 0x7f1206bf;
    public static final int tickets_image_loading = 0x7f1206c0;
    public static final int tickets_list_empty = 0x7f1206c1;
    public static final int tickets_list_help_link = 0x7f1206c2;
    public static final int tickets_list_help_subtitle = 0x7f1206c3;
    public static final int tickets_list_help_title = 0x7f1206c4;
    public static final int tickets_pagination_error = 0x7f1206c5;
    public static final int tickets_rating_comment = 0x7f1206c6;
    /**
     * The five tickets_rating_quaility_ fields are ordered bad, good, ok, very_bad, very_good, at
     * 0x7f1206c7 to 0x7f1206cb. That is spelling order, so comparing these ints does not rank the
     * ratings: very_bad is numerically higher than good.
     */
    public static final int tickets_rating_quaility_bad = 0x7f1206c7;
    public static final int tickets_rating_quaility_good = 0x7f1206c8;
    public static final int tickets_rating_quaility_ok = 0x7f1206c9;
    public static final int tickets_rating_quaility_very_bad = 0x7f1206ca;
    public static final int tickets_rating_quaility_very_good = 0x7f1206cb;
    public static final int tickets_rating_rate = 0x7f1206cc;
    public static final int tickets_rating_rate_sent = 0x7f1206cd;
    public static final int tickets_rating_send = 0x7f1206ce;
    public static final int tickets_rating_status_sent = 0x7f1206cf;
    public static final int tickets_status_closed = 0x7f1206d0;
    public static final int tickets_status_opened = 0x7f1206d1;
    public static final int to_webmoney_amount_hint_external_fee = 0x7f1206d2;
    public static final int to_wm_country_hint = 0x7f1206d3;
    /**
     * toast_auth_access_code_change_success (0x7f1206d4) and toast_change_password_success_login
     * (0x7f1206d6) are blank finals. toast_change_password_success, between them at 0x7f1206d5, is
     * a literal, so the plain and _login variants differ in kind.
     */
    public static final int toast_auth_access_code_change_success;
    public static final int toast_change_password_success = 0x7f1206d5;
    public static final int toast_change_password_success_login;
    public static final int toast_transactions_filter_max_10 = 0x7f1206d7;
    public static final int toast_wallet_number_copied = 0x7f1206d8;
    public static final int toobar_title_payments_card = 0x7f1206d9;
    /**
     * toolbar_auth_confirmation is blank and gets 0x7f1206da, between 0x7f1206d9 above and
     * toolbar_menu_add at 0x7f1206db.
     */
    public static final int toolbar_auth_confirmation;
    public static final int toolbar_menu_add = 0x7f1206db;
    public static final int toolbar_menu_common_info = 0x7f1206dc;
    public static final int toolbar_menu_delete = 0x7f1206dd;
    public static final int toolbar_menu_title_add = 0x7f1206de;
    public static final int toolbar_menu_transaction_details_share = 0x7f1206df;
    public static final int toolbar_nav_button = 0x7f1206e0;
    public static final int toolbar_signup_npcard_title = 0x7f1206e1;
    public static final int toolbar_text_common_confirmation = 0x7f1206e2;
    public static final int toolbar_title_activate_card = 0x7f1206e3;
    public static final int toolbar_title_auth = 0x7f1206e4;
    /**
     * toolbar_title_auth_access_code_change is blank and takes 0x7f1206e5. toolbar_title_auth,
     * just above at 0x7f1206e4, is a literal, so the two auth toolbar titles differ in kind.
     */
    public static final int toolbar_title_auth_access_code_change;
    public static final int toolbar_title_card = 0x7f1206e6;
    public static final int toolbar_title_common_card_order_payment = 0x7f1206e7;
    public static final int toolbar_title_confirm_operation = 0x7f1206e8;
    public static final int toolbar_title_country_select = 0x7f1206e9;
    public static final int toolbar_title_create_new_address = 0x7f1206ea;
    public static final int toolbar_title_editing_address = 0x7f1206eb;
    public static final int toolbar_title_news = 0x7f1206ec;
    public static final int toolbar_title_operator_select = 0x7f1206ed;
    public static final int toolbar_title_order_card = 0x7f1206ee;
    public static final int toolbar_title_payments_friend = 0x7f1206ef;
    public static final int toolbar_title_payments_webmoney_to = 0x7f1206f0;
    public static final int toolbar_title_reissue_card = 0x7f1206f1;
    public static final int toolbar_title_settings = 0x7f1206f2;
    public static final int toolbar_title_settings_address = 0x7f1206f3;
    public static final int toolbar_title_settings_addresses = 0x7f1206f4;
    public static final int toolbar_title_to_yandex = 0x7f1206f5;
    public static final int toolbar_title_top_up_wallet = 0x7f1206f6;
    public static final int toolbar_title_transfer_to_bank = 0x7f1206f7;
    public static final int toolbar_title_transfer_to_webmoney = 0x7f1206f8;
    public static final int toolbar_title_verification_additional_info = 0x7f1206f9;
    public static final int toolbar_title_verification_address = 0x7f1206fa;
    public static final int toolbar_title_verification_email = 0x7f1206fb;
    public static final int toolbar_title_verification_how_used_account = 0x7f1206fc;
    public static final int toolbar_title_verification_identity = 0x7f1206fd;
    public static final int toolbar_title_verification_proof_of_address = 0x7f1206fe;
    public static final int toolbar_title_verification_proof_of_identity = 0x7f1206ff;
    public static final int toolbar_title_verification_purpose_of_use = 0x7f120700;
    public static final int toolbar_webmoney_recharge = 0x7f120701;
    /**
     * transaction_product_card is 0x7f120702. Fifty-six transfer_ fields then run from 0x7f120703
     * to 0x7f12073a without a gap, with the freelancer, link_account and verification names each
     * forming a contiguous block inside that run.
     */
    public static final int transaction_product_card = 0x7f120702;
    public static final int transfer_bank_account_content_helper_inn = 0x7f120703;
    public static final int transfer_bank_account_content_helper_kpp = 0x7f120704;
    public static final int transfer_bank_account_content_hint_inn = 0x7f120705;
    public static final int transfer_bank_account_content_hint_kpp = 0x7f120706;
    public static final int transfer_bank_account_hint = 0x7f120707;
    public static final int transfer_bank_account_restriction_usd_popup_body = 0x7f120708;
    public static final int transfer_bank_account_restriction_usd_popup_title = 0x7f120709;
    public static final int transfer_bank_by_template = 0x7f12070a;
    public static final int transfer_bank_recipient_restriction_info = 0x7f12070b;
    public static final int transfer_freelancer_account_limit_exceeds = 0x7f12070c;
    public static final int transfer_freelancer_bind_account = 0x7f12070d;
    public static final int transfer_freelancer_bind_phone_account = 0x7f12070e;
    public static final int transfer_freelancer_mobile_info = 0x7f12070f;
    public static final int transfer_freelancer_mobile_limit_exceeds = 0x7f120710;
    public static final int transfer_freelancer_mobile_positive_result = 0x7f120711;
    public static final int transfer_freelancer_mobile_sheet_title = 0x7f120712;
    public static final int transfer_freelancer_mobile_title = 0x7f120713;
    public static final int transfer_freelancer_phone_confirmation_title = 0x7f120714;
    public static final int transfer_freelancer_qiwi_info = 0x7f120715;
    public static final int transfer_freelancer_qiwi_positive_result = 0x7f120716;
    public static final int transfer_freelancer_qiwi_title = 0x7f120717;
    public static final int transfer_freelancer_select_wallet = 0x7f120718;
    public static final int transfer_link_account_bank_info = 0x7f120719;
    public static final int transfer_link_accounts_bank_account = 0x7f12071a;
    public static final int transfer_link_accounts_bind_account_content = 0x7f12071b;
    public static final int transfer_link_accounts_bind_account_title = 0x7f12071c;
    public static final int transfer_link_accounts_empty_button = 0x7f12071d;
    public static final int transfer_link_accounts_empty_info = 0x7f12071e;
    public static final int transfer_link_accounts_result_success = 0x7f12071f;
    public static final int transfer_link_bank_account_result_success = 0x7f120720;
    public static final int transfer_new_bank_card_privat_bank_cardholder_help = 0x7f120721;
    public static final int transfer_new_bank_card_privat_bank_commission = 0x7f120722;
    public static final int transfer_not_confirmed_state = 0x7f120723;
    public static final int transfer_recipient_first_name = 0x7f120724;
    public static final int transfer_recipient_last_name = 0x7f120725;
    public static final int transfer_template_screening_invalid = 0x7f120726;
    public static final int transfer_to_bank_business_info = 0x7f120727;
    public static final int transfer_to_bank_payment_warning = 0x7f120728;
    public static final int transfer_to_bank_purpose_of_payment = 0x7f120729;
    public static final int transfer_to_bank_purpose_of_payment_business_hint = 0x7f12072a;
    public static final int transfer_to_bank_purpose_of_payment_hint = 0x7f12072b;
    public static final int transfer_to_linked_card_add_card = 0x7f12072c;
    public static final int transfer_to_linked_card_limit_exceeds = 0x7f12072d;
    public static final int transfer_to_linked_card_select_card = 0x7f12072e;
    public static final int transfer_to_linked_card_title = 0x7f12072f;
    public static final int transfer_to_new_bank_card_for_physical_client_helper_text = 0x7f120730;
    public static final int transfer_to_qiwi_result_success = 0x7f120731;
    public static final int transfer_verification_bank_account_button_text = 0x7f120732;
    public static final int transfer_verification_bank_account_description = 0x7f120733;
    public static final int transfer_verification_bank_account_info = 0x7f120734;
    public static final int transfer_verification_bank_account_rejected_description = 0x7f120735;
    public static final int transfer_verification_bank_account_rejected_title = 0x7f120736;
    public static final int transfer_verification_bank_account_success_description = 0x7f120737;
    public static final int transfer_verification_bank_account_success_title = 0x7f120738;
    public static final int transfer_verification_bank_account_title = 0x7f120739;
    public static final int transfer_verification_select_files_title = 0x7f12073a;
    public static final int transferlist_toolbar_all_templates = 0x7f12073b;
    public static final int transition_shared_transaction_icon = 0x7f12073c;
    public static final int transition_shared_transaction_title = 0x7f12073d;
    /**
     * The fifteen two_factor fields, 0x7f12073e to 0x7f12074c, mix kinds. two_factor_description
     * (0x7f120740) and the five fields from two_factor_google_auth_manual_copy to
     * two_factor_mode_label (0x7f120744 to 0x7f120748) are literals, and the other nine, this one
     * included, are blank. The values still rise one by one across the whole group.
     */
    public static final int two_factor;
    public static final int two_factor_code_copied_to_clipboard;
    public static final int two_factor_description = 0x7f120740;
    public static final int two_factor_disabled;
    public static final int two_factor_ga_enabled;
    public static final int two_factor_google_auth_description;
    public static final int two_factor_google_auth_manual_copy = 0x7f120744;
    public static final int two_factor_google_auth_scan = 0x7f120745;
    public static final int two_factor_google_authenticator_enabled = 0x7f120746;
    public static final int two_factor_mode_description = 0x7f120747;
    public static final int two_factor_mode_label = 0x7f120748;
    public static final int two_factor_push_enabled;
    public static final int two_factor_screen_title;
    public static final int two_factor_sms_description;
    public static final int two_factor_sms_enabled;
    /**
     * The nine ui_ fields take 0x7f12074d to 0x7f120755: ui_camera_abort_dialog, three date-input
     * hints and five ui_missed_call_ names.
     */
    public static final int ui_camera_abort_dialog = 0x7f12074d;
    public static final int ui_date_input_day_hint = 0x7f12074e;
    public static final int ui_date_input_month_hint = 0x7f12074f;
    public static final int ui_date_input_year_hint = 0x7f120750;
    public static final int ui_missed_call_button_text = 0x7f120751;
    public static final int ui_missed_call_description_hint = 0x7f120752;
    public static final int ui_missed_call_did_not_receive_call = 0x7f120753;
    public static final int ui_missed_call_timer_hint_push = 0x7f120754;
    public static final int ui_missed_call_warning = 0x7f120755;
    /**
     * Thirty-seven uiaccess_denied_dialog_reason_ fields hold 0x7f120756 to 0x7f12077a.
     * uiaccess_dialog_reason_common_title follows at 0x7f12077b. The kyc and kyc2 sets fall in
     * spelling order, so the nine kyc2 names come before the three kyc_ names.
     */
    public static final int uiaccess_denied_dialog_reason_account_password_expired_btn_proceed = 0x7f120756;
    public static final int uiaccess_denied_dialog_reason_account_password_expired_desc = 0x7f120757;
    public static final int uiaccess_denied_dialog_reason_account_password_expired_title = 0x7f120758;
    public static final int uiaccess_denied_dialog_reason_business_btn_proceed = 0x7f120759;
    public static final int uiaccess_denied_dialog_reason_business_desc = 0x7f12075a;
    public static final int uiaccess_denied_dialog_reason_business_title = 0x7f12075b;
    public static final int uiaccess_denied_dialog_reason_card_blocked_desc = 0x7f12075c;
    public static final int uiaccess_denied_dialog_reason_card_kyc2 = 0x7f12075d;
    public static final int uiaccess_denied_dialog_reason_card_not_activated_btn_proceed = 0x7f12075e;
    public static final int uiaccess_denied_dialog_reason_card_not_activated_desc = 0x7f12075f;
    public static final int uiaccess_denied_dialog_reason_card_not_activated_title = 0x7f120760;
    public static final int uiaccess_denied_dialog_reason_card_prerequest_btn_proceed = 0x7f120761;
    public static final int uiaccess_denied_dialog_reason_card_prerequest_desc = 0x7f120762;
    public static final int uiaccess_denied_dialog_reason_card_prerequest_title = 0x7f120763;
    public static final int uiaccess_denied_dialog_reason_card_service_expired_desc = 0x7f120764;
    public static final int uiaccess_denied_dialog_reason_card_service_expired_title = 0x7f120765;
    public static final int uiaccess_denied_dialog_reason_kyc2_btn_proceed = 0x7f120766;
    public static final int uiaccess_denied_dialog_reason_kyc2_btn_proceed_telegram = 0x7f120767;
    public static final int uiaccess_denied_dialog_reason_kyc2_desc = 0x7f120768;
    public static final int uiaccess_denied_dialog_reason_kyc2_pending_desc = 0x7f120769;
    public static final int uiaccess_denied_dialog_reason_kyc2_pending_title = 0x7f12076a;
    public static final int uiaccess_denied_dialog_reason_kyc2_rejected_btn_proceed = 0x7f12076b;
    public static final int uiaccess_denied_dialog_reason_kyc2_rejected_title = 0x7f12076c;
    public static final int uiaccess_denied_dialog_reason_kyc2_title = 0x7f12076d;
    public static final int uiaccess_denied_dialog_reason_kyc_btn_proceed = 0x7f12076e;
    public static final int uiaccess_denied_dialog_reason_kyc_desc = 0x7f12076f;
    public static final int uiaccess_denied_dialog_reason_kyc_title = 0x7f120770;
    public static final int uiaccess_denied_dialog_reason_masspayment_webmoney_business_not_confirmed_desc = 0x7f120771;
    public static final int uiaccess_denied_dialog_reason_no_card_btn_proceed = 0x7f120772;
    public static final int uiaccess_denied_dialog_reason_no_card_desc = 0x7f120773;
    public static final int uiaccess_denied_dialog_reason_no_card_title = 0x7f120774;
    public static final int uiaccess_denied_dialog_reason_permission_btn_proceed = 0x7f120775;
    public static final int uiaccess_denied_dialog_reason_permission_desc = 0x7f120776;
    public static final int uiaccess_denied_dialog_reason_permission_title = 0x7f120777;
    public static final int uiaccess_denied_dialog_reason_suspension_card = 0x7f120778;
    public static final int uiaccess_denied_dialog_reason_wmr_request_desc = 0x7f120779;
    public static final int uiaccess_denied_dialog_reason_wmr_title = 0x7f12077a;
    public static final int uiaccess_dialog_reason_common_title = 0x7f12077b;
    /**
     * unblock is 0x7f12077c. card_unblock, at 0x7f1200ed, is a different identifier.
     */
    public static final int unblock = 0x7f12077c;
    public static final int unknown_operation_type = 0x7f12077d;
    public static final int upload_expired_document_result_desc = 0x7f12077e;
    public static final int upload_expired_document_result_failed_title = 0x7f12077f;
    public static final int upload_expired_document_result_success_title = 0x7f120780;
    public static final int user_profile_add_document = 0x7f120781;
    public static final int user_profile_add_id_document = 0x7f120782;
    public static final int user_profile_close_account = 0x7f120783;
    public static final int user_profile_logout_message = 0x7f120784;
    public static final int user_profile_title = 0x7f120785;
    /**
     * v7_preference_off and v7_preference_on hold 0x7f120786 and 0x7f120787.
     */
    public static final int v7_preference_off = 0x7f120786;
    public static final int v7_preference_on = 0x7f120787;
    /**
     * The four fields below break the alphabetical order of names, since they follow v7_ but begin
     * with g. Their values still continue the sequence at 0x7f120788 to 0x7f12078b, so the rise by
     * one per declaration holds here even though the name order does not.
     */
    public static final int garsavex_canceled_status_title = 0x7f120788;
    public static final int garsavex_sdk_is_deprecated_btn = 0x7f120789;
    public static final int garsavex_sdk_is_deprecated_info = 0x7f12078a;
    public static final int garsavex_sdk_is_deprecated_title = 0x7f12078b;
    /**
     * One hundred and twenty-five verification_ fields run from 0x7f12078c to 0x7f120808 without a
     * gap, the largest block after the country names. The camera, documents_data, help and photo
     * groups inside it each form contiguous sub-runs.
     */
    public static final int verification_accept_photo_title = 0x7f12078c;
    public static final int verification_add_another_document = 0x7f12078d;
    public static final int verification_add_documents_address_rules = 0x7f12078e;
    public static final int verification_add_documents_address_rules_title = 0x7f12078f;
    public static final int verification_add_documents_address_title = 0x7f120790;
    public static final int verification_add_documents_spinner_helper_text = 0x7f120791;
    public static final int verification_add_documents_spinner_hint = 0x7f120792;
    public static final int verification_additional_info_support_text = 0x7f120793;
    public static final int verification_address_add_document = 0x7f120794;
    public static final int verification_address_camera_abort_dialog = 0x7f120795;
    public static final int verification_address_can_not_change_country = 0x7f120796;
    public static final int verification_address_documents_file_size_error_content = 0x7f120797;
    public static final int verification_address_documents_file_size_error_title = 0x7f120798;
    public static final int verification_address_documents_requirements_content = 0x7f120799;
    public static final int verification_address_documents_requirements_title = 0x7f12079a;
    public static final int verification_address_next = 0x7f12079b;
    public static final int verification_address_sheet_from_device = 0x7f12079c;
    public static final int verification_address_toolbar_title = 0x7f12079d;
    public static final int verification_business_description = 0x7f12079e;
    public static final int verification_business_description_remediation = 0x7f12079f;
    public static final int verification_business_title = 0x7f1207a0;
    public static final int verification_business_title_remediation = 0x7f1207a1;
    public static final int verification_camera_access_allow = 0x7f1207a2;
    public static final int verification_camera_access_description = 0x7f1207a3;
    public static final int verification_camera_access_title = 0x7f1207a4;
    public static final int verification_camera_access_toolbar_title = 0x7f1207a5;
    public static final int verification_camera_address_description = 0x7f1207a6;
    public static final int verification_camera_document_center_title = 0x7f1207a7;
    public static final int verification_camera_document_description = 0x7f1207a8;
    public static final int verification_camera_document_reverse_description = 0x7f1207a9;
    public static final int verification_camera_document_reverse_title = 0x7f1207aa;
    public static final int verification_camera_document_title = 0x7f1207ab;
    public static final int verification_camera_info_black_white = 0x7f1207ac;
    public static final int verification_camera_info_blurred = 0x7f1207ad;
    public static final int verification_camera_info_cropped = 0x7f1207ae;
    public static final int verification_camera_info_darkened = 0x7f1207af;
    public static final int verification_camera_info_description = 0x7f1207b0;
    public static final int verification_camera_info_overexposed = 0x7f1207b1;
    public static final int verification_camera_info_overlapped = 0x7f1207b2;
    public static final int verification_camera_info_selfie_title = 0x7f1207b3;
    public static final int verification_camera_info_title = 0x7f1207b4;
    public static final int verification_camera_selfie_description = 0x7f1207b5;
    public static final int verification_camera_selfie_title = 0x7f1207b6;
    public static final int verification_close_camera_title = 0x7f1207b7;
    public static final int verification_content_photo_requirements = 0x7f1207b8;
    public static final int verification_create_address_confirm_btn = 0x7f1207b9;
    public static final int verification_create_address_help = 0x7f1207ba;
    public static final int verification_create_address_soviet_republic_help = 0x7f1207bb;
    public static final int verification_document_address = 0x7f1207bc;
    public static final int verification_document_last_name = 0x7f1207bd;
    public static final int verification_document_list_title = 0x7f1207be;
    public static final int verification_document_sending = 0x7f1207bf;
    public static final int verification_document_six_months_warning = 0x7f1207c0;
    public static final int verification_documents_data_doc_number_hint = 0x7f1207c1;
    public static final int verification_documents_data_doc_switch_hint = 0x7f1207c2;
    public static final int verification_documents_data_doc_valid_date_hint = 0x7f1207c3;
    public static final int verification_documents_data_invalid_date = 0x7f1207c4;
    public static final int verification_documents_data_user_data_citizenship_hint = 0x7f1207c5;
    public static final int verification_documents_data_user_data_dob_hint = 0x7f1207c6;
    public static final int verification_documents_data_user_data_gender_hint = 0x7f1207c7;
    public static final int verification_documents_data_user_data_header = 0x7f1207c8;
    public static final int verification_documents_data_user_data_load = 0x7f1207c9;
    public static final int verification_documents_data_user_data_name_hint = 0x7f1207ca;
    public static final int verification_documents_data_user_data_surname_hint = 0x7f1207cb;
    public static final int verification_documents_selection_help = 0x7f1207cc;
    public static final int verification_help_blur = 0x7f1207cd;
    public static final int verification_help_darken = 0x7f1207ce;
    public static final int verification_help_dialog_description = 0x7f1207cf;
    public static final int verification_help_dialog_help_center_link = 0x7f1207d0;
    public static final int verification_help_dialog_items_first = 0x7f1207d1;
    public static final int verification_help_dialog_items_second = 0x7f1207d2;
    public static final int verification_help_dialog_items_third = 0x7f1207d3;
    public static final int verification_help_four_corners = 0x7f1207d4;
    public static final int verification_help_lighten = 0x7f1207d5;
    public static final int verification_help_not_covered = 0x7f1207d6;
    public static final int verification_help_ok = 0x7f1207d7;
    public static final int verification_help_url = 0x7f1207d8;
    public static final int verification_how_account_was_used_individual_doesnt_suit_me = 0x7f1207d9;
    public static final int verification_how_account_was_used_individual_transfer_next_desc = 0x7f1207da;
    public static final int verification_how_account_was_used_individual_use_as_freelance = 0x7f1207db;
    public static final int verification_how_account_was_used_individual_use_service_desc = 0x7f1207dc;
    public static final int verification_how_account_was_used_soletrader_use_service_desc = 0x7f1207dd;
    public static final int verification_info_confirm_email_hint = 0x7f1207de;
    public static final int verification_info_confirm_phone_hint = 0x7f1207df;
    public static final int verification_info_title = 0x7f1207e0;
    public static final int verification_max_length_error = 0x7f1207e1;
    public static final int verification_min_length_error = 0x7f1207e2;
    public static final int verification_occupation_subtitle = 0x7f1207e3;
    public static final int verification_occupation_subtitle_remediation = 0x7f1207e4;
    public static final int verification_okay_button = 0x7f1207e5;
    public static final int verification_open_web_version = 0x7f1207e6;
    public static final int verification_photo_accept_description = 0x7f1207e7;
    public static final int verification_photo_requirements_about_color = 0x7f1207e8;
    public static final int verification_photo_requirements_about_darkness = 0x7f1207e9;
    public static final int verification_photo_validation_accept = 0x7f1207ea;
    public static final int verification_photo_validation_retake = 0x7f1207eb;
    public static final int verification_processing = 0x7f1207ec;
    public static final int verification_processing_error = 0x7f1207ed;
    public static final int verification_proof_of_identity_agreement_error = 0x7f1207ee;
    public static final int verification_proof_of_identity_id_document_helper_text = 0x7f1207ef;
    public static final int verification_proof_of_identity_take_selfie_helper_text = 0x7f1207f0;
    public static final int verification_purpose_of_use_hint = 0x7f1207f1;
    public static final int verification_qualitydoc_description = 0x7f1207f2;
    public static final int verification_qualitydoc_selfie_description = 0x7f1207f3;
    public static final int verification_qualitydoc_title = 0x7f1207f4;
    public static final int verification_re_kyc_status_sent_subtitle = 0x7f1207f5;
    public static final int verification_re_kyc_status_sent_title = 0x7f1207f6;
    public static final int verification_requests_timeout = 0x7f1207f7;
    public static final int verification_result_title = 0x7f1207f8;
    public static final int verification_select_document = 0x7f1207f9;
    public static final int verification_send_request_btn = 0x7f1207fa;
    public static final int verification_start = 0x7f1207fb;
    public static final int verification_status_failed_garsavex_update = 0x7f1207fc;
    public static final int verification_status_incorrect_subtitle = 0x7f1207fd;
    public static final int verification_status_incorrect_title = 0x7f1207fe;
    public static final int verification_status_invlaid_desc = 0x7f1207ff;
    public static final int verification_status_invlaid_refresh = 0x7f120800;
    public static final int verification_status_invlaid_title = 0x7f120801;
    public static final int verification_status_sent_subtitle = 0x7f120802;
    public static final int verification_status_sent_title = 0x7f120803;
    public static final int verification_take_photo = 0x7f120804;
    public static final int verification_toolbar_menu_title = 0x7f120805;
    public static final int verification_toolbar_title_address_camera = 0x7f120806;
    public static final int verification_upload_again = 0x7f120807;
    public static final int verification_warning_documents_language_with_notary = 0x7f120808;
    /**
     * The nine verify_ fields take 0x7f120809 to 0x7f120811. The four verirication_status_ fields
     * after them, 0x7f120812 to 0x7f120815, are a separate prefix and come later because of
     * spelling.
     */
    public static final int verify_choose_document_title = 0x7f120809;
    public static final int verify_contact_email_title = 0x7f12080a;
    public static final int verify_contact_phone_title = 0x7f12080b;
    public static final int verify_options_epa_description = 0x7f12080c;
    public static final int verify_options_epa_title = 0x7f12080d;
    public static final int verify_options_telegram_description = 0x7f12080e;
    public static final int verify_options_telegram_title = 0x7f12080f;
    public static final int verify_options_title = 0x7f120810;
    public static final int verify_phone_number = 0x7f120811;
    public static final int verirication_status_adjust = 0x7f120812;
    public static final int verirication_status_hide_btn = 0x7f120813;
    public static final int verirication_status_see_more_btn = 0x7f120814;
    public static final int verirication_status_see_more_info = 0x7f120815;
    public static final int viewpager_tab_title_transfer_to_card = 0x7f120816;
    /**
     * viewpager_tab_title_transfer_to_card above is 0x7f120816 and wallet_tariffs is 0x7f12081e,
     * so no field holds the seven values 0x7f120817 to 0x7f12081d.
     */
    public static final int wallet_tariffs = 0x7f12081e;
    public static final int warning_snackbar_currency_exchange_rates_changed = 0x7f12081f;
    /**
     * This is the last blank final declared. The static block gives it 0x7f120820, between
     * warning_snackbar_currency_exchange_rates_changed (0x7f12081f) and welcome_create_account
     * (0x7f120821).
     */
    public static final int warning_toast_cannot_resolve_app;
    public static final int welcome_create_account = 0x7f120821;
    /**
     * welcome_login holds the highest value in the class, 0x7f120822, which is 2,131,888,162 in
     * decimal: 2,131,886,080 for 0x7f120000 plus 2,082.
     */
    public static final int welcome_login = 0x7f120822;

    static {
        // The static block gives each of the 92 blank finals its single value. Java requires
        // exactly one assignment to each blank static final, so removing or duplicating a
        // statement here is a compile error. The JVM runs the block once during class
        // initialization, for instance on the first read of one of these fields, and other threads
        // that read them wait until it finishes. add_biometric_title gets 0x7f120024, the value
        // skipped between add_account_details and add_email_hint.
        add_biometric_title = 0x7f120024;
        // Each statement assigns an int literal and reads nothing, so reordering the statements
        // would not change any final value. They are listed in declaration order, and the values
        // rise with them, here 0x7f120070 after 0x7f120024.
        app_system_settings = 0x7f120070;
        auth_otp_google_title = 0x7f12007e;
        auth_otp_sms_title = 0x7f120087;
        btn_dialog_common_cancel = 0x7f1200ac;
        // Within this block, a blank final cannot be read by its simple name before its own
        // assignment; Java's definite-assignment rules reject that at compile time. A qualified
        // read such as StringResources.content_auth_access_code_change_new_one placed earlier
        // would compile and see 0, the default, because the assignment had not yet run.
        content_auth_access_code_change_new_one = 0x7f120146;
        content_auth_access_code_change_old_one = 0x7f120147;
        content_auth_access_code_change_repeat_new_one = 0x7f120148;
        content_card_pin_new = 0x7f120172;
        content_card_pin_new_confirmation = 0x7f120173;
        content_common_list_of_notifications = 0x7f1202c4;
        // These five assignments, 0x7f12032f to 0x7f120333, are consecutive because the five
        // password checker fields are declared side by side; the block itself does not enforce
        // that. Java also does not check that a value assigned here differs from the literals
        // above. Keeping 0x7f12032f apart from content_pass_restore's 0x7f12032e and
        // content_password_invent's 0x7f120334 is up to whoever edits these numbers.
        content_password_checker_help_base = 0x7f12032f;
        content_password_checker_help_length = 0x7f120330;
        content_password_checker_help_letters = 0x7f120331;
        content_password_checker_help_numbers = 0x7f120332;
        content_password_checker_help_special_symbols = 0x7f120333;
        content_payment_confirmation_sms_hint = 0x7f12033c;
        content_push_fin_operation_device_is_not_trusted = 0x7f12034c;
        content_push_fin_operation_trusted_device = 0x7f12034d;
        content_push_fin_switcher = 0x7f12034e;
        content_settings_activity_history = 0x7f120371;
        content_settings_application_notifications = 0x7f120376;
        content_settings_biometric = 0x7f120377;
        content_settings_change_email_header = 0x7f12037b;
        content_settings_header_security = 0x7f120380;
        content_settings_invisible_mode_description = 0x7f120381;
        content_settings_invisible_mode_title = 0x7f120382;
        // The eight settings notification values, 0x7f120385 to 0x7f12038c, are the longest
        // stretch of consecutive assignments in this block. They match the eight blank finals
        // declared side by side above.
        content_settings_notification_group_cardoperations = 0x7f120385;
        content_settings_notification_group_incomingtransfer = 0x7f120386;
        content_settings_notification_group_merchant = 0x7f120387;
        content_settings_notification_group_news = 0x7f120388;
        content_settings_notification_group_outgoingtransfer = 0x7f120389;
        content_settings_notification_group_tickets = 0x7f12038a;
        content_settings_notification_push_header = 0x7f12038b;
        content_settings_notifications_email = 0x7f12038c;
        // Six consecutive values, 0x7f120398 to 0x7f12039d, go to the security and sms description
        // settings. The literal content_settings_personal_data_verify_phone_success (0x7f120397)
        // sits just below them.
        content_settings_security_devices_managment = 0x7f120398;
        content_settings_security_password = 0x7f120399;
        content_settings_security_password_header = 0x7f12039a;
        content_settings_security_payment_confirmation = 0x7f12039b;
        content_settings_security_pin_header = 0x7f12039c;
        content_settings_sms_description = 0x7f12039d;
        // The device management values skip by two at first: 0x7f120421, then 0x7f120423, then
        // 0x7f120425. The literal fields between them hold 0x7f120422 and 0x7f120424, and the last
        // four, 0x7f120425 to 0x7f120428, are consecutive.
        device_management_linked_devices = 0x7f120421;
        device_management_trusted_device = 0x7f120423;
        device_management_unknown_device = 0x7f120425;
        device_management_unlink_dialog_button = 0x7f120426;
        device_management_unlink_dialog_description = 0x7f120427;
        device_management_unlink_dialog_title = 0x7f120428;
        dialog_body_revoke_active_session = 0x7f12042e;
        dialog_positive_button_title_revoke_active_session = 0x7f120439;
        dialog_title_revoke_active_session = 0x7f12043c;
        // The seven error_ values assigned here, 0x7f12048b, 0x7f120492 to 0x7f120494, 0x7f12049f,
        // 0x7f1204b9 and 0x7f1204ba, are scattered. Each one fills a single spot left open among
        // the literal error_ fields.
        error_biometric_set = 0x7f12048b;
        error_common_unknown = 0x7f120492;
        error_content_auth_access_code_change_not_equals = 0x7f120493;
        error_content_auth_access_code_change_old_equals_new = 0x7f120494;
        error_edittext_common_empty = 0x7f12049f;
        error_password_incorrect = 0x7f1204b9;
        error_password_not_equal = 0x7f1204ba;
        google_authenticator = 0x7f1204e0;
        google_authenticator_store = 0x7f1204e2;
        // Seven consecutive values, 0x7f120547 to 0x7f12054d, go to the six notification summaries
        // and notifications_atm, just below the literal notifications_cards at 0x7f12054e.
        notification_cards_summary = 0x7f120547;
        notification_merchant_summary = 0x7f120548;
        notification_news_summary = 0x7f120549;
        notification_payments_summary = 0x7f12054a;
        notification_refill_summary = 0x7f12054b;
        notification_tickets_summary = 0x7f12054c;
        notifications_atm = 0x7f12054d;
        // The two push authenticator description variants take 0x7f1205e2 and 0x7f1205e3, directly
        // above the literal push_authenticator at 0x7f1205e1.
        push_authenticator_description = 0x7f1205e2;
        push_authenticator_description_with_device = 0x7f1205e3;
        security_biometrics = 0x7f12061d;
        security_push_notifications = 0x7f12061e;
        security_settings = 0x7f12061f;
        // settings_biometric_error_restricted gets 0x7f120639, one above the literal
        // settings_account_close_warning (0x7f120638).
        settings_biometric_error_restricted = 0x7f120639;
        settings_push_disabled_by_system_warning = 0x7f120644;
        settings_session_active = 0x7f120645;
        settings_session_last = 0x7f120647;
        settings_session_mobile_app = 0x7f120648;
        settings_session_unrecognized_device = 0x7f12064a;
        settings_tpp_title = 0x7f120650;
        toast_auth_access_code_change_success = 0x7f1206d4;
        toast_change_password_success_login = 0x7f1206d6;
        toolbar_auth_confirmation = 0x7f1206da;
        toolbar_title_auth_access_code_change = 0x7f1206e5;
        // The nine two_factor values are 0x7f12073e, 0x7f12073f, 0x7f120741 to 0x7f120743 and
        // 0x7f120749 to 0x7f12074c. The missing numbers, 0x7f120740 and 0x7f120744 to 0x7f120748,
        // belong to the literal two_factor fields.
        two_factor = 0x7f12073e;
        two_factor_code_copied_to_clipboard = 0x7f12073f;
        two_factor_disabled = 0x7f120741;
        two_factor_ga_enabled = 0x7f120742;
        two_factor_google_auth_description = 0x7f120743;
        two_factor_push_enabled = 0x7f120749;
        two_factor_screen_title = 0x7f12074a;
        two_factor_sms_description = 0x7f12074b;
        two_factor_sms_enabled = 0x7f12074c;
        // The final assignment, 0x7f120820, completes the 92. After this statement runs, class
        // initialization is done, and every blank final holds its number instead of the default 0.
        warning_toast_cannot_resolve_app = 0x7f120820;
    }
}
