/*
 * Holds named int identifiers as public static final fields for callers to read as
 * ResourceIds.name, with no methods and no per-instance state. Fields are declared in the
 * character-code order of their names, uppercase names first, and the literal values increase in
 * that same order, so every value is distinct. progressView and webView are blank finals set in
 * the static initializer, so unlike the rest they are read at run time, and reading them
 * initializes the class. The highest value here, 2131429066, is below the lowest in
 * LayoutResources, 2131623936, so the two classes never share a value even where they share a
 * name.
 */
package com.lorrorex.platform;

/**
 * Being final only stops subclassing; Java gives it an implicit public constructor, but an
 * instance holds nothing since every field is static.
 */
public final class ResourceIds {
    /**
     * BOTTOM_END through TOP_START come first because uppercase letters have lower character codes
     * than lowercase ones; their values 2131427330, 2131427331, 2131427344 and 2131427345 are all
     * below accessibility_action_clickable_span at 2131427350.
     */
    public static final int BOTTOM_END = 2131427330;
    public static final int BOTTOM_START = 2131427331;
    public static final int TOP_END = 2131427344;
    public static final int TOP_START = 2131427345;
    public static final int accessibility_action_clickable_span = 2131427350;
    /**
     * The 32 accessibility_custom_action_ constants follow the text order of their suffix, not its
     * numeric order, and take the adjacent values 2131427351 to 2131427382 in that order. So _0 is
     * 2131427351, _1 is 2131427352 and _10 is 2131427353, while _2 is 2131427363, twelve above _0.
     * Code that computes an identifier as _0 plus n gets the wrong field for every n from 2 to 31.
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
     * The seven action_bar constants run from 2131427390 to 2131427396, but action_container is
     * 2131427398, so the integer between them belongs to no field in this class.
     */
    public static final int action_bar = 2131427390;
    public static final int action_bar_activity_content = 2131427391;
    public static final int action_bar_container = 2131427392;
    public static final int action_bar_root = 2131427393;
    public static final int action_bar_spinner = 2131427394;
    public static final int action_bar_subtitle = 2131427395;
    public static final int action_bar_title = 2131427396;
    public static final int action_container = 2131427398;
    public static final int action_context_bar = 2131427401;
    public static final int action_divider = 2131427402;
    public static final int action_image = 2131427403;
    public static final int action_menu_divider = 2131427404;
    public static final int action_menu_presenter = 2131427405;
    public static final int action_mode_bar = 2131427406;
    public static final int action_mode_bar_stub = 2131427407;
    public static final int action_mode_close_button = 2131427408;
    public static final int action_text = 2131427409;
    /**
     * actions (2131427411) comes after action_text (2131427409) because the underscore sorts
     * before the letter s.
     */
    public static final int actions = 2131427411;
    public static final int activity_chooser_view_content = 2131427414;
    public static final int add = 2131427415;
    public static final int alertTitle = 2131427438;
    public static final int async = 2131427464;
    public static final int auto = 2131427469;
    public static final int blocking = 2131427510;
    public static final int bottom = 2131427513;
    public static final int buttonPanel = 2131427542;
    public static final int cancel_button = 2131427590;
    public static final int center = 2131427639;
    public static final int checkbox = 2131427646;
    public static final int checked = 2131427647;
    public static final int chip = 2131427649;
    public static final int chip_group = 2131427653;
    public static final int chronometer = 2131427654;
    public static final int clear_text = 2131427662;
    public static final int confirm_button = 2131427692;
    public static final int container = 2131427706;
    public static final int content = 2131427708;
    public static final int contentPanel = 2131427709;
    public static final int coordinator = 2131427713;
    public static final int custom = 2131427763;
    public static final int customPanel = 2131427764;
    public static final int cut = 2131427767;
    public static final int date_picker_actions = 2131427792;
    public static final int decor_content_parent = 2131427798;
    public static final int default_activity_button = 2131427800;
    public static final int design_bottom_sheet = 2131427816;
    /**
     * LayoutResources has a field with this same name holding 2131624074; this one is 2131427817,
     * so importing the wrong class still compiles and yields the other value.
     */
    public static final int design_menu_item_action_area = 2131427817;
    public static final int design_menu_item_action_area_stub = 2131427818;
    public static final int design_menu_item_text = 2131427819;
    public static final int design_navigation_view = 2131427820;
    public static final int dialog_button = 2131427826;
    public static final int dropdown_menu = 2131427880;
    public static final int edit_query = 2131427886;
    public static final int end = 2131427910;
    public static final int expand_activities_button = 2131427939;
    public static final int expanded_menu = 2131427940;
    public static final int fade = 2131427946;
    public static final int fill = 2131427956;
    public static final int filled = 2131427962;
    public static final int fixed = 2131427980;
    public static final int forever = 2131427991;
    public static final int ghost_view = 2131428003;
    public static final int ghost_view_holder = 2131428004;
    public static final int group_divider = 2131428015;
    public static final int home = 2131428067;
    public static final int icon = 2131428073;
    public static final int icon_group = 2131428079;
    public static final int image = 2131428094;
    public static final int info = 2131428132;
    public static final int italic = 2131428162;
    public static final int item_touch_helper_previous_elevation = 2131428167;
    public static final int labeled = 2131428176;
    public static final int largeLabel = 2131428186;
    public static final int left = 2131428197;
    public static final int line1 = 2131428205;
    public static final int line3 = 2131428206;
    /**
     * listMode (2131428217) precedes list_item (2131428219) because uppercase M has a lower
     * character code than the underscore.
     */
    public static final int listMode = 2131428217;
    public static final int list_item = 2131428219;
    public static final int masked = 2131428237;
    public static final int message = 2131428286;
    public static final int mini = 2131428294;
    public static final int month_grid = 2131428306;
    public static final int month_navigation_bar = 2131428307;
    public static final int month_navigation_fragment_toggle = 2131428308;
    public static final int month_navigation_next = 2131428309;
    public static final int month_navigation_previous = 2131428310;
    public static final int month_title = 2131428313;
    /**
     * mtrl_calendar_days_of_week and mtrl_calendar_months here (2131428325 and 2131428328) share
     * names with LayoutResources fields valued 2131624234 and 2131624239, so the two sets are not
     * interchangeable.
     */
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
    /**
     * mtrl_picker_fullscreen, mtrl_picker_header_selection_text, mtrl_picker_header_toggle and
     * mtrl_picker_text_input_date also have namesakes in LayoutResources, with different values.
     */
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
    public static final int navigation_header_container = 2131428354;
    public static final int none = 2131428381;
    public static final int normal = 2131428382;
    public static final int notification_background = 2131428387;
    public static final int notification_main_column = 2131428388;
    public static final int notification_main_column_container = 2131428389;
    public static final int off = 2131428414;
    public static final int on = 2131428417;
    public static final int outline = 2131428445;
    public static final int parallax = 2131428457;
    public static final int parentPanel = 2131428459;
    public static final int parent_matrix = 2131428462;
    public static final int password_toggle = 2131428474;
    public static final int pin = 2131428498;
    /**
     * A blank final assigned in the static block; its value 2131428552 is one below
     * progress_circular (2131428553), matching name order because V sorts before the underscore.
     */
    public static final int progressView;
    public static final int progress_circular = 2131428553;
    public static final int progress_horizontal = 2131428558;
    public static final int radio = 2131428580;
    public static final int right = 2131428647;
    public static final int right_icon = 2131428648;
    public static final int right_side = 2131428650;
    public static final int rounded = 2131428658;
    public static final int save_non_transition_alpha = 2131428664;
    public static final int save_overlay_view = 2131428665;
    public static final int scale = 2131428671;
    public static final int screen = 2131428678;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable hold 2131428680,
     * 2131428681, 2131428682 and 2131428684, because uppercase letters sort before lowercase and
     * scrollable therefore comes last.
     */
    public static final int scrollIndicatorDown = 2131428680;
    public static final int scrollIndicatorUp = 2131428681;
    public static final int scrollView = 2131428682;
    public static final int scrollable = 2131428684;
    public static final int search_badge = 2131428687;
    public static final int search_bar = 2131428688;
    public static final int search_button = 2131428689;
    public static final int search_close_btn = 2131428690;
    public static final int search_edit_frame = 2131428691;
    public static final int search_go_btn = 2131428694;
    public static final int search_mag_icon = 2131428695;
    public static final int search_plate = 2131428696;
    public static final int search_src_text = 2131428697;
    public static final int search_voice_btn = 2131428699;
    public static final int select_dialog_listview = 2131428712;
    public static final int selected = 2131428713;
    public static final int shortcut = 2131428746;
    public static final int slide = 2131428757;
    public static final int smallLabel = 2131428758;
    public static final int snackbar_action = 2131428765;
    public static final int snackbar_text = 2131428766;
    public static final int spacer = 2131428776;
    public static final int split_action_bar = 2131428779;
    public static final int src_atop = 2131428783;
    public static final int src_in = 2131428784;
    public static final int src_over = 2131428785;
    public static final int start = 2131428788;
    public static final int statusTextView = 2131428810;
    public static final int stretch = 2131428819;
    public static final int submenuarrow = 2131428821;
    public static final int submit_area = 2131428822;
    public static final int tabMode = 2131428842;
    /**
     * The eight tag_ constants take the adjacent values 2131428854 to 2131428861.
     */
    public static final int tag_accessibility_actions = 2131428854;
    public static final int tag_accessibility_clickable_spans = 2131428855;
    public static final int tag_accessibility_heading = 2131428856;
    public static final int tag_accessibility_pane_title = 2131428857;
    public static final int tag_screen_reader_focusable = 2131428858;
    public static final int tag_transition_group = 2131428859;
    public static final int tag_unhandled_key_event_manager = 2131428860;
    public static final int tag_unhandled_key_listeners = 2131428861;
    public static final int test_checkbox_android_button_tint = 2131428880;
    public static final int test_checkbox_app_button_tint = 2131428881;
    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle, text_input_end_icon and
     * textinput_counter are ordered by character code (digit, then uppercase, then underscore,
     * then lowercase), and their values 2131428884, 2131428885, 2131428887, 2131428888, 2131428904
     * and 2131428907 rise in step.
     */
    public static final int text = 2131428884;
    public static final int text2 = 2131428885;
    public static final int textSpacerNoButtons = 2131428887;
    public static final int textSpacerNoTitle = 2131428888;
    public static final int text_input_end_icon = 2131428904;
    public static final int text_input_start_icon = 2131428905;
    public static final int textinput_counter = 2131428907;
    public static final int textinput_error = 2131428908;
    public static final int textinput_helper_text = 2131428909;
    public static final int time = 2131428919;
    public static final int title = 2131428927;
    public static final int titleDividerNoCustom = 2131428928;
    public static final int title_template = 2131428932;
    public static final int top = 2131428943;
    public static final int topPanel = 2131428944;
    public static final int touch_outside = 2131428952;
    /**
     * The five transition_ constants take the adjacent values 2131428961 to 2131428965.
     */
    public static final int transition_current_scene = 2131428961;
    public static final int transition_layout_save = 2131428962;
    public static final int transition_position = 2131428963;
    public static final int transition_scene_layoutid_cache = 2131428964;
    public static final int transition_transform = 2131428965;
    public static final int unchecked = 2131428972;
    public static final int uniform = 2131428974;
    public static final int unlabeled = 2131428975;
    public static final int up = 2131428979;
    public static final int view_offset_helper = 2131429027;
    public static final int visible = 2131429031;
    /**
     * Another blank final, given 2131429050 in the static block, which lies between visible
     * (2131429031) and wrap_content (2131429066), just as its name does.
     */
    public static final int webView;
    public static final int wrap_content = 2131429066;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // progressView and webView must each be assigned exactly once here, or compilation fails.
        // Because they are not constant expressions, callers read them from this class at run
        // time, so changing these numbers takes effect without recompiling callers, unlike the
        // other fields.
        progressView = 2131428552;
        // The order of these two assignments has no effect, since neither reads the other.
        webView = 2131429050;
    }
}
