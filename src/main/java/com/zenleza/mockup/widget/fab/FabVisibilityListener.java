/*
 * Declares two argument-free callbacks, show and hide, neither returning a value.
 */
package com.zenleza.mockup.widget.fab;

public interface FabVisibilityListener {

    void show();

    void hide();
}
