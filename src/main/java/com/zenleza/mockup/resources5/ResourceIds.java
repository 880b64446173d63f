/*
 * Mirrors a set of ids from the R.id class as public static final int fields under the same names,
 * so other code can read them through ResourceIds instead of R.id. Each field is assigned once,
 * from the R.id field of exactly the same name, when this class initializes. Nothing here
 * computes, checks or changes a value, and no field depends on another. The class holds no
 * instance state, so the values are the same wherever they are read.
 */
package com.zenleza.mockup.resources5;

/**
 * Fields are kept in ASCII order of their names: upper case before lower case, and digits and
 * capital letters before the underscore, which sorts before lower-case letters. A new field keeps
 * that order by going where its name sorts. No constructor is declared, so the language supplies a
 * no-argument one, but any instance has no fields of its own.
 */
public final class ResourceIds {

	/**
	 * BOTTOM_END through TOP_START are the eight all-capital names, and they open the list because
	 * every capital sorts before every lower-case letter. Each reads only its own R.id field, so
	 * nothing here groups or ranks them.
	 */
	public static final int BOTTOM_END = R.id.BOTTOM_END;

	public static final int BOTTOM_START = R.id.BOTTOM_START;

	public static final int NO_DEBUG = R.id.NO_DEBUG;

	public static final int SHOW_ALL = R.id.SHOW_ALL;

	public static final int SHOW_PATH = R.id.SHOW_PATH;

	public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

	public static final int TOP_END = R.id.TOP_END;

	public static final int TOP_START = R.id.TOP_START;

	public static final int abort = R.id.abort;

	public static final int accelerate = R.id.accelerate;

	public static final int accept = R.id.accept;

	public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

	/**
	 * First of 32 fields with suffixes 0 to 31. They sort as text, not as numbers: 0, 1, 10 to 19,
	 * 2, 20 to 29, 3, 30, 31, then 4 to 9. There is no array or lookup here, so code that needs
	 * the field for an index n must name it or map n itself. An index above 31 has no field.
	 */
	public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

	public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

	public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

	public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

	public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

	public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

	public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

	public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

	public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

	public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

	public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

	public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

	/**
	 * _2 comes after _19 because text order compares the first digit, and '1' sorts before '2', so
	 * every two-digit suffix starting with 1 comes first.
	 */
	public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

	public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

	public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

	public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

	public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

	public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

	public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

	public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

	public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

	public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

	public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

	public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

	public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

	/**
	 * 31 is the highest suffix. After it the listing goes back to _4, because '4' sorts after the
	 * '3' that starts 30 and 31.
	 */
	public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

	public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

	public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

	public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

	public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

	public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

	public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

	/**
	 * The first lower-case field shows the tie rule: action0 comes before action_bar because '0'
	 * (48) sorts below '_' (95) at the first character where they differ.
	 */
	public static final int action0 = R.id.action0;

	public static final int action_bar = R.id.action_bar;

	public static final int action_bar_activity_content = R.id.action_bar_activity_content;

	public static final int action_bar_container = R.id.action_bar_container;

	public static final int action_bar_root = R.id.action_bar_root;

	public static final int action_bar_spinner = R.id.action_bar_spinner;

	public static final int action_bar_subtitle = R.id.action_bar_subtitle;

	public static final int action_bar_title = R.id.action_bar_title;

	public static final int action_button = R.id.action_button;

	public static final int action_container = R.id.action_container;

	public static final int action_context_bar = R.id.action_context_bar;

	public static final int action_divider = R.id.action_divider;

	public static final int action_image = R.id.action_image;

	public static final int action_menu_divider = R.id.action_menu_divider;

	public static final int action_menu_presenter = R.id.action_menu_presenter;

	public static final int action_mode_bar = R.id.action_mode_bar;

	public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

	public static final int action_mode_close_button = R.id.action_mode_close_button;

	public static final int action_text = R.id.action_text;

	public static final int actions = R.id.actions;

	public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

	/**
	 * address, addressBody, addressTitle, address_edittext and address_input_layout are five
	 * separate fields. Their order is set only by 'B' (66) < 'T' (84) < '_' (95) at the character
	 * after address.
	 */
	public static final int add = R.id.add;

	public static final int additional = R.id.additional;

	public static final int address = R.id.address;

	public static final int addressBody = R.id.addressBody;

	public static final int addressTitle = R.id.addressTitle;

	/**
	 * address_edittext and address_input_layout are separate ids. The same _edittext/_input_layout
	 * pairing appears for city, postcode and region, so a name built from that pattern works only
	 * where a field with that exact spelling exists.
	 */
	public static final int address_edittext = R.id.address_edittext;

