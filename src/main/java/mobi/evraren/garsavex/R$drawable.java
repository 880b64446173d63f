/*
 * Holds integer identifiers for drawable resources as public static final int constants, so other
 * code can name an image or shape by a field instead of a raw number. There is no behavior: no
 * methods, no mutable state and no required order of calls. Every value is a compile-time
 * constant, which Java copies into each class that reads it. Going down the list, each value is
 * larger than the one above it, and within long runs the values rise by exactly one per line.
 */
package mobi.evraren.garsavex;

/**
 * A final class with only static constants, so code reads fields such as vrff_divider directly
 * through the class name, and final blocks subclassing. Each field is an int between 2131232030 at
 * the top and 2131233187 at the bottom. All are positive and well below Integer.MAX_VALUE
 * (2147483647), so storing or comparing one raises no sign or overflow issue.
 */
public final class R$drawable {
   /**
    * The first run covers the abc_ prefixed names: 86 fields from 2131232030 here to 2131232115 on
    * abc_vector_test, each exactly one above the line before. Because the fields are constant
    * expressions, a caller compiled against a value keeps the old number until that caller is
    * recompiled.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131232030;
   public static final int abc_action_bar_item_background_material = 2131232031;
   public static final int abc_btn_borderless_material = 2131232032;
   public static final int abc_btn_check_material = 2131232033;
   /**
    * Paired names such as abc_btn_check_material and abc_btn_check_material_anim get adjacent
    * numbers, 2131232033 and 2131232034. The values only tell them apart; nothing in the code
    * links one to the other.
    */
   public static final int abc_btn_check_material_anim = 2131232034;
   /**
    * Suffixes such as _000 and _015, like the _00001 and _00012 pair below, are just part of the
    * identifier and are not parsed. The field values still count up by one: 2131232035, then
    * 2131232036.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131232035;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131232036;
   public static final int abc_btn_colored_material = 2131232037;
   public static final int abc_btn_default_mtrl_shape = 2131232038;
   public static final int abc_btn_radio_material = 2131232039;
   public static final int abc_btn_radio_material_anim = 2131232040;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131232041;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131232042;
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
    * Dark and light variants sit next to each other, dark first in each pair here: 2131232078 for
    * dark, 2131232079 for light. Code that picks one by theme must choose the field by name, since
    * adding one to a dark value lands on its light partner only because of this listing.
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
    * abc_vector_test closes the unbroken abc_ run at 2131232115, and the next field starts at
    * 2131232122, a step of seven. The table as a whole is therefore not one continuous sequence,
    * and no value should be derived by offset from another.
    */
   public static final int abc_vector_test = 2131232115;
   public static final int avd_hide_password = 2131232122;
   public static final int avd_show_password = 2131232123;
   /**
    * The btn_ fields form a block of eight, from 2131232133 to 2131232140, alternating plain
    * states with _animation entries between them; as elsewhere, each is just a distinct int.
    */
   public static final int btn_checkbox_checked_mtrl = 2131232133;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232134;
   public static final int btn_checkbox_unchecked_mtrl = 2131232135;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232136;
   public static final int btn_radio_off_mtrl = 2131232137;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131232138;
   public static final int btn_radio_on_mtrl = 2131232139;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131232140;
   /**
    * The design_ fields jump to 2131232337 and continue by one through 2131232342 for six names.
    * This is the largest step so far: 2131232337 minus 2131232140 is 197.
    */
   public static final int design_bottom_navigation_item_background = 2131232337;
   public static final int design_fab_background = 2131232338;
   public static final int design_ic_visibility = 2131232339;
   public static final int design_ic_visibility_off = 2131232340;
   public static final int design_password_eye = 2131232341;
   public static final int design_snackbar_background = 2131232342;
   /**
    * Three ic_mtrl_chip_ fields take 2131232509 to 2131232511, and mtrl_tabs_default_indicator
    * then stands alone at 2131232683.
    */
   public static final int ic_mtrl_chip_checked_black = 2131232509;
   public static final int ic_mtrl_chip_checked_circle = 2131232510;
   public static final int ic_mtrl_chip_close_circle = 2131232511;
   public static final int mtrl_tabs_default_indicator = 2131232683;
   public static final int navigation_empty_icon = 2131232687;
   /**
    * The notification_ and notify_ fields run without a break from 2131232688 to 2131232699:
    * twelve lines with twelve values, directly after navigation_empty_icon at 2131232687.
    */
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
   /**
    * The two tooltip_frame_ fields, 2131232768 and 2131232769, differ only in the dark or light
    * suffix and in the last digit.
    */
   public static final int tooltip_frame_dark = 2131232768;
   public static final int tooltip_frame_light = 2131232769;
   /**
    * The vrff_ prefixed block is the longest run: 115 fields from 2131233073 here to 2131233187 at
    * the end of the class, each one above the last. Its first value is 304 above
    * tooltip_frame_light.
    */
   public static final int vrff_badge_oval = 2131233073;
   public static final int vrff_biometric_passport = 2131233074;
   /**
    * Button backgrounds come in families with state suffixes such as _disabled, _enabled and
    * _pressed. The fields carry no state logic themselves, so whatever chooses among them works
    * only from these separate numbers.
    */
   public static final int vrff_btn_empty = 2131233075;
   public static final int vrff_btn_empty_disabled = 2131233076;
   public static final int vrff_btn_empty_enabled = 2131233077;
   public static final int vrff_btn_empty_pressed = 2131233078;
   public static final int vrff_btn_filled = 2131233079;
   public static final int vrff_btn_filled_disabled = 2131233080;
   public static final int vrff_btn_filled_enabled = 2131233081;
   public static final int vrff_btn_full_pressed = 2131233082;
   public static final int vrff_btn_hollow = 2131233083;
   public static final int vrff_btn_hollow_disabled = 2131233084;
   public static final int vrff_btn_hollow_enabled = 2131233085;
   public static final int vrff_btn_hollow_pressed = 2131233086;
   public static final int vrff_btn_shadow = 2131233087;
   /**
    * The three vrff_button_loading_ fields use the suffixes full, ghost and hollow, while the
    * nearby btn fields use filled, empty and hollow. Names are used exactly as written, so
    * references must match these spellings.
    */
   public static final int vrff_button_loading_full = 2131233088;
   public static final int vrff_button_loading_ghost = 2131233089;
   public static final int vrff_button_loading_hollow = 2131233090;
   public static final int vrff_camera_button = 2131233091;
   public static final int vrff_card_frame = 2131233092;
   public static final int vrff_circle_filled = 2131233093;
   public static final int vrff_divider = 2131233094;
   public static final int vrff_divider_drawable = 2131233095;
   public static final int vrff_doc_container_border = 2131233096;
   public static final int vrff_doc_item_selected = 2131233097;
   public static final int vrff_feedback_placeholder = 2131233098;
   public static final int vrff_ic_back = 2131233099;
   public static final int vrff_ic_back_dark = 2131233100;
   public static final int vrff_ic_btn_check = 2131233101;
   public static final int vrff_ic_btn_close = 2131233102;
   public static final int vrff_ic_button_loader_full = 2131233103;
   public static final int vrff_ic_button_loader_hollow = 2131233104;
   public static final int vrff_ic_check = 2131233105;
   public static final int vrff_ic_circle_white = 2131233106;
   public static final int vrff_ic_close = 2131233107;
   public static final int vrff_ic_decision_tick = 2131233108;
   public static final int vrff_ic_driving = 2131233109;
   public static final int vrff_ic_driving_large = 2131233110;
   public static final int vrff_ic_dropdown = 2131233111;
   public static final int vrff_ic_error_camera = 2131233112;
   public static final int vrff_ic_error_microphone = 2131233113;
   public static final int vrff_ic_error_network = 2131233114;
   public static final int vrff_ic_error_nfc = 2131233115;
   public static final int vrff_ic_error_session = 2131233116;
   public static final int vrff_ic_error_system = 2131233117;
   public static final int vrff_ic_green_check = 2131233118;
   public static final int vrff_ic_id = 2131233119;
   public static final int vrff_ic_id_large = 2131233120;
   public static final int vrff_ic_info = 2131233121;
   public static final int vrff_ic_language = 2131233122;
   public static final int vrff_ic_notification = 2131233123;
   public static final int vrff_ic_passport = 2131233124;
   public static final int vrff_ic_passport_large = 2131233125;
   public static final int vrff_ic_pdf417_barcode = 2131233126;
   public static final int vrff_ic_progress_indefinite = 2131233127;
   public static final int vrff_ic_progress_indefinite_small = 2131233128;
   public static final int vrff_ic_residence = 2131233129;
   public static final int vrff_ic_residence_large = 2131233130;
   public static final int vrff_ic_search = 2131233131;
   /**
    * Signal icons come as numbered levels, each followed by an _on variant, so levels 1 to 3 take
    * six consecutive values from 2131233132 to 2131233137; connected and connecting follow.
    */
   public static final int vrff_ic_signal_1 = 2131233132;
   public static final int vrff_ic_signal_1_on = 2131233133;
   public static final int vrff_ic_signal_2 = 2131233134;
   public static final int vrff_ic_signal_2_on = 2131233135;
   public static final int vrff_ic_signal_3 = 2131233136;
   public static final int vrff_ic_signal_3_on = 2131233137;
   public static final int vrff_ic_signal_connected = 2131233138;
   public static final int vrff_ic_signal_connecting = 2131233139;
   public static final int vrff_ic_submission_not_ok = 2131233140;
   public static final int vrff_ic_submission_ok = 2131233141;
   public static final int vrff_ic_turn = 2131233142;
   /**
    * vrff_ic_garsavex sits after vrff_ic_turn and before vrff_id_back, so in this block the order
    * of values follows the order of lines, not the alphabetical order of names. Its value,
    * 2131233143, is one above vrff_ic_turn.
    */
   public static final int vrff_ic_garsavex = 2131233143;
   public static final int vrff_id_back = 2131233144;
   public static final int vrff_id_covered = 2131233145;
   public static final int vrff_id_cropped = 2131233146;
   public static final int vrff_id_damaged = 2131233147;
   public static final int vrff_id_expired = 2131233148;
   public static final int vrff_id_valid = 2131233149;
   public static final int vrff_inflow_white = 2131233150;
   public static final int vrff_info_item = 2131233151;
   /**
    * Several instruction_ names have a _new twin right after the original, for example back at
    * 2131233152 and back_new at 2131233153. Both stay valid and distinct, so code that switches to
    * a _new variant has to change the field it names.
    */
   public static final int vrff_instruction_back = 2131233152;
   public static final int vrff_instruction_back_new = 2131233153;
   public static final int vrff_instruction_emrtd = 2131233154;
   public static final int vrff_instruction_front = 2131233155;
   public static final int vrff_instruction_front_new = 2131233156;
   public static final int vrff_instruction_passport = 2131233157;
   public static final int vrff_instruction_passport_new = 2131233158;
   public static final int vrff_instruction_portrait = 2131233159;
   public static final int vrff_instruction_portrait_and_doc = 2131233160;
   public static final int vrff_instruction_portrait_and_doc_new = 2131233161;
   public static final int vrff_instruction_portrait_new = 2131233162;
   public static final int vrff_intro_txt_back = 2131233163;
   public static final int vrff_lang_icon_selected = 2131233164;
   public static final int vrff_lang_icon_unselected = 2131233165;
   public static final int vrff_lozenge_bg = 2131233166;
   public static final int vrff_passport_blurry = 2131233167;
   public static final int vrff_passport_dark = 2131233168;
   /**
    * Numbered variants such as not_ok_1 and not_ok_2, like the selfie_id ones further down, get
    * consecutive values and have no relation in code beyond that.
    */
   public static final int vrff_passport_not_ok_1 = 2131233169;
   public static final int vrff_passport_not_ok_2 = 2131233170;
   public static final int vrff_passport_ok = 2131233171;
   public static final int vrff_phone = 2131233172;
   public static final int vrff_photo_back = 2131233173;
   public static final int vrff_photo_dark = 2131233174;
   public static final int vrff_photo_light = 2131233175;
   public static final int vrff_photo_ok = 2131233176;
   public static final int vrff_preselected_passport = 2131233177;
   public static final int vrff_progress_definite = 2131233178;
   public static final int vrff_progress_indefinite = 2131233179;
   public static final int vrff_progress_indefinite_small = 2131233180;
   public static final int vrff_scanning_area = 2131233181;
   public static final int vrff_selfie_id_not_ok_1 = 2131233182;
   public static final int vrff_selfie_id_not_ok_2 = 2131233183;
   public static final int vrff_selfie_id_ok = 2131233184;
   public static final int vrff_sheet_bg = 2131233185;
   public static final int vrff_sheet_pull = 2131233186;
   /**
    * vrff_shutter_blocked holds the highest value in the class, 2131233187. A new field that
    * reused any value already here would make two names refer to the same number, which the
    * strictly increasing listing rules out.
    */
   public static final int vrff_shutter_blocked = 2131233187;
}
