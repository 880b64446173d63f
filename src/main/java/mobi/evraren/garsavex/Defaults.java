package mobi.evraren.garsavex;

/**
 * The SDK's own branding, used where the host brands nothing itself.
 */
public final class Defaults {
    /** The SDK's notification icon. */
    public static final int NOTIFICATION_ICON = R.drawable.vrff_ic_notification;

    private Defaults() {
    }
}