	public static final int address_input_layout = R.id.address_input_layout;

	public static final int adjust_height = R.id.adjust_height;

	public static final int adjust_width = R.id.adjust_width;

	public static final int alertTitle = R.id.alertTitle;

	public static final int aligned = R.id.aligned;

	public static final int amount = R.id.amount;

	public static final int animateToEnd = R.id.animateToEnd;

	public static final int animateToStart = R.id.animateToStart;

	public static final int animation_view = R.id.animation_view;

	public static final int asConfigured = R.id.asConfigured;

	public static final int async = R.id.async;

	public static final int auth_phone_country_picker = R.id.auth_phone_country_picker;

	public static final int auth_phone_edittext = R.id.auth_phone_edittext;

	public static final int auto = R.id.auto;

	/**
	 * autoComplete comes before automatic because capital 'C' sorts before lower-case 'm'.
	 * autoCompleteToEnd and autoCompleteToStart extend autoComplete and sort between the two.
	 */
	public static final int autoComplete = R.id.autoComplete;

	public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;

	public static final int autoCompleteToStart = R.id.autoCompleteToStart;

	public static final int automatic = R.id.automatic;

	public static final int background = R.id.background;

	public static final int balance = R.id.balance;

	public static final int balance_title = R.id.balance_title;

	public static final int banner = R.id.banner;

	public static final int baseline = R.id.baseline;

	public static final int biometric = R.id.biometric;

	public static final int blocking = R.id.blocking;

	public static final int body = R.id.body;

	public static final int bottom = R.id.bottom;

	public static final int bottom_to_top = R.id.bottom_to_top;

	public static final int bounce = R.id.bounce;

	/**
	 * btn0 to btn9 are ten fields, one per digit. With single-digit suffixes, text order and
	 * numeric order agree, unlike the accessibility_custom_action_ run. There is still no array,
	 * so mapping a digit to its field is left to the caller.
	 */
	public static final int btn0 = R.id.btn0;

	public static final int btn1 = R.id.btn1;

	public static final int btn2 = R.id.btn2;

	public static final int btn3 = R.id.btn3;

	public static final int btn4 = R.id.btn4;

	public static final int btn5 = R.id.btn5;

	public static final int btn6 = R.id.btn6;

	public static final int btn7 = R.id.btn7;

	public static final int btn8 = R.id.btn8;

	public static final int btn9 = R.id.btn9;

	public static final int buttonPanel = R.id.buttonPanel;

	public static final int button_accept = R.id.button_accept;

	public static final int button_add_document = R.id.button_add_document;

	public static final int buy_indicator = R.id.buy_indicator;

	public static final int buy_viewpager = R.id.buy_viewpager;

	public static final int calendarView = R.id.calendarView;

	public static final int call_me = R.id.call_me;

	public static final int camera_view = R.id.camera_view;

	/**
	 * cancel, cancel_action and cancel_button each read a different R.id field. Choosing the wrong
	 * one of these look-alike names reads another field instead of failing to compile. The same
	 * holds for confirm and confirm_button, and for retry and retry_button.
	 */
	public static final int cancel = R.id.cancel;

	public static final int cancel_action = R.id.cancel_action;

	public static final int cancel_button = R.id.cancel_button;

	/**
	 * card, cardView and the card_ fields that follow are distinct. cardView sorts before
	 * card_amount_edit_text because 'V' (86) precedes '_' (95).
	 */
	public static final int card = R.id.card;

	public static final int cardView = R.id.cardView;

	/**
	 * The card amount and CVV ids spell the text field part as _edit_text, with an extra
	 * underscore, unlike city_edittext or money_edittext. Each pair's layout id still ends in
	 * _input_layout.
	 */
	public static final int card_amount_edit_text = R.id.card_amount_edit_text;

	public static final int card_amount_input_layout = R.id.card_amount_input_layout;

	public static final int card_cvv_cvc_edit_text = R.id.card_cvv_cvc_edit_text;

	public static final int card_cvv_cvc_input_layout = R.id.card_cvv_cvc_input_layout;

	public static final int card_type_icon = R.id.card_type_icon;

	public static final int center = R.id.center;

	public static final int chain = R.id.chain;

	public static final int challenge_mask = R.id.challenge_mask;

	public static final int checkbox = R.id.checkbox;

	public static final int checked = R.id.checked;

	public static final int chip = R.id.chip;

