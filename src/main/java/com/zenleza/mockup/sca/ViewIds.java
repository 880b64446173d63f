/*
 * Gives names to integer view identifiers, one public static final int per view, so other code can
 * refer to a view by name instead of by number. Most fields get a literal in their own
 * declaration, which makes them compile-time constants that javac copies into every class that
 * reads them. Thirteen fields are declared blank and get their values in the static initializer at
 * the end, so they are not copied that way, and reading one of them makes the class initialize.
 * Declarations run in ASCII order of their names, and the values rise strictly in that same order
 * from 2131427330 to 2131429069, so no two fields share a value. The class has no methods and no
 * instance state; other code only reads its fields.
 */
package com.zenleza.mockup.sca;

/**
 * Resource identifiers of views.
 */
public final class ViewIds {
    /**
     * Uppercase names come first because the declarations follow ASCII order, in which 'B' (66)
     * sorts before any lowercase letter. BOTTOM_END and BOTTOM_START are adjacent in value,
     * 2131427330 and 2131427331. As a constant variable, BOTTOM_END's value is compiled into the
     * bytecode of each class that reads it, so changing the literal here does nothing for a caller
     * until that caller is recompiled.
     */
    public static final int BOTTOM_END = 2131427330;
    public static final int BOTTOM_START = 2131427331;
    /**
     * NO_DEBUG is 2131427337, six above BOTTOM_START's 2131427331, with no field declared in
     * between. Values therefore skip numbers, and no identifier can be reached by adding an offset
     * to a neighbouring one unless the two values are checked to be that far apart.
     */
    public static final int NO_DEBUG = 2131427337;
    public static final int SHOW_ALL = 2131427340;
    public static final int SHOW_PATH = 2131427341;
    public static final int SHOW_PROGRESS = 2131427342;
    public static final int TOP_END = 2131427344;
    public static final int TOP_START = 2131427345;
    /**
     * abort, at 2131427346, is the first lowercase name and is larger than every uppercase entry
     * above it (TOP_START is 2131427345). The order of names and the order of values agree across
     * the whole class, so a name's place in the list also tells where its value falls among the
     * others.
     */
    public static final int abort = 2131427346;
    public static final int accelerate = 2131427347;
    public static final int accept = 2131427348;
    public static final int accessibility_action_clickable_span = 2131427350;
    /**
     * The numbered accessibility_custom_action_ fields are ordered by the text of their names, not
     * by the number in them. _0, _1 and _10 take 2131427351, 2131427352 and 2131427353, so
     * accessibility_custom_action_1 + 1 gives the value of _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131427351;
    public static final int accessibility_custom_action_1 = 2131427352;
    public static final int accessibility_custom_action_10 = 2131427353;
    public static final int accessibility_custom_action_11 = 2131427354;
    public static final int accessibility_custom_action_12 = 2131427355;
    public static final int accessibility_custom_action_13 = 2131427356;
    public static final int accessibility_custom_action_14 = 2131427357;
    public static final int accessibility_custom_action_15 = 2131427358;
    public static final int accessibility_custom_action_16 = 2131427359;
    public static final int accessibility_custom_action_17 = 2131427360;
    public static final int accessibility_custom_action_18 = 2131427361;
    public static final int accessibility_custom_action_19 = 2131427362;
    /**
     * accessibility_custom_action_2 is 2131427363, twelve above _0 at 2131427351, because _10
     * through _19 come between them in name order. To map an index from 0 to 31 onto one of these
     * fields, the mapping has to name each field, since _0 + N matches _N only for N equal to 0 or
     * 1.
     */
    public static final int accessibility_custom_action_2 = 2131427363;
    public static final int accessibility_custom_action_20 = 2131427364;
    public static final int accessibility_custom_action_21 = 2131427365;
    public static final int accessibility_custom_action_22 = 2131427366;
    public static final int accessibility_custom_action_23 = 2131427367;
    public static final int accessibility_custom_action_24 = 2131427368;
    public static final int accessibility_custom_action_25 = 2131427369;
    public static final int accessibility_custom_action_26 = 2131427370;
    public static final int accessibility_custom_action_27 = 2131427371;
    public static final int accessibility_custom_action_28 = 2131427372;
    public static final int accessibility_custom_action_29 = 2131427373;
    public static final int accessibility_custom_action_3 = 2131427374;
    public static final int accessibility_custom_action_30 = 2131427375;
    public static final int accessibility_custom_action_31 = 2131427376;
    public static final int accessibility_custom_action_4 = 2131427377;
    public static final int accessibility_custom_action_5 = 2131427378;
    public static final int accessibility_custom_action_6 = 2131427379;
    public static final int accessibility_custom_action_7 = 2131427380;
    public static final int accessibility_custom_action_8 = 2131427381;
    public static final int accessibility_custom_action_9 = 2131427382;
    /**
     * action0 sorts before action_bar because '0' (48) comes before '_' (95) in ASCII. Its value,
     * 2131427389, is correspondingly below action_bar's 2131427390.
     */
    public static final int action0 = 2131427389;
    public static final int action_bar = 2131427390;
    public static final int action_bar_activity_content = 2131427391;
    public static final int action_bar_container = 2131427392;
    public static final int action_bar_root = 2131427393;
    public static final int action_bar_spinner = 2131427394;
    public static final int action_bar_subtitle = 2131427395;
    public static final int action_bar_title = 2131427396;
    /**
     * This field is a blank final. The static initializer assigns it 2131427397, which falls
     * between action_bar_title (2131427396) and action_container (2131427398), so the rising order
     * of values still holds. Since the value is not a constant expression, it cannot serve as a
     * case label in a switch statement, but callers read the current value at run time rather than
     * a copy made when they were compiled.
     */
    public static final int action_button;
    public static final int action_container = 2131427398;
    public static final int action_content = 2131427399;
    public static final int action_content_title1 = 2131427400;
    public static final int action_context_bar = 2131427401;
    public static final int action_divider = 2131427402;
    public static final int action_image = 2131427403;
    public static final int action_menu_divider = 2131427404;
    public static final int action_menu_presenter = 2131427405;
    public static final int action_mode_bar = 2131427406;
    public static final int action_mode_bar_stub = 2131427407;
    public static final int action_mode_close_button = 2131427408;
    public static final int action_text = 2131427409;
    public static final int actions = 2131427411;
    public static final int activity_chooser_view_content = 2131427414;
    public static final int add = 2131427415;
    public static final int address = 2131427421;
    /**
     * addressBody (2131427422) sorts before address_edittext (2131427427) because 'B' (66) comes
     * before '_' (95). A mixed-case name can therefore sit in the middle of a group of underscore
     * names that share its prefix.
     */
    public static final int addressBody = 2131427422;
    public static final int addressTitle = 2131427423;
    public static final int address_edittext = 2131427427;
    public static final int address_input_layout = 2131427430;
    public static final int adjust_height = 2131427434;
    public static final int adjust_width = 2131427435;
    public static final int alertTitle = 2131427438;
    public static final int aligned = 2131427441;
    public static final int amount = 2131427446;
    public static final int animateToEnd = 2131427454;
    public static final int animateToStart = 2131427455;
    public static final int animation_view = 2131427457;
    public static final int asConfigured = 2131427463;
    public static final int async = 2131427464;
    public static final int auth_phone_country_picker = 2131427466;
    public static final int auth_phone_edittext = 2131427467;
    public static final int auto = 2131427469;
    public static final int autoComplete = 2131427470;
    public static final int autoCompleteToEnd = 2131427471;
    public static final int autoCompleteToStart = 2131427472;
    public static final int automatic = 2131427473;
    public static final int background = 2131427475;
    public static final int balance = 2131427476;
    public static final int balance_title = 2131427477;
    public static final int banner = 2131427494;
    public static final int baseline = 2131427500;
    public static final int biometric = 2131427505;
    public static final int blocking = 2131427510;
    public static final int body = 2131427512;
    public static final int bottom = 2131427513;
    public static final int bottom_buttons_container = 2131427515;
    public static final int bottom_to_top = 2131427517;
    public static final int bounce = 2131427518;
    /**
     * btn0 through btn9 take the ten consecutive values from 2131427519 to 2131427528. For N from
     * 0 to 9, btn0 + N equals btnN; for example, 2131427519 + 6 = 2131427525, which is btn6.
     */
    public static final int btn0 = 2131427519;
    public static final int btn1 = 2131427520;
    public static final int btn2 = 2131427521;
    public static final int btn3 = 2131427522;
    public static final int btn4 = 2131427523;
    public static final int btn5 = 2131427524;
    public static final int btn6 = 2131427525;
    public static final int btn7 = 2131427526;
    public static final int btn8 = 2131427527;
    public static final int btn9 = 2131427528;
    public static final int button = 2131427541;
    public static final int buttonPanel = 2131427542;
    public static final int button_accept = 2131427543;
    public static final int button_add_document = 2131427545;
    /**
     * Blank final, assigned 2131427546 in the static initializer. That places it between
     * button_add_document (2131427545) and button_negative (2131427558). It is one above
     * button_add_document, so a value off by one would select that other view instead.
     */
    public static final int button_close;
    public static final int button_negative = 2131427558;
    public static final int button_positive = 2131427559;
    public static final int calendarView = 2131427569;
    public static final int call_me = 2131427570;
    public static final int camera_view = 2131427587;
    public static final int cancel = 2131427588;
    public static final int cancel_action = 2131427589;
    public static final int cancel_button = 2131427590;
    public static final int card = 2131427591;
    public static final int cardView = 2131427596;
    public static final int center = 2131427639;
    public static final int chain = 2131427642;
    public static final int challenge_mask = 2131427644;
    public static final int checkbox = 2131427646;
    public static final int checked = 2131427647;
    public static final int chip = 2131427649;
    /**
     * chip1, chip2 and chip3 take 2131427650 to 2131427652, directly after chip at 2131427649 and
     * before chip_group at 2131427653. chip + N equals chipN for N from 1 to 3.
     */
    public static final int chip1 = 2131427650;
    public static final int chip2 = 2131427651;
    public static final int chip3 = 2131427652;
    public static final int chip_group = 2131427653;
    public static final int chronometer = 2131427654;
    public static final int circle = 2131427655;
    public static final int citizenship = 2131427656;
    public static final int citizenship_input_layout = 2131427658;
    public static final int city_edittext = 2131427659;
    public static final int city_input_layout = 2131427660;
    public static final int clear = 2131427661;
    public static final int clear_text = 2131427662;
    /**
     * Blank final, assigned 2131427666 in the static initializer, between clear_text (2131427662)
     * and code (2131427669). Reading it from another class makes this class initialize if it has
     * not already. Reading a literal-initialized field such as clear_text does not, because that
     * value was already copied into the reader.
     */
    public static final int close;
    public static final int code = 2131427669;
    public static final int code_item_view = 2131427670;
    public static final int code_layout = 2131427671;
    public static final int code_view = 2131427673;
    /**
     * Blank final, assigned 2131427691, exactly one below confirm_button at 2131427692. The two
     * names differ only by a suffix, and their ids are adjacent but distinct, so looking up a view
     * by one will not find a view tagged with the other.
     */
    public static final int confirm;
    public static final int confirm_button = 2131427692;
    public static final int contact_info = 2131427703;
    public static final int contacts = 2131427705;
    public static final int container = 2131427706;
    public static final int content = 2131427708;
    public static final int contentPanel = 2131427709;
    public static final int coordinator = 2131427713;
    public static final int cos = 2131427716;
    public static final int country_name = 2131427727;
    public static final int create_new_address = 2131427742;
    public static final int crossButton = 2131427743;
    public static final int currency_title = 2131427754;
    public static final int custom = 2131427763;
    public static final int customPanel = 2131427764;
    public static final int cut = 2131427767;
    public static final int dark = 2131427770;
    public static final int dataBinding = 2131427788;
    public static final int date_picker_actions = 2131427792;
    public static final int decelerate = 2131427793;
    public static final int decelerateAndComplete = 2131427794;
    public static final int decor_content_parent = 2131427798;
    public static final int default_activity_button = 2131427800;
    public static final int delete = 2131427802;
    public static final int deltaRelative = 2131427811;
    /**
     * Blank final, assigned 2131427813 in the static initializer, between deltaRelative
     * (2131427811) and design_bottom_sheet (2131427816). It is not a compile-time constant, so it
     * cannot be used as an annotation element value or a case label, which both need constant
     * expressions.
     */
    public static final int description;
    public static final int design_bottom_sheet = 2131427816;
    public static final int design_menu_item_action_area = 2131427817;
    public static final int design_menu_item_action_area_stub = 2131427818;
    public static final int design_menu_item_text = 2131427819;
    public static final int design_navigation_view = 2131427820;
    public static final int dialog_button = 2131427826;
    /**
     * digit1 to digit4 take 2131427827 to 2131427830, and digit_container1 to digit_container4
     * follow at 2131427831 to 2131427834. For N from 1 to 4, digitN + 4 equals digit_containerN;
     * for example, digit3 is 2131427829, and 2131427829 + 4 = 2131427833, which is
     * digit_container3.
     */
    public static final int digit1 = 2131427827;
    public static final int digit2 = 2131427828;
    public static final int digit3 = 2131427829;
    public static final int digit4 = 2131427830;
    public static final int digit_container1 = 2131427831;
    public static final int digit_container2 = 2131427832;
    public static final int digit_container3 = 2131427833;
    public static final int digit_container4 = 2131427834;
    public static final int digits_container = 2131427835;
    public static final int divider = 2131427844;
    /**
     * divider (2131427844) and divivder (2131427850) are separate fields with different values.
     * Code that reads one does not refer to the view named by the other.
     */
    public static final int divivder = 2131427850;
    public static final int done = 2131427868;
    public static final int dragDown = 2131427870;
    public static final int dragEnd = 2131427871;
    public static final int dragLeft = 2131427872;
    public static final int dragRight = 2131427873;
    public static final int dragStart = 2131427874;
    public static final int dragUp = 2131427875;
    public static final int dropdown_menu = 2131427880;
    public static final int easeIn = 2131427881;
    public static final int easeInOut = 2131427882;
    public static final int easeOut = 2131427883;
    public static final int edit_query = 2131427886;
    public static final int edit_text = 2131427889;
    public static final int empty_group = 2131427904;
    public static final int empty_icon = 2131427905;
    public static final int empty_text = 2131427907;
    public static final int end = 2131427910;
    public static final int end_padder = 2131427912;
    public static final int enrollLogo = 2131427913;
    public static final int enrollTitle = 2131427914;
    public static final int enrollmentDescription = 2131427915;
    public static final int enrollmentRoot = 2131427916;
    public static final int enter_pin = 2131427919;
    public static final int error_description = 2131427926;
    public static final int error_type = 2131427932;
    public static final int expand_activities_button = 2131427939;
    public static final int expanded_menu = 2131427940;
    public static final int fab_expand_menu_button = 2131427944;
    public static final int fab_label = 2131427945;
    public static final int fade = 2131427946;
    public static final int fastscroller = 2131427949;
    public static final int fastscroller_bubble = 2131427950;
    public static final int fastscroller_handle = 2131427951;
    public static final int fee = 2131427952;
    public static final int fill = 2131427956;
    public static final int filled = 2131427962;
    public static final int fingerprint_description = 2131427965;
    public static final int fingerprint_error = 2131427966;
    public static final int fingerprint_icon = 2131427967;
    public static final int fingerprint_subtitle = 2131427968;
    public static final int firstRow = 2131427970;
    public static final int fixed = 2131427980;
    public static final int flag = 2131427981;
    public static final int flip = 2131427982;
    public static final int floating = 2131427984;
    public static final int focus_view = 2131427988;
    public static final int forever = 2131427991;
    public static final int forgetView = 2131427992;
    public static final int fragmentContainer = 2131427994;
    public static final int fragment_container_view_tag = 2131427995;
    public static final int friday = 2131428000;
    public static final int ghost_view = 2131428003;
    public static final int ghost_view_holder = 2131428004;
    public static final int gone = 2131428005;
    public static final int group_divider = 2131428015;
    public static final int guideline = 2131428021;
    public static final int guideline2 = 2131428022;
    public static final int hardware = 2131428055;
    public static final int help = 2131428059;
    public static final int home = 2131428067;
    public static final int honorRequest = 2131428069;
    public static final int horizontal = 2131428070;
    /**
     * Blank final, assigned 2131428073, between horizontal (2131428070) and icon_frame
     * (2131428078). Because the value is fixed only when the class initializes, it is not
     * available for constant folding in expressions such as icon + 1 evaluated at compile time.
     */
    public static final int icon;
    public static final int icon_frame = 2131428078;
    public static final int icon_group = 2131428079;
    public static final int icon_only = 2131428082;
    public static final int identity = 2131428089;
    public static final int ignore = 2131428091;
    public static final int ignoreRequest = 2131428092;
    /**
     * Blank final, assigned 2131428094. imageView, imageView2 and imageView3 follow at 2131428096,
     * 2131428097 and 2131428098, but imageView6 is 2131428101. So imageView + 5 happens to equal
     * imageView6, while imageView + 3 (2131428099) matches no field here. The numeric suffix does
     * not reliably give the offset.
     */
    public static final int image;
    public static final int imageView = 2131428096;
    public static final int imageView2 = 2131428097;
    public static final int imageView3 = 2131428098;
    public static final int imageView6 = 2131428101;
    public static final int imprint_container = 2131428110;
    public static final int indicator = 2131428120;
    public static final int info = 2131428132;
    /**
     * Blank final, assigned 2131428133, which puts it between info (2131428132) and info_container
     * (2131428134). All three are one apart, so an off-by-one in arithmetic on any of them lands
     * on a neighbour rather than on an unused value.
     */
    public static final int infoView;
    public static final int info_container = 2131428134;
    public static final int input = 2131428139;
    public static final int internal_error_container = 2131428148;
    public static final int invisible = 2131428160;
    public static final int italic = 2131428162;
    public static final int item = 2131428163;
    public static final int item_touch_helper_previous_elevation = 2131428167;
    public static final int jumpToEnd = 2131428168;
    public static final int jumpToStart = 2131428169;
    public static final int keyboard_container = 2131428170;
    public static final int keyboard_guideline_horizontal = 2131428171;
    public static final int keyboard_guideline_width_end = 2131428172;
    public static final int keyboard_guideline_width_start = 2131428173;
    public static final int labeled = 2131428176;
    public static final int largeLabel = 2131428186;
    public static final int layout = 2131428193;
    public static final int layout_support_hint = 2131428196;
    public static final int left = 2131428197;
    public static final int left_to_right = 2131428198;
    public static final int light = 2131428202;
    public static final int limits = 2131428203;
    /**
     * line1 (2131428205) and line3 (2131428206) are adjacent in value even though their suffixes
     * differ by two, and no line2 is declared.
     */
    public static final int line1 = 2131428205;
    public static final int line3 = 2131428206;
    public static final int linear = 2131428207;
    public static final int listMode = 2131428217;
    public static final int list_item = 2131428219;
    public static final int literal = 2131428220;
    public static final int loaderView = 2131428223;
    public static final int logo = 2131428227;
    public static final int lottie_layer_name = 2131428229;
    public static final int lv_text_view = 2131428230;
    public static final int main_content = 2131428232;
    public static final int masked = 2131428237;
    public static final int mastercard_cardholder_textview = 2131428240;
    public static final int mastercard_chip_view = 2131428241;
    public static final int mastercard_epa_logo_view = 2131428243;
    public static final int mastercard_guidline = 2131428244;
    public static final int mastercard_logo_view = 2131428245;
    public static final int mastercard_np_epa_logo_view = 2131428246;
    public static final int mastercard_np_pattern_view = 2131428247;
    public static final int mastercard_np_view = 2131428248;
    public static final int mastercard_pan_section1 = 2131428249;
    public static final int mastercard_pan_section2 = 2131428250;
    public static final int mastercard_pan_section3 = 2131428251;
    public static final int mastercard_pan_section4 = 2131428252;
    public static final int mastercard_pan_view = 2131428253;
    public static final int mastercard_parent = 2131428254;
    public static final int mastercard_real_pattern_view = 2131428256;
    public static final int mastercard_real_view = 2131428257;
    public static final int mastercard_validthru_arrow_view = 2131428259;
    public static final int mastercard_validthru_month_year_textview = 2131428260;
    public static final int mastercard_validthru_month_year_title_view = 2131428261;
    public static final int mastercard_validthru_title_view = 2131428262;
    public static final int mastercard_wave_view = 2131428263;
    public static final int match_parent = 2131428264;
    public static final int mcv_pager = 2131428265;
    public static final int md_button_layout = 2131428266;
    public static final int md_button_negative = 2131428267;
    public static final int md_button_neutral = 2131428268;
    public static final int md_button_positive = 2131428269;
    public static final int md_checkbox_prompt = 2131428270;
    public static final int md_content_layout = 2131428271;
    public static final int md_control = 2131428272;
    public static final int md_icon_title = 2131428273;
    public static final int md_recyclerview_content = 2131428274;
    public static final int md_root = 2131428275;
    public static final int md_scrollview_content = 2131428276;
    public static final int md_scrollview_frame_content = 2131428277;
    public static final int md_text_message = 2131428278;
    public static final int md_text_title = 2131428279;
    public static final int md_title = 2131428280;
    public static final int md_title_layout = 2131428281;
    public static final int media_actions = 2131428282;
    /**
     * Blank final, assigned 2131428286, between media_actions (2131428282) and middle
     * (2131428291).
     */
    public static final int message;
    public static final int middle = 2131428291;
    public static final int mini = 2131428294;
    public static final int monday = 2131428300;
    public static final int month = 2131428305;
    public static final int month_grid = 2131428306;
    public static final int month_navigation_bar = 2131428307;
    public static final int month_navigation_fragment_toggle = 2131428308;
    public static final int month_navigation_next = 2131428309;
    public static final int month_navigation_previous = 2131428310;
    public static final int month_title = 2131428313;
    public static final int motion_base = 2131428315;
    public static final int mtrl_calendar_day_selector_frame = 2131428324;
    public static final int mtrl_calendar_days_of_week = 2131428325;
    public static final int mtrl_calendar_frame = 2131428326;
    public static final int mtrl_calendar_main_pane = 2131428327;
    public static final int mtrl_calendar_months = 2131428328;
    public static final int mtrl_calendar_selection_frame = 2131428329;
    public static final int mtrl_calendar_text_input_frame = 2131428330;
    public static final int mtrl_calendar_year_selector_frame = 2131428331;
    public static final int mtrl_card_checked_layer_id = 2131428332;
    public static final int mtrl_child_content_container = 2131428333;
    public static final int mtrl_internal_children_alpha_tag = 2131428334;
    public static final int mtrl_motion_snapshot_view = 2131428335;
    public static final int mtrl_picker_fullscreen = 2131428336;
    public static final int mtrl_picker_header = 2131428337;
    public static final int mtrl_picker_header_selection_text = 2131428338;
    public static final int mtrl_picker_header_title_and_selection = 2131428339;
    public static final int mtrl_picker_header_toggle = 2131428340;
    public static final int mtrl_picker_text_input_date = 2131428341;
    public static final int mtrl_picker_text_input_range_end = 2131428342;
    public static final int mtrl_picker_text_input_range_start = 2131428343;
    public static final int mtrl_picker_title_text = 2131428344;
    public static final int multiply = 2131428345;
    public static final int name = 2131428347;
    public static final int navigation_header_container = 2131428354;
    /**
     * Blank final, assigned 2131428377, one below no_results_text_view (2131428378).
     */
    public static final int no_access;
    public static final int no_results_text_view = 2131428378;
    public static final int none = 2131428381;
    public static final int normal = 2131428382;
    public static final int not_receive = 2131428383;
    public static final int notice = 2131428385;
    public static final int notification_background = 2131428387;
    public static final int notification_main_column = 2131428388;
    public static final int notification_main_column_container = 2131428389;
    public static final int off = 2131428414;
    public static final int ok = 2131428415;
    public static final int on = 2131428417;
    public static final int onAttachStateChangeListener = 2131428418;
    public static final int onDateChanged = 2131428419;
    public static final int operation_type = 2131428424;
    public static final int operator_icon = 2131428427;
    public static final int operator_name = 2131428430;
    public static final int outline = 2131428445;
    public static final int packed = 2131428446;
    public static final int page_description = 2131428447;
    public static final int pager_indicator = 2131428450;
    public static final int parallax = 2131428457;
    public static final int parent = 2131428458;
    public static final int parentPanel = 2131428459;
    public static final int parentRelative = 2131428460;
    public static final int parent_matrix = 2131428462;
    public static final int password_toggle = 2131428474;
    public static final int path = 2131428475;
    public static final int pathRelative = 2131428476;
    public static final int paymentDetailsTitle = 2131428478;
    public static final int paymentInfoList = 2131428479;
    public static final int percent = 2131428486;
    public static final int phone = 2131428488;
    public static final int phone_input_layout = 2131428493;
    public static final int photo = 2131428496;
    public static final int pin = 2131428498;
    /**
     * pinButton0 through pinButton9 take the ten consecutive values from 2131428499 to 2131428508.
     * For N from 0 to 9, pinButton0 + N equals pinButtonN; for example, 2131428499 + 9 =
     * 2131428508, which is pinButton9. pinCodeView follows at 2131428509.
     */
    public static final int pinButton0 = 2131428499;
    public static final int pinButton1 = 2131428500;
    public static final int pinButton2 = 2131428501;
    public static final int pinButton3 = 2131428502;
    public static final int pinButton4 = 2131428503;
    public static final int pinButton5 = 2131428504;
    public static final int pinButton6 = 2131428505;
    public static final int pinButton7 = 2131428506;
    public static final int pinButton8 = 2131428507;
    public static final int pinButton9 = 2131428508;
    public static final int pinCodeView = 2131428509;
    public static final int pinText = 2131428511;
    public static final int pin_area_container = 2131428512;
    public static final int pipka = 2131428513;
    public static final int position = 2131428517;
    public static final int postLayout = 2131428518;
    public static final int postcode_edittext = 2131428519;
    public static final int postcode_input_layout = 2131428520;
    public static final int prefix = 2131428521;
    public static final int preloader = 2131428522;
    public static final int preview_recycler = 2131428533;
    public static final int product_icon = 2131428546;
    public static final int products_view_pager = 2131428547;
    public static final int progress = 2131428549;
    public static final int progressBar = 2131428550;
    public static final int progressView = 2131428552;
    public static final int progress_circular = 2131428553;
    public static final int progress_horizontal = 2131428558;
    public static final int progress_view = 2131428562;
    public static final int radial = 2131428579;
    public static final int radio = 2131428580;
    public static final int recipient = 2131428596;
    public static final int rectangles = 2131428603;
    public static final int recycler_view = 2131428606;
    public static final int region_edittext = 2131428608;
    public static final int region_input_layout = 2131428609;
    public static final int requirements = 2131428616;
    /**
     * Blank final, assigned 2131428618, between requirements (2131428616) and reset_otp
     * (2131428620).
     */
    public static final int resend;
    public static final int reset_otp = 2131428620;
    public static final int restart = 2131428632;
    public static final int retake = 2131428641;
    public static final int retry = 2131428642;
    public static final int reverse = 2131428645;
    public static final int reverseSawtooth = 2131428646;
    public static final int right = 2131428647;
    public static final int right_icon = 2131428648;
    public static final int right_side = 2131428650;
    public static final int right_to_left = 2131428651;
    public static final int ripple_background_layer = 2131428652;
    public static final int rounded = 2131428658;
    public static final int row_index_key = 2131428659;
    public static final int russian_address_warning = 2131428661;
    public static final int saturday = 2131428662;
    public static final int save_non_transition_alpha = 2131428664;
    public static final int save_overlay_view = 2131428665;
    public static final int sawtooth = 2131428670;
    public static final int scale = 2131428671;
    public static final int screen = 2131428678;
    public static final int scrollIndicatorDown = 2131428680;
    public static final int scrollIndicatorUp = 2131428681;
    public static final int scrollView = 2131428682;
    public static final int scroll_view = 2131428683;
    public static final int scrollable = 2131428684;
    public static final int search = 2131428686;
    public static final int search_badge = 2131428687;
    public static final int search_bar = 2131428688;
    public static final int search_button = 2131428689;
    public static final int search_close_btn = 2131428690;
    public static final int search_edit_frame = 2131428691;
    public static final int search_field = 2131428693;
    public static final int search_go_btn = 2131428694;
    public static final int search_mag_icon = 2131428695;
    public static final int search_plate = 2131428696;
    public static final int search_src_text = 2131428697;
    public static final int search_view_layout = 2131428698;
    public static final int search_voice_btn = 2131428699;
    public static final int secondRow = 2131428700;
    public static final int section_name = 2131428706;
    public static final int seekbar = 2131428710;
    public static final int seekbar_value = 2131428711;
    public static final int select_dialog_listview = 2131428712;
    public static final int selected = 2131428713;
    public static final int selectorImage = 2131428714;
    public static final int send_code_again = 2131428722;
    public static final int sessionTimerView = 2131428725;
    public static final int share = 2131428728;
    public static final int shortcut = 2131428746;
    public static final int sin = 2131428751;
    public static final int slide = 2131428757;
    public static final int smallLabel = 2131428758;
    public static final int snackbar_action = 2131428765;
    public static final int snackbar_text = 2131428766;
    public static final int software = 2131428769;
    public static final int source_title = 2131428774;
    public static final int space = 2131428775;
    public static final int spacer = 2131428776;
    public static final int spinner = 2131428777;
    public static final int spline = 2131428778;
    public static final int split_action_bar = 2131428779;
    public static final int spread = 2131428780;
    public static final int spread_inside = 2131428781;
    public static final int square = 2131428782;
    public static final int src_atop = 2131428783;
    public static final int src_in = 2131428784;
    public static final int src_over = 2131428785;
    public static final int standard = 2131428786;
    public static final int start = 2131428788;
    public static final int startHorizontal = 2131428789;
    public static final int startVertical = 2131428790;
    public static final int staticLayout = 2131428805;
    public static final int staticPostLayout = 2131428806;
    public static final int status = 2131428808;
    public static final int statusTextView = 2131428810;
    public static final int status_bar_latest_event_content = 2131428811;
    public static final int status_bar_sub = 2131428812;
    public static final int stop = 2131428818;
    public static final int stretch = 2131428819;
    public static final int stroke = 2131428820;
    public static final int submenuarrow = 2131428821;
    public static final int submit_area = 2131428822;
    public static final int sunday = 2131428827;
    public static final int support_hint = 2131428829;
    public static final int switchWidget = 2131428834;
    public static final int switch_compat = 2131428836;
    public static final int tabMode = 2131428842;
    public static final int tag_accessibility_actions = 2131428854;
    public static final int tag_accessibility_clickable_spans = 2131428855;
    public static final int tag_accessibility_heading = 2131428856;
    public static final int tag_accessibility_pane_title = 2131428857;
    public static final int tag_screen_reader_focusable = 2131428858;
    public static final int tag_transition_group = 2131428859;
    public static final int tag_unhandled_key_event_manager = 2131428860;
    public static final int tag_unhandled_key_listeners = 2131428861;
    public static final int tagview_met_helper_text = 2131428862;
    public static final int take_photo = 2131428866;
    public static final int test_checkbox_android_button_tint = 2131428880;
    public static final int test_checkbox_app_button_tint = 2131428881;
    public static final int test_radiobutton_android_button_tint = 2131428882;
    public static final int test_radiobutton_app_button_tint = 2131428883;
    public static final int text = 2131428884;
    public static final int text2 = 2131428885;
    public static final int textSpacerNoButtons = 2131428887;
    public static final int textSpacerNoTitle = 2131428888;
    public static final int textView = 2131428890;
    public static final int textViewOptions = 2131428900;
    public static final int textWatcher = 2131428901;
    public static final int text_input_end_icon = 2131428904;
    public static final int text_input_start_icon = 2131428905;
    public static final int text_view = 2131428906;
    public static final int textinput_counter = 2131428907;
    public static final int textinput_error = 2131428908;
    public static final int textinput_helper_text = 2131428909;
    public static final int textinput_placeholder = 2131428910;
    public static final int textinput_prefix_text = 2131428911;
    public static final int textinput_suffix_text = 2131428912;
    public static final int thumbnail = 2131428915;
    public static final int thursday = 2131428916;
    public static final int time = 2131428919;
    public static final int time_left = 2131428920;
    public static final int timer_container = 2131428922;
    public static final int timer_counter = 2131428923;
    public static final int timer_layout = 2131428925;
    public static final int timer_text = 2131428926;
    /**
     * Blank final, assigned 2131428927, one above timer_text (2131428926) and one below
     * titleDividerNoCustom (2131428928). title_template comes later at 2131428932.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131428928;
    public static final int title_template = 2131428932;
    /**
     * Blank final, assigned 2131428936, the last of the thirteen blank fields. It falls between
     * title_template (2131428932) and top (2131428943).
     */
    public static final int toolbar;
    public static final int top = 2131428943;
    public static final int topPanel = 2131428944;
    public static final int top_to_bottom = 2131428945;
    public static final int touch_outside = 2131428952;
    public static final int transaction_icon = 2131428954;
    public static final int transition_current_scene = 2131428961;
    public static final int transition_layout_save = 2131428962;
    public static final int transition_position = 2131428963;
    public static final int transition_scene_layoutid_cache = 2131428964;
    public static final int transition_transform = 2131428965;
    public static final int triangle = 2131428966;
    public static final int try_again = 2131428967;
    public static final int tuesday = 2131428968;
    public static final int unchecked = 2131428972;
    public static final int uniform = 2131428974;
    public static final int unlabeled = 2131428975;
    public static final int up = 2131428979;
    public static final int upload_view = 2131428994;
    public static final int upper = 2131428997;
    public static final int vertical = 2131429020;
    public static final int view_container = 2131429025;
    public static final int view_offset_helper = 2131429027;
    public static final int view_pager = 2131429028;
    public static final int viewport = 2131429030;
    public static final int visible = 2131429031;
    public static final int visible_removing_fragment_view_tag = 2131429032;
    public static final int wallet = 2131429038;
    public static final int warning = 2131429046;
    public static final int webView = 2131429050;
    public static final int web_view = 2131429051;
    public static final int wednesday = 2131429052;
    public static final int week = 2131429053;
    public static final int wide = 2131429054;
    public static final int withinBounds = 2131429062;
    public static final int wrap = 2131429065;
    public static final int wrap_content = 2131429066;
    /**
     * zero_corner_chip is the last and largest value, 2131429069. All values span only 1739
     * numbers (2131429069 - 2131427330) and are positive, so none equals 0 or a negative number.
     * The largest is still 16054578 below Integer.MAX_VALUE (2147483647), so small additions such
     * as the +N steps above cannot overflow.
     */
    public static final int zero_corner_chip = 2131429069;

    static {
        // Java requires each blank static final to be definitely assigned exactly once by the end
        // of class initialization. Removing any of these thirteen assignments, or assigning a
        // field twice, is a compile error. The block runs once, when the class is first
        // initialized. The statements are independent of one another, so their order does not
        // change the result.
        action_button = 2131427397;
        button_close = 2131427546;
        close = 2131427666;
        confirm = 2131427691;
        description = 2131427813;
        icon = 2131428073;
        image = 2131428094;
        infoView = 2131428133;
        message = 2131428286;
        no_access = 2131428377;
        resend = 2131428618;
        title = 2131428927;
        toolbar = 2131428936;
    }
}
