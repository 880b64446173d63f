/*
 * A callback with a single abstract method, no arguments and no result, so a lambda can implement
 * it.
 */
package com.zenleza.mockup.twofactor.landing;

public interface ActionListener {
    void onActionPerformed();
}
