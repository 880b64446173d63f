/*
 * Anything that can be asked to refresh through one no-argument call.
 */
package com.zenleza.mockup.screen;

public interface Refreshable {
    void refresh();
}