	/**
	 * chip1 to chip3 start at 1, so there is no chip0. Plain chip is its own field and not another
	 * name for chip1. chip_group sorts after the digits because '_' follows them.
	 */
	public static final int chip1 = R.id.chip1;

	public static final int chip2 = R.id.chip2;

	public static final int chip3 = R.id.chip3;

	public static final int chip_group = R.id.chip_group;

	public static final int chronometer = R.id.chronometer;

	public static final int circle = R.id.circle;

	/**
	 * citizenship pairs with citizenship_input_layout, not with an _edittext name, so the address
	 * and city pattern does not give its field. phone and phone_input_layout follow the same
	 * shape.
	 */
	public static final int citizenship = R.id.citizenship;

	public static final int citizenship_input_layout = R.id.citizenship_input_layout;

	public static final int city_edittext = R.id.city_edittext;

	public static final int city_input_layout = R.id.city_input_layout;

	public static final int clear = R.id.clear;

	public static final int clear_text = R.id.clear_text;

	public static final int close = R.id.close;

	public static final int code = R.id.code;

	public static final int code_item_view = R.id.code_item_view;

	public static final int code_layout = R.id.code_layout;

	public static final int code_view = R.id.code_view;

	public static final int confirm = R.id.confirm;

	public static final int confirm_button = R.id.confirm_button;

	public static final int contact_info = R.id.contact_info;

	public static final int contacts = R.id.contacts;

	public static final int container = R.id.container;

	public static final int content = R.id.content;

	public static final int contentPanel = R.id.contentPanel;

	public static final int coordinator = R.id.coordinator;

	public static final int cos = R.id.cos;

	public static final int country_name = R.id.country_name;

	public static final int create_new_address = R.id.create_new_address;

	public static final int currency = R.id.currency;

	public static final int currency_title = R.id.currency_title;

	public static final int custom = R.id.custom;

	public static final int customPanel = R.id.customPanel;

	public static final int cut = R.id.cut;

	public static final int dark = R.id.dark;

	public static final int date_picker_actions = R.id.date_picker_actions;

	public static final int decelerate = R.id.decelerate;

	public static final int decelerateAndComplete = R.id.decelerateAndComplete;

	public static final int decor_content_parent = R.id.decor_content_parent;

	public static final int default_activity_button = R.id.default_activity_button;

	public static final int delete = R.id.delete;

	public static final int deltaRelative = R.id.deltaRelative;

	public static final int description = R.id.description;

	public static final int design_bottom_sheet = R.id.design_bottom_sheet;

	public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

	public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

	public static final int design_menu_item_text = R.id.design_menu_item_text;

	public static final int design_navigation_view = R.id.design_navigation_view;

	public static final int dialog_button = R.id.dialog_button;

	public static final int divider = R.id.divider;

	/**
	 * Spelled divivder and separate from divider just above. The name matches R.id exactly, so
	 * callers must use this spelling to reach this id.
	 */
	public static final int divivder = R.id.divivder;

	public static final int done = R.id.done;

	public static final int dragDown = R.id.dragDown;

	public static final int dragEnd = R.id.dragEnd;

	public static final int dragLeft = R.id.dragLeft;

	public static final int dragRight = R.id.dragRight;

	public static final int dragStart = R.id.dragStart;

	public static final int dragUp = R.id.dragUp;

	public static final int dropdown_menu = R.id.dropdown_menu;

	public static final int easeIn = R.id.easeIn;

	public static final int easeInOut = R.id.easeInOut;

	public static final int easeOut = R.id.easeOut;

	public static final int edit_query = R.id.edit_query;

	public static final int edit_text = R.id.edit_text;

	public static final int empty_group = R.id.empty_group;

	public static final int empty_icon = R.id.empty_icon;

	public static final int empty_text = R.id.empty_text;

	public static final int end = R.id.end;

	public static final int end_padder = R.id.end_padder;

	public static final int error_description = R.id.error_description;

	public static final int error_type = R.id.error_type;

	public static final int exchange = R.id.exchange;

	public static final int exchange_rate = R.id.exchange_rate;

	public static final int expand_activities_button = R.id.expand_activities_button;

	public static final int expanded_menu = R.id.expanded_menu;

	public static final int fab_expand_menu_button = R.id.fab_expand_menu_button;

	public static final int fab_label = R.id.fab_label;

	public static final int fade = R.id.fade;

	public static final int fastscroller = R.id.fastscroller;

	public static final int fastscroller_bubble = R.id.fastscroller_bubble;

	public static final int fastscroller_handle = R.id.fastscroller_handle;

	public static final int fill = R.id.fill;

