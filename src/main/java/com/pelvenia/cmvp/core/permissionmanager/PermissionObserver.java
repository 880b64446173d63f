package com.pelvenia.cmvp.core.permissionmanager;

/**
 * Told by the screen whether the permissions it asks for are granted.
 */
public interface PermissionObserver {

    void onPermissionDenied(String[] grantedPermissions, String[] deniedPermissions,
                            String[] deniedCheckNeverAskAgainPermissions);

    void onPermissionAlreadyGranted();

    void onPermissionGranted();

    String[] getRequiredPermissions();
}
