/*
 * Maps names to int constants in the same way as the array table, but two fields are assigned in
 * the static block rather than inline, which keeps those two out of compile-time constant
 * inlining.
 */
package com.zenleza.mockup.widget;

public final class BooleanResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int config_materialPreferenceIconSpaceReserved = 2131034115;
    /**
     * Set to 2131034116 and 2131034117 in the static block, which fills the gap between the inline
     * values on either side.
     */
    public static final int default_circle_indicator_centered;
    public static final int default_circle_indicator_snap;
    public static final int enable_system_alarm_service_default = 2131034118;
    public static final int enable_system_foreground_service_default = 2131034119;
    public static final int enable_system_job_service_default = 2131034120;
    public static final int isTablet = 2131034121;
    public static final int mtrl_btn_textappearance_all_caps = 2131034122;
    public static final int workmanager_test_configuration = 2131034123;

    static {
        default_circle_indicator_centered = 2131034116;
        default_circle_indicator_snap = 2131034117;
    }
}
