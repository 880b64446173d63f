/*
 * Mirrors each listed field of R.integer as a public static final int under the same name, so
 * callers can reach these values through this class. The class holds no state and no methods.
 * Because R is neither qualified nor imported, it resolves to the R class in this same package.
 */
package com.zenleza.mockup.widget;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java supplies a default
 * one, but an instance carries nothing beyond these static constants.
 */
public final class IntegerResources {

    /**
     * Each constant copies its source field's name exactly, so a new entry must use the same name
     * on both sides; a name missing from R.integer stops compilation.
     */
    public static final int config_tooltipAnimTime = R.integer.config_tooltipAnimTime;
    public static final int abc_config_activityDefaultDur = R.integer.abc_config_activityDefaultDur;
    public static final int hide_password_duration = R.integer.hide_password_duration;
    public static final int google_play_services_version = R.integer.google_play_services_version;
    public static final int default_circle_indicator_orientation = R.integer.default_circle_indicator_orientation;
    public static final int mtrl_btn_anim_duration_ms = R.integer.mtrl_btn_anim_duration_ms;
    public static final int show_password_duration = R.integer.show_password_duration;
    public static final int abc_config_activityShortDur = R.integer.abc_config_activityShortDur;
    public static final int mtrl_badge_max_character_count = R.integer.mtrl_badge_max_character_count;
    public static final int app_bar_elevation_anim_duration = R.integer.app_bar_elevation_anim_duration;
    public static final int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;
    public static final int mtrl_card_anim_duration_ms = R.integer.mtrl_card_anim_duration_ms;
    public static final int mtrl_card_anim_delay_ms = R.integer.mtrl_card_anim_delay_ms;
    public static final int mtrl_btn_anim_delay_ms = R.integer.mtrl_btn_anim_delay_ms;
    public static final int mtrl_calendar_year_selector_span = R.integer.mtrl_calendar_year_selector_span;
    public static final int mtrl_tab_indicator_anim_duration_ms = R.integer.mtrl_tab_indicator_anim_duration_ms;
    public static final int mtrl_chip_anim_duration = R.integer.mtrl_chip_anim_duration;
    public static final int mtrl_calendar_header_orientation = R.integer.mtrl_calendar_header_orientation;
    public static final int news_maxlines = R.integer.news_maxlines;
    public static final int mtrl_calendar_selection_text_lines = R.integer.mtrl_calendar_selection_text_lines;
    public static final int bottom_sheet_slide_duration = R.integer.bottom_sheet_slide_duration;
    public static final int design_snackbar_text_max_lines = R.integer.design_snackbar_text_max_lines;
    public static final int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;
    /**
     * Field order has no effect, since each initializer reads only a field of R.integer and none
     * depends on another constant here.
     */
    public static final int design_tab_indicator_anim_duration_ms = R.integer.design_tab_indicator_anim_duration_ms;

}