	public static final int filled = R.id.filled;

	public static final int fix = R.id.fix;

	public static final int fixed = R.id.fixed;

	public static final int flag = R.id.flag;

	public static final int flip = R.id.flip;

	public static final int floating = R.id.floating;

	public static final int focus_view = R.id.focus_view;

	public static final int forever = R.id.forever;

	public static final int forgetView = R.id.forgetView;

	public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

	/**
	 * friday is one of seven day-name fields. They sit in name order through the file (friday,
	 * monday, saturday, sunday, thursday, tuesday, wednesday), so they are not adjacent and give
	 * no weekday sequence. Code that needs weekday order must set it itself.
	 */
	public static final int friday = R.id.friday;

	public static final int from_card = R.id.from_card;

	public static final int ghost_view = R.id.ghost_view;

	public static final int ghost_view_holder = R.id.ghost_view_holder;

	public static final int gone = R.id.gone;

	public static final int group_divider = R.id.group_divider;

	public static final int guideline = R.id.guideline;

	public static final int hardware = R.id.hardware;

	public static final int header_background = R.id.header_background;

	public static final int help = R.id.help;

	public static final int home = R.id.home;

	public static final int honorRequest = R.id.honorRequest;

	public static final int horizontal = R.id.horizontal;

	public static final int icon = R.id.icon;

	public static final int icon_frame = R.id.icon_frame;

	public static final int icon_group = R.id.icon_group;

	public static final int icon_only = R.id.icon_only;

	public static final int identity = R.id.identity;

	public static final int ignore = R.id.ignore;

	public static final int ignoreRequest = R.id.ignoreRequest;

	public static final int image = R.id.image;

	/**
	 * imageView has numbered siblings 2, 3 and 6 only. No imageView1, imageView4 or imageView5
	 * exists here, and plain imageView is a separate field.
	 */
	public static final int imageView = R.id.imageView;

	public static final int imageView2 = R.id.imageView2;

	public static final int imageView3 = R.id.imageView3;

	public static final int imageView6 = R.id.imageView6;

	public static final int imprint_container = R.id.imprint_container;

	public static final int incoming_amount = R.id.incoming_amount;

	public static final int indicator = R.id.indicator;

	public static final int info = R.id.info;

	public static final int info_container = R.id.info_container;

	public static final int input = R.id.input;

	public static final int internal_error_container = R.id.internal_error_container;

	public static final int invisible = R.id.invisible;

	public static final int italic = R.id.italic;

	public static final int item = R.id.item;

	public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

	public static final int jumpToEnd = R.id.jumpToEnd;

	public static final int jumpToStart = R.id.jumpToStart;

	public static final int keyboard_container = R.id.keyboard_container;

	public static final int keyboard_guideline_horizontal = R.id.keyboard_guideline_horizontal;

	public static final int keyboard_guideline_width_end = R.id.keyboard_guideline_width_end;

	public static final int keyboard_guideline_width_start = R.id.keyboard_guideline_width_start;

	public static final int labeled = R.id.labeled;

	public static final int largeLabel = R.id.largeLabel;

	public static final int layout = R.id.layout;

	public static final int layout_support_hint = R.id.layout_support_hint;

	public static final int left = R.id.left;

	public static final int left_to_right = R.id.left_to_right;

	public static final int light = R.id.light;

	public static final int limits = R.id.limits;

	/**
	 * line1 and line3 are the only line fields. No line2 is declared, so code that counts lines
	 * from 1 must handle the gap.
	 */
	public static final int line1 = R.id.line1;

	public static final int line3 = R.id.line3;

	public static final int linear = R.id.linear;

	public static final int listMode = R.id.listMode;

	public static final int list_item = R.id.list_item;

	public static final int literal = R.id.literal;

	public static final int logo = R.id.logo;

	public static final int lottie_layer_name = R.id.lottie_layer_name;

	public static final int lv_text_view = R.id.lv_text_view;

	public static final int main_content = R.id.main_content;

	public static final int masked = R.id.masked;

	public static final int mastercard_cardholder_textview = R.id.mastercard_cardholder_textview;

	public static final int mastercard_chip_view = R.id.mastercard_chip_view;

	public static final int mastercard_epa_logo_view = R.id.mastercard_epa_logo_view;

	/**
	 * The name is spelled guidline, matching R.id. A search for guideline finds only the separate
	 * guideline field.
	 */
	public static final int mastercard_guidline = R.id.mastercard_guidline;

	public static final int mastercard_logo_view = R.id.mastercard_logo_view;

