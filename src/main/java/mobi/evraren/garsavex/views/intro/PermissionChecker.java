/*
 * Lets the controller ask whether camera and audio permissions are granted.
 */
package mobi.evraren.garsavex.views.intro;

public interface PermissionChecker {
    boolean hasCameraPermission();

    boolean hasAudioPermission();
}
