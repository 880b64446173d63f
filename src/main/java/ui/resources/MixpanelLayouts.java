/*
 * Holds integer resource identifiers for notification activity and notification template layouts.
 * Each is a static final int with a constant initializer, so it is inlined into the classes that
 * read it. A changed value therefore takes effect only in those classes once they are recompiled.
 */
package ui.resources;

public final class MixpanelLayouts {
    public static final int com_mixpanel_android_activity_notification_full = 2131624013;
    public static final int com_mixpanel_android_activity_notification_mini = 2131624014;
    /**
     * From here to the end, the identifiers rise by one per constant in name order; the first two
     * form a separate, lower run.
     */
    public static final int notification_action = 2131624258;
    public static final int notification_action_tombstone = 2131624259;
    public static final int notification_media_action = 2131624260;
    public static final int notification_media_cancel_action = 2131624261;
    public static final int notification_template_big_media = 2131624262;
    public static final int notification_template_big_media_custom = 2131624263;
    public static final int notification_template_big_media_narrow = 2131624264;
    public static final int notification_template_big_media_narrow_custom = 2131624265;
    public static final int notification_template_custom_big = 2131624266;
    public static final int notification_template_icon_group = 2131624267;
    public static final int notification_template_lines_media = 2131624268;
    public static final int notification_template_media = 2131624269;
    public static final int notification_template_media_custom = 2131624270;
    public static final int notification_template_part_chronometer = 2131624271;
    public static final int notification_template_part_time = 2131624272;
}