	public static final int mastercard_np_epa_logo_view = R.id.mastercard_np_epa_logo_view;

	public static final int mastercard_np_pattern_view = R.id.mastercard_np_pattern_view;

	public static final int mastercard_np_view = R.id.mastercard_np_view;

	/**
	 * Four pan section fields, numbered 1 to 4 with no 0. mastercard_pan_view follows them because
	 * 's' sorts before 'v' after the shared pan_ prefix.
	 */
	public static final int mastercard_pan_section1 = R.id.mastercard_pan_section1;

	public static final int mastercard_pan_section2 = R.id.mastercard_pan_section2;

	public static final int mastercard_pan_section3 = R.id.mastercard_pan_section3;

	public static final int mastercard_pan_section4 = R.id.mastercard_pan_section4;

	public static final int mastercard_pan_view = R.id.mastercard_pan_view;

	/**
	 * mastercard_parent comes after every mastercard_pan_ name because, after the shared "pa", 'n'
	 * sorts before 'r'.
	 */
	public static final int mastercard_parent = R.id.mastercard_parent;

	public static final int mastercard_real_pattern_view = R.id.mastercard_real_pattern_view;

	public static final int mastercard_real_view = R.id.mastercard_real_view;

	public static final int mastercard_validthru_arrow_view = R.id.mastercard_validthru_arrow_view;

	public static final int mastercard_validthru_month_year_textview = R.id.mastercard_validthru_month_year_textview;

	public static final int mastercard_validthru_month_year_title_view = R.id.mastercard_validthru_month_year_title_view;

	public static final int mastercard_validthru_title_view = R.id.mastercard_validthru_title_view;

	public static final int mastercard_wave_view = R.id.mastercard_wave_view;

	public static final int match_parent = R.id.match_parent;

	public static final int mcv_pager = R.id.mcv_pager;

	/**
	 * First of sixteen md_ fields, running to md_title_layout. md_button_negative,
	 * md_button_neutral and md_button_positive are three independent ids. negative precedes
	 * neutral because 'g' sorts before 'u' after the shared "ne".
	 */
	public static final int md_button_layout = R.id.md_button_layout;

	public static final int md_button_negative = R.id.md_button_negative;

	public static final int md_button_neutral = R.id.md_button_neutral;

	public static final int md_button_positive = R.id.md_button_positive;

	public static final int md_checkbox_prompt = R.id.md_checkbox_prompt;

	public static final int md_content_layout = R.id.md_content_layout;

	public static final int md_control = R.id.md_control;

	public static final int md_icon_title = R.id.md_icon_title;

	public static final int md_recyclerview_content = R.id.md_recyclerview_content;

	public static final int md_root = R.id.md_root;

	public static final int md_scrollview_content = R.id.md_scrollview_content;

	public static final int md_scrollview_frame_content = R.id.md_scrollview_frame_content;

	public static final int md_text_message = R.id.md_text_message;

	public static final int md_text_title = R.id.md_text_title;

	/**
	 * md_title is separate from title, md_text_title and md_icon_title. Only the full name picks
	 * which R.id field is read.
	 */
	public static final int md_title = R.id.md_title;

	public static final int md_title_layout = R.id.md_title_layout;

	public static final int media_actions = R.id.media_actions;

	public static final int message = R.id.message;

	public static final int middle = R.id.middle;

	public static final int mini = R.id.mini;

	public static final int monday = R.id.monday;

	public static final int money_edittext = R.id.money_edittext;

	public static final int month = R.id.month;

	public static final int month_grid = R.id.month_grid;

	public static final int month_navigation_bar = R.id.month_navigation_bar;

	public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;

	public static final int month_navigation_next = R.id.month_navigation_next;

	public static final int month_navigation_previous = R.id.month_navigation_previous;

	public static final int month_title = R.id.month_title;

	public static final int motion_base = R.id.motion_base;

	/**
	 * mtrl_calendar_day_selector_frame precedes mtrl_calendar_days_of_week because '_' (95) sorts
	 * before 's' (115) at the first character where they differ.
	 */
	public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;

	public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;

	public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;

	public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;

	public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;

	public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;

	public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;

	public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;

	public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

	public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

	public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

	public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;

	public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;

	public static final int mtrl_picker_header = R.id.mtrl_picker_header;

	public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;

	public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;

	public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;

	public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;

	public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;

	public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;

	public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;

	public static final int multiply = R.id.multiply;

	public static final int name = R.id.name;

	public static final int navigation_header_container = R.id.navigation_header_container;

	public static final int no_results_text_view = R.id.no_results_text_view;

