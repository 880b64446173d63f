/*
 * Two animation kinds, DIALOG and FRAGMENT, with no fields or behaviour.
 */
package com.zenleza.mockup.navigation3;

public enum AnimationType {
    DIALOG,
    FRAGMENT
}
