package com.zenleza.mockup.resources;

/** Menu resource ids. */
public final class MenuResources {
    public static final int ui_camera_menu = 2131689501;

    private MenuResources() {
    }
}