	public static final int none = R.id.none;

	public static final int normal = R.id.normal;

	public static final int not_receive = R.id.not_receive;

	public static final int notice = R.id.notice;

	public static final int notification_background = R.id.notification_background;

	public static final int notification_main_column = R.id.notification_main_column;

	public static final int notification_main_column_container = R.id.notification_main_column_container;

	public static final int off = R.id.off;

	public static final int ok = R.id.ok;

	public static final int on = R.id.on;

	public static final int operation_container = R.id.operation_container;

	public static final int operation_type = R.id.operation_type;

	public static final int operator_icon = R.id.operator_icon;

	public static final int operator_name = R.id.operator_name;

	public static final int outgoing_amount = R.id.outgoing_amount;

	public static final int outline = R.id.outline;

	public static final int packed = R.id.packed;

	public static final int page_description = R.id.page_description;

	public static final int pager_indicator = R.id.pager_indicator;

	public static final int parallax = R.id.parallax;

	public static final int parent = R.id.parent;

	public static final int parentPanel = R.id.parentPanel;

	public static final int parentRelative = R.id.parentRelative;

	public static final int parent_matrix = R.id.parent_matrix;

	public static final int password_toggle = R.id.password_toggle;

	public static final int path = R.id.path;

	public static final int pathRelative = R.id.pathRelative;

	public static final int percent = R.id.percent;

	public static final int phone = R.id.phone;

	public static final int phone_input_layout = R.id.phone_input_layout;

	public static final int photo = R.id.photo;

	public static final int pin = R.id.pin;

	public static final int pinCodeView = R.id.pinCodeView;

	public static final int pinText = R.id.pinText;

	public static final int pipka = R.id.pipka;

	public static final int position = R.id.position;

	public static final int postLayout = R.id.postLayout;

	public static final int postcode_edittext = R.id.postcode_edittext;

	public static final int postcode_input_layout = R.id.postcode_input_layout;

	public static final int prefix = R.id.prefix;

	public static final int preloader = R.id.preloader;

	public static final int preview_recycler = R.id.preview_recycler;

	public static final int proceed = R.id.proceed;

	public static final int product_icon = R.id.product_icon;

	public static final int products_view_pager = R.id.products_view_pager;

	/**
	 * progress, progressBar, progressView, progress_circular, progress_horizontal and
	 * progress_view are six fields. progressView and progress_view differ only in case and
	 * separator, yet each reads its own R.id field.
	 */
	public static final int progress = R.id.progress;

	public static final int progressBar = R.id.progressBar;

	public static final int progressView = R.id.progressView;

	public static final int progress_circular = R.id.progress_circular;

	public static final int progress_horizontal = R.id.progress_horizontal;

	public static final int progress_view = R.id.progress_view;

	public static final int radial = R.id.radial;

	public static final int radio = R.id.radio;

	public static final int rectangles = R.id.rectangles;

	/**
	 * recycler and recycler_view are separate fields, and so are md_recyclerview_content and
	 * preview_recycler. Matching by a shared word does not find a single id.
	 */
	public static final int recycler = R.id.recycler;

	public static final int recycler_view = R.id.recycler_view;

	public static final int region_edittext = R.id.region_edittext;

	public static final int region_input_layout = R.id.region_input_layout;

	public static final int requirements = R.id.requirements;

	public static final int reset_otp = R.id.reset_otp;

	public static final int restart = R.id.restart;

	public static final int retake = R.id.retake;

	public static final int retry = R.id.retry;

	public static final int retry_button = R.id.retry_button;

	public static final int reverse = R.id.reverse;

	public static final int reverseSawtooth = R.id.reverseSawtooth;

	public static final int right = R.id.right;

	public static final int right_icon = R.id.right_icon;

	public static final int right_side = R.id.right_side;

	public static final int right_to_left = R.id.right_to_left;

	public static final int ripple_background_layer = R.id.ripple_background_layer;

	public static final int rounded = R.id.rounded;

	public static final int row_index_key = R.id.row_index_key;

	public static final int russian_address_warning = R.id.russian_address_warning;

	public static final int saturday = R.id.saturday;

	public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

	public static final int save_overlay_view = R.id.save_overlay_view;

	public static final int sawtooth = R.id.sawtooth;

	public static final int scale = R.id.scale;

	public static final int screen = R.id.screen;

	/**
	 * 'I' < 'V' < '_' < 'a' fixes the order scrollIndicatorDown, scrollIndicatorUp, scrollView,
	 * scroll_view, scrollable. scrollView and scroll_view read different R.id fields.
	 */
	public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

