/*
 * Declares ten int compile-time constants, with names in alphabetical order and rising values. The
 * Java compiler copies each value into the classes that read it, so a changed value needs those
 * classes recompiled.
 */
package com.zenleza.mockup.auth2;

public final class Bools {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int config_materialPreferenceIconSpaceReserved = 2131034115;
    /**
     * Values skip 2131034116 and 2131034117 here.
     */
    public static final int enable_system_alarm_service_default = 2131034118;
    public static final int enable_system_foreground_service_default = 2131034119;
    public static final int enable_system_job_service_default = 2131034120;
    public static final int isTablet = 2131034121;
    public static final int mtrl_btn_textappearance_all_caps = 2131034122;
    public static final int workmanager_test_configuration = 2131034123;
}
