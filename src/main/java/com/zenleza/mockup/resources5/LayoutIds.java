/*
 * Republishes layout identifiers under a class of its own: each public static final int field
 * takes its value from the R.layout field with exactly the same name, so callers can write
 * LayoutIds.x instead of reaching into R.layout. No field reads another field of this class, no
 * method is declared, and nothing is assigned after class initialization, so every value stays
 * fixed once the class has loaded. Fields are grouped loosely by name prefix, but their order in
 * the file has no effect on any value.
 */
package com.zenleza.mockup.resources5;

/**
 * Declared final with only static fields, so it cannot be subclassed to add or shadow entries, and
 * all access goes through the class name rather than an instance.
 */
public final class LayoutIds {

    /**
     * Each initializer copies the R.layout field of the same name when this class is initialized.
     * If that source field is itself a compile-time constant, Java treats this field as a constant
     * too and inlines the number at every use site, so code compiled against an older R.layout
     * keeps the old number until it is recompiled. If the source is not a constant, the value is
     * read once, at class initialization.
     */
    public static final int paymentscommon_dialog_currencyexchange_confirmation = R.layout.paymentscommon_dialog_currencyexchange_confirmation;
    public static final int paymentscommon_fragment_constraintbottomsheet = R.layout.paymentscommon_fragment_constraintbottomsheet;
    public static final int paymentscommon_fragment_currencyexchange = R.layout.paymentscommon_fragment_currencyexchange;
    public static final int paymentscommon_fragment_embeddedtransfertoextcard = R.layout.paymentscommon_fragment_embeddedtransfertoextcard;
    public static final int paymentscommon_fragment_externalcard = R.layout.paymentscommon_fragment_externalcard;
    /**
     * By name, the constraint items form pairs: a fee layout and a limit layout, each with a
     * _shimmer counterpart, and the limit layout also has a _header entry. These are five
     * independent fields, so code that swaps a placeholder for the loaded item must name both
     * fields explicitly.
     */
    public static final int paymentscommon_item_constraint_fee = R.layout.paymentscommon_item_constraint_fee;
    public static final int paymentscommon_item_constraint_fee_shimmer = R.layout.paymentscommon_item_constraint_fee_shimmer;
    public static final int paymentscommon_item_constraint_limit = R.layout.paymentscommon_item_constraint_limit;
    public static final int paymentscommon_item_constraint_limit_header = R.layout.paymentscommon_item_constraint_limit_header;
    public static final int paymentscommon_item_constraint_limit_shimmer = R.layout.paymentscommon_item_constraint_limit_shimmer;
    /**
     * Field names copy their R.layout names character for character, including separators, so a
     * text search for one name finds both this alias and its source.
     */
    public static final int paymentscommon_item_currencyexchange_buy_pager = R.layout.paymentscommon_item_currencyexchange_buy_pager;
    public static final int paymentscommon_item_currencyexchange_sellpager = R.layout.paymentscommon_item_currencyexchange_sellpager;
    /**
     * The entries from here through test_toolbar_elevation carry a test_ prefix. They are ordinary
     * public fields like the rest, and nothing in this class limits them to test code or excludes
     * them from normal builds.
     */
    public static final int test_design_checkbox = R.layout.test_design_checkbox;
    public static final int test_design_radiobutton = R.layout.test_design_radiobutton;
    public static final int test_reflow_chipgroup = R.layout.test_reflow_chipgroup;
    public static final int test_chip_zero_corner_radius = R.layout.test_chip_zero_corner_radius;
    public static final int test_action_chip = R.layout.test_action_chip;
    public static final int test_toolbar = R.layout.test_toolbar;
    public static final int test_toolbar_custom_background = R.layout.test_toolbar_custom_background;
    public static final int test_toolbar_surface = R.layout.test_toolbar_surface;
    public static final int test_toolbar_elevation = R.layout.test_toolbar_elevation;
    /**
     * By name, the five text_view entries differ only in where line height comes from: none,
     * appearance, layout, style or theme. Each is a separate int, so code that chooses one per
     * case must branch over all five fields. There is no lookup by key here.
     */
    public static final int text_view_without_line_height = R.layout.text_view_without_line_height;
    public static final int text_view_with_line_height_from_appearance = R.layout.text_view_with_line_height_from_appearance;
    public static final int text_view_with_line_height_from_layout = R.layout.text_view_with_line_height_from_layout;
    public static final int text_view_with_line_height_from_style = R.layout.text_view_with_line_height_from_style;
    public static final int text_view_with_theme_line_height = R.layout.text_view_with_theme_line_height;
    public static final int custom_dialog = R.layout.custom_dialog;
    /**
     * The notification_ entries run through notification_template_part_time. As with every field,
     * the value comes from R.layout alone, and nothing in this class ties these numbers to any
     * particular notification call.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    /**
     * The md_dialog_stub_ entries share one prefix, and the list items come in plain, multichoice
     * and singlechoice forms. A caller choosing among those three forms reads three separate
     * fields.
     */
    public static final int md_dialog_base = R.layout.md_dialog_base;
    public static final int md_dialog_stub_buttons = R.layout.md_dialog_stub_buttons;
    public static final int md_dialog_stub_message = R.layout.md_dialog_stub_message;
    public static final int md_dialog_stub_recyclerview = R.layout.md_dialog_stub_recyclerview;
    public static final int md_dialog_stub_scrollview = R.layout.md_dialog_stub_scrollview;
    public static final int md_dialog_stub_title = R.layout.md_dialog_stub_title;
    public static final int md_listitem = R.layout.md_listitem;
    public static final int md_listitem_multichoice = R.layout.md_listitem_multichoice;
    public static final int md_listitem_singlechoice = R.layout.md_listitem_singlechoice;
    /**
     * The abc_ block spans twenty-eight consecutive fields, through abc_tooltip. Like the rest,
     * each simply copies its same-named R.layout field, so adding or dropping one here changes
     * nothing else in the class.
     */
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
    public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
    public static final int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
    public static final int abc_screen_simple = R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = R.layout.abc_search_view;
    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
    public static final int abc_tooltip = R.layout.abc_tooltip;
    /**
     * From here the prefixes mix (activity_, include_, address_, design_ and others). Placement
     * carries no meaning, because static fields are initialized in textual order and no
     * initializer refers to a neighbouring field, so reordering lines cannot change any value.
     */
    public static final int activity_base_empty = R.layout.activity_base_empty;
    public static final int include_toolbar_transparent = R.layout.include_toolbar_transparent;
    public static final int address_list_header = R.layout.address_list_header;
    public static final int address_list_item = R.layout.address_list_item;
    public static final int auth_layout = R.layout.auth_layout;
    public static final int bottom_sheet_header_and_list = R.layout.bottom_sheet_header_and_list;
    public static final int include_toolbar_new_design = R.layout.include_toolbar_new_design;
    public static final int include_progress = R.layout.include_progress;
    public static final int dashed_bullet_item = R.layout.dashed_bullet_item;
    /**
     * The design_ block covers fifteen consecutive fields, through design_text_input_start_icon.
     * Several pairs differ only by suffix, such as _snackbar and _snackbar_include, or _end_icon
     * and _start_icon, and each pair member keeps its own identifier.
     */
    public static final int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
    public static final int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
    public static final int design_layout_snackbar = R.layout.design_layout_snackbar;
    public static final int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
    public static final int design_layout_tab_icon = R.layout.design_layout_tab_icon;
    public static final int design_layout_tab_text = R.layout.design_layout_tab_text;
    public static final int design_menu_item_action_area = R.layout.design_menu_item_action_area;
    public static final int design_navigation_item = R.layout.design_navigation_item;
    public static final int design_navigation_item_header = R.layout.design_navigation_item_header;
    public static final int design_navigation_item_separator = R.layout.design_navigation_item_separator;
    public static final int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
    public static final int design_navigation_menu = R.layout.design_navigation_menu;
    public static final int design_navigation_menu_item = R.layout.design_navigation_menu_item;
    public static final int design_text_input_end_icon = R.layout.design_text_input_end_icon;
    public static final int design_text_input_start_icon = R.layout.design_text_input_start_icon;
    public static final int doted_bullet_item = R.layout.doted_bullet_item;
    public static final int error_view = R.layout.error_view;
    public static final int expand_button = R.layout.expand_button;
    /**
     * fragment_base_pin, fragment_confirmation and fragment_contacts_fastscroller are followed by
     * more include_toolbar_ variants. Those variants add to the two declared earlier, so
     * include_toolbar_ names are spread over three places in the file.
     */
    public static final int fragment_base_pin = R.layout.fragment_base_pin;
    public static final int fragment_confirmation = R.layout.fragment_confirmation;
    public static final int fragment_contacts_fastscroller = R.layout.fragment_contacts_fastscroller;
    public static final int include_toolbar_new_design_blue = R.layout.include_toolbar_new_design_blue;
    public static final int include_toolbar_new_design_white = R.layout.include_toolbar_new_design_white;
    public static final int include_toolbar_onboarding_design_white = R.layout.include_toolbar_onboarding_design_white;
    public static final int fragment_webview = R.layout.fragment_webview;
    /**
     * The two custom keyboard entries differ only by the _fixed_size suffix. They are separate
     * fields, so code that switches between them must name both fields explicitly.
     */
    public static final int include_custom_keyboard = R.layout.include_custom_keyboard;
    public static final int include_custom_keyboard_fixed_size = R.layout.include_custom_keyboard_fixed_size;
    public static final int include_confirmation_sms_with_timer = R.layout.include_confirmation_sms_with_timer;
    public static final int image_frame = R.layout.image_frame;
    public static final int item_default_shimmer = R.layout.item_default_shimmer;
    public static final int ui_item_linked_account = R.layout.ui_item_linked_account;
    /**
     * The preference_ block covers sixteen consecutive fields. Several come in a plain and a
     * _material form, for example preference_category and preference_category_material. Picking
     * the right one is up to the caller, since this class offers no mapping between the two.
     */
    public static final int preference = R.layout.preference;
    public static final int preference_category = R.layout.preference_category;
    public static final int preference_category_material = R.layout.preference_category_material;
    public static final int preference_dialog_edittext = R.layout.preference_dialog_edittext;
    public static final int preference_dropdown = R.layout.preference_dropdown;
    public static final int preference_dropdown_material = R.layout.preference_dropdown_material;
    public static final int preference_information = R.layout.preference_information;
    public static final int preference_information_material = R.layout.preference_information_material;
    public static final int preference_list_fragment = R.layout.preference_list_fragment;
    public static final int preference_material = R.layout.preference_material;
    public static final int preference_recyclerview = R.layout.preference_recyclerview;
    public static final int preference_widget_checkbox = R.layout.preference_widget_checkbox;
    public static final int preference_widget_seekbar = R.layout.preference_widget_seekbar;
    public static final int preference_widget_seekbar_material = R.layout.preference_widget_seekbar_material;
    public static final int preference_widget_switch = R.layout.preference_widget_switch;
    public static final int preference_widget_switch_compat = R.layout.preference_widget_switch_compat;
    public static final int item_drop_down = R.layout.item_drop_down;
    /**
     * The mtrl_ entries start here and run through mtrl_picker_text_input_date_range, interrupted
     * only by two item_transaction_ fields. The grouping is by name alone; the class imposes no
     * structure on it.
     */
    public static final int mtrl_alert_dialog = R.layout.mtrl_alert_dialog;
    public static final int mtrl_alert_dialog_actions = R.layout.mtrl_alert_dialog_actions;
    public static final int mtrl_alert_dialog_title = R.layout.mtrl_alert_dialog_title;
    public static final int mtrl_alert_select_dialog_item = R.layout.mtrl_alert_select_dialog_item;
    public static final int mtrl_alert_select_dialog_multichoice = R.layout.mtrl_alert_select_dialog_multichoice;
    public static final int mtrl_alert_select_dialog_singlechoice = R.layout.mtrl_alert_select_dialog_singlechoice;
    public static final int mtrl_calendar_day = R.layout.mtrl_calendar_day;
    public static final int mtrl_calendar_day_of_week = R.layout.mtrl_calendar_day_of_week;
    public static final int mtrl_calendar_days_of_week = R.layout.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_horizontal = R.layout.mtrl_calendar_horizontal;
    public static final int mtrl_calendar_month = R.layout.mtrl_calendar_month;
    public static final int mtrl_calendar_month_labeled = R.layout.mtrl_calendar_month_labeled;
    public static final int mtrl_calendar_month_navigation = R.layout.mtrl_calendar_month_navigation;
    public static final int mtrl_calendar_months = R.layout.mtrl_calendar_months;
    public static final int mtrl_calendar_vertical = R.layout.mtrl_calendar_vertical;
    public static final int mtrl_calendar_year = R.layout.mtrl_calendar_year;
    public static final int mtrl_layout_snackbar = R.layout.mtrl_layout_snackbar;
    public static final int mtrl_layout_snackbar_include = R.layout.mtrl_layout_snackbar_include;
    public static final int mtrl_picker_actions = R.layout.mtrl_picker_actions;
    /**
     * item_transaction_shimmer and item_transaction_header_shimmer sit inside the mtrl_ run. Their
     * position has no effect, since neither initializer reads any field of this class.
     */
    public static final int item_transaction_shimmer = R.layout.item_transaction_shimmer;
    public static final int item_transaction_header_shimmer = R.layout.item_transaction_header_shimmer;
    public static final int mtrl_picker_dialog = R.layout.mtrl_picker_dialog;
    public static final int mtrl_picker_fullscreen = R.layout.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header_dialog = R.layout.mtrl_picker_header_dialog;
    public static final int mtrl_picker_header_fullscreen = R.layout.mtrl_picker_header_fullscreen;
    public static final int mtrl_picker_header_selection_text = R.layout.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_text = R.layout.mtrl_picker_header_title_text;
    public static final int mtrl_picker_header_toggle = R.layout.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = R.layout.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_date_range = R.layout.mtrl_picker_text_input_date_range;
    public static final int search_view = R.layout.search_view;
    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
    /**
     * shimmer_layout and item_no_results are unrelated by prefix to the select_dialog_ entries
     * above them. As everywhere in this class, adjacency implies nothing about how the values are
     * used.
     */
    public static final int shimmer_layout = R.layout.shimmer_layout;
    public static final int item_no_results = R.layout.item_no_results;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    public static final int ut_item_contacts_wallet = R.layout.ut_item_contacts_wallet;
    /**
     * The ui_ block covers twenty-seven consecutive fields, through ui_select_pdf_file_item.
     * ui_item_linked_account, declared earlier, also shares this prefix, so a search by prefix
     * must cover the whole file.
     */
    public static final int ui_bottom_custom_dialog = R.layout.ui_bottom_custom_dialog;
    public static final int ui_camera_thumbnail_item = R.layout.ui_camera_thumbnail_item;
    public static final int ui_dialog_about_closing_camera = R.layout.ui_dialog_about_closing_camera;
    public static final int ui_fragment_camera = R.layout.ui_fragment_camera;
    public static final int ui_fragment_email_confirm = R.layout.ui_fragment_email_confirm;
    public static final int ui_fragment_missed_call_offer = R.layout.ui_fragment_missed_call_offer;
    public static final int ui_fragment_missedcall_confirmation = R.layout.ui_fragment_missedcall_confirmation;
    public static final int ui_fragment_phone_confirm = R.layout.ui_fragment_phone_confirm;
    public static final int ui_fragment_photo_accept = R.layout.ui_fragment_photo_accept;
    public static final int ui_fragment_photo_requirements = R.layout.ui_fragment_photo_requirements;
    public static final int ui_fragment_select_files = R.layout.ui_fragment_select_files;
    public static final int ui_fragment_service_unavailable = R.layout.ui_fragment_service_unavailable;
    public static final int ui_fragment_upload_photo = R.layout.ui_fragment_upload_photo;
    public static final int ui_item_bind_account = R.layout.ui_item_bind_account;
    public static final int ui_item_bottom_custom_dialog = R.layout.ui_item_bottom_custom_dialog;
    public static final int ui_item_calling_code = R.layout.ui_item_calling_code;
    public static final int ui_item_country = R.layout.ui_item_country;
    public static final int ui_item_country_section = R.layout.ui_item_country_section;
    public static final int ui_item_from_bank_help = R.layout.ui_item_from_bank_help;
    public static final int ui_item_grouped_options_title = R.layout.ui_item_grouped_options_title;
    public static final int ui_item_limit_account = R.layout.ui_item_limit_account;
    public static final int ui_item_operator = R.layout.ui_item_operator;
    public static final int ui_item_pick_country_bottom_sheet = R.layout.ui_item_pick_country_bottom_sheet;
    public static final int ui_photo_requirement_item = R.layout.ui_photo_requirement_item;
    public static final int ui_pick_country_bottom_sheet = R.layout.ui_pick_country_bottom_sheet;
    public static final int ui_select_image_file_item = R.layout.ui_select_image_file_item;
    public static final int ui_select_pdf_file_item = R.layout.ui_select_pdf_file_item;
    /**
     * Seven item_redesign_more_settings_ entries exist: this sheet entry and six more further down
     * (header, loadable_switch_with_desc, simple, simple_with_desc, switch and switch_with_desc).
     * Each is an independent copy of its R.layout field.
     */
    public static final int item_redesign_more_settings_sheet = R.layout.item_redesign_more_settings_sheet;
    public static final int fragment_ui_pick_country_phone_code = R.layout.fragment_ui_pick_country_phone_code;
    /**
     * The widget_ entries run through widget_progress_dialog_content, with
     * item_saved_external_card and fragment_transactionfiltercalendar placed between them. Those
     * two entries are not related to the others by prefix.
     */
    public static final int widget_balance_view_pager = R.layout.widget_balance_view_pager;
    public static final int widget_common_error = R.layout.widget_common_error;
    public static final int widget_currency_popup_menu_item = R.layout.widget_currency_popup_menu_item;
    public static final int widget_document_item = R.layout.widget_document_item;
    public static final int widget_heavy_phone_base = R.layout.widget_heavy_phone_base;
    public static final int widget_include_create_address_fields = R.layout.widget_include_create_address_fields;
    public static final int item_saved_external_card = R.layout.item_saved_external_card;
    public static final int widget_item_balance_page = R.layout.widget_item_balance_page;
    public static final int widget_loader_view = R.layout.widget_loader_view;
    public static final int widget_products_vp = R.layout.widget_products_vp;
    public static final int fragment_transactionfiltercalendar = R.layout.fragment_transactionfiltercalendar;
    public static final int widget_products_vp_item = R.layout.widget_products_vp_item;
    public static final int widget_progress_dialog_content = R.layout.widget_progress_dialog_content;
    public static final int item_redesign_more_settings_header = R.layout.item_redesign_more_settings_header;
    public static final int item_redesign_more_settings_loadable_switch_with_desc = R.layout.item_redesign_more_settings_loadable_switch_with_desc;
    public static final int item_redesign_more_settings_simple = R.layout.item_redesign_more_settings_simple;
    public static final int item_redesign_more_settings_simple_with_desc = R.layout.item_redesign_more_settings_simple_with_desc;
    public static final int item_redesign_more_settings_switch = R.layout.item_redesign_more_settings_switch;
    /**
     * To add an entry, repeat the pattern with the same new name on both sides. If R.layout has no
     * field of that name, compilation fails, so a mismatch shows up at build time rather than at
     * run time. Removing a field likewise breaks every caller that names it, at compile time.
     */
    public static final int item_redesign_more_settings_switch_with_desc = R.layout.item_redesign_more_settings_switch_with_desc;
}