	public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

	public static final int scrollView = R.id.scrollView;

	public static final int scroll_view = R.id.scroll_view;

	public static final int scrollable = R.id.scrollable;

	/**
	 * search is followed by twelve search_ fields. Both _btn and _button endings occur
	 * (search_button next to search_close_btn, search_go_btn and search_voice_btn), so take the
	 * spelling from the field, not from a pattern.
	 */
	public static final int search = R.id.search;

	public static final int search_badge = R.id.search_badge;

	public static final int search_bar = R.id.search_bar;

	public static final int search_button = R.id.search_button;

	public static final int search_close_btn = R.id.search_close_btn;

	public static final int search_edit_frame = R.id.search_edit_frame;

	public static final int search_field = R.id.search_field;

	public static final int search_go_btn = R.id.search_go_btn;

	public static final int search_mag_icon = R.id.search_mag_icon;

	public static final int search_plate = R.id.search_plate;

	public static final int search_src_text = R.id.search_src_text;

	public static final int search_view_layout = R.id.search_view_layout;

	public static final int search_voice_btn = R.id.search_voice_btn;

	public static final int section_name = R.id.section_name;

	public static final int seekbar = R.id.seekbar;

	public static final int seekbar_value = R.id.seekbar_value;

	public static final int select_dialog_listview = R.id.select_dialog_listview;

	public static final int selected = R.id.selected;

	public static final int selectorImage = R.id.selectorImage;

	/**
	 * sell_indicator and sell_viewpager match buy_indicator and buy_viewpager by name. Nothing
	 * here links the two pairs, so changing one pair leaves the other as it was.
	 */
	public static final int sell_indicator = R.id.sell_indicator;

	public static final int sell_viewpager = R.id.sell_viewpager;

	public static final int send_code_again = R.id.send_code_again;

	public static final int share = R.id.share;

	public static final int shimmer_layout = R.id.shimmer_layout;

	public static final int shortcut = R.id.shortcut;

	public static final int sin = R.id.sin;

	public static final int slide = R.id.slide;

	public static final int smallLabel = R.id.smallLabel;

	public static final int snackbar_action = R.id.snackbar_action;

	public static final int snackbar_text = R.id.snackbar_text;

	public static final int software = R.id.software;

	public static final int source_title = R.id.source_title;

	public static final int space = R.id.space;

	public static final int spacer = R.id.spacer;

	public static final int spinner = R.id.spinner;

	public static final int spline = R.id.spline;

	public static final int split_action_bar = R.id.split_action_bar;

	public static final int spread = R.id.spread;

	public static final int spread_inside = R.id.spread_inside;

	public static final int square = R.id.square;

	public static final int src_atop = R.id.src_atop;

	public static final int src_in = R.id.src_in;

	public static final int src_over = R.id.src_over;

	public static final int standard = R.id.standard;

	public static final int start = R.id.start;

	public static final int startHorizontal = R.id.startHorizontal;

	public static final int startVertical = R.id.startVertical;

	public static final int staticLayout = R.id.staticLayout;

	public static final int staticPostLayout = R.id.staticPostLayout;

	public static final int status = R.id.status;

	public static final int statusTextView = R.id.statusTextView;

	public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

	public static final int status_bar_sub = R.id.status_bar_sub;

	public static final int stop = R.id.stop;

	public static final int stretch = R.id.stretch;

	public static final int stroke = R.id.stroke;

	public static final int submenuarrow = R.id.submenuarrow;

	public static final int submit_area = R.id.submit_area;

	public static final int sunday = R.id.sunday;

	public static final int support_hint = R.id.support_hint;

	public static final int switchWidget = R.id.switchWidget;

	public static final int switch_compat = R.id.switch_compat;

	public static final int tabMode = R.id.tabMode;

	public static final int tab_layout = R.id.tab_layout;

	/**
	 * First of eight tag_ fields, ending at tag_unhandled_key_listeners. tagview_met_helper_text
	 * comes after all of them because '_' sorts before 'v'.
	 */
	public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

	public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

	public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

	public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

	public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

	public static final int tag_transition_group = R.id.tag_transition_group;

	public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

	public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

	public static final int tagview_met_helper_text = R.id.tagview_met_helper_text;

	public static final int take_photo = R.id.take_photo;

	/**
	 * The four test_ fields cover each mix of checkbox or radiobutton with android or app, and the
	 * names sort by those words in that order.
	 */
	public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;

	public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;

	public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;

	public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;

	/**
	 * text, text2, textSpacerNoButtons, textSpacerNoTitle, textView, textViewOptions,
	 * text_input_end_icon, text_input_start_icon and text_view keep ASCII order, since digits and
	 * capitals sort before '_'. '_' in turn sorts before the 'i' of the textinput_ fields below.
	 */
	public static final int text = R.id.text;

	public static final int text2 = R.id.text2;

	public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

	public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

	public static final int textView = R.id.textView;

	public static final int textViewOptions = R.id.textViewOptions;

	public static final int text_input_end_icon = R.id.text_input_end_icon;

	public static final int text_input_start_icon = R.id.text_input_start_icon;

	public static final int text_view = R.id.text_view;

	/**
	 * First of six textinput_ fields, written without the underscore found in text_input_end_icon
	 * and text_input_start_icon. A name that mixes the two spellings matches no field.
	 */
	public static final int textinput_counter = R.id.textinput_counter;

	public static final int textinput_error = R.id.textinput_error;

	public static final int textinput_helper_text = R.id.textinput_helper_text;

	public static final int textinput_placeholder = R.id.textinput_placeholder;

	public static final int textinput_prefix_text = R.id.textinput_prefix_text;

	public static final int textinput_suffix_text = R.id.textinput_suffix_text;

	public static final int thumbnail = R.id.thumbnail;

	public static final int thursday = R.id.thursday;

	public static final int time = R.id.time;

	public static final int time_left = R.id.time_left;

	public static final int timer_container = R.id.timer_container;

	public static final int timer_counter = R.id.timer_counter;

	public static final int timer_layout = R.id.timer_layout;

	public static final int timer_text = R.id.timer_text;

	/**
	 * title, titleDividerNoCustom and title_template are three fields, separate from month_title,
	 * source_title, md_title and alertTitle. Each reads only the R.id field of its own name.
	 */
	public static final int title = R.id.title;

	public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

	public static final int title_template = R.id.title_template;

	public static final int to_card = R.id.to_card;

	public static final int toolbar = R.id.toolbar;

	public static final int top = R.id.top;

	public static final int topPanel = R.id.topPanel;

	public static final int top_to_bottom = R.id.top_to_bottom;

	public static final int touch_outside = R.id.touch_outside;

	public static final int transaction_icon = R.id.transaction_icon;

	/**
	 * First of five transition_ fields. transition_scene_layoutid_cache runs "layoutid" together,
	 * so its spelling too must match exactly.
	 */
	public static final int transition_current_scene = R.id.transition_current_scene;

	public static final int transition_layout_save = R.id.transition_layout_save;

	public static final int transition_position = R.id.transition_position;

	public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

	public static final int transition_transform = R.id.transition_transform;

	public static final int triangle = R.id.triangle;

	public static final int try_again = R.id.try_again;

	public static final int tuesday = R.id.tuesday;

	public static final int unchecked = R.id.unchecked;

	public static final int uniform = R.id.uniform;

	public static final int unlabeled = R.id.unlabeled;

	public static final int up = R.id.up;

	public static final int upload_view = R.id.upload_view;

	public static final int upper = R.id.upper;

	public static final int value = R.id.value;

	public static final int vertical = R.id.vertical;

	public static final int view_container = R.id.view_container;

	public static final int view_offset_helper = R.id.view_offset_helper;

	public static final int view_pager = R.id.view_pager;

	public static final int viewport = R.id.viewport;

	public static final int visible = R.id.visible;

	public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

	public static final int wallet = R.id.wallet;

	public static final int wallets_view = R.id.wallets_view;

	public static final int warning = R.id.warning;

	/**
	 * webView and web_view, like textView and text_view above, differ only in case and separator,
	 * and each reads its own R.id field.
	 */
	public static final int webView = R.id.webView;

	public static final int web_view = R.id.web_view;

	/**
	 * wednesday is the last of the seven day-name fields. The run starts at friday, and sunday
	 * falls between saturday and thursday.
	 */
	public static final int wednesday = R.id.wednesday;

	public static final int week = R.id.week;

	public static final int wide = R.id.wide;

	public static final int withinBounds = R.id.withinBounds;

	public static final int wrap = R.id.wrap;

	/**
	 * wrap_content and match_parent are separate fields here, and wrap is a third, distinct one.
	 */
	public static final int wrap_content = R.id.wrap_content;

	/**
	 * Last field, since it is the only name starting with 'z'. A new name keeps the ASCII order
	 * only if it sorts after this one to be added below it.
	 */
	public static final int zero_corner_chip = R.id.zero_corner_chip;
}
