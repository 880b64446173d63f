/*
 * Pair of callbacks that show or hide the page at a given int position.
 */
package com.zenleza.mockup.listeners;

public interface PageVisibilityListener {
    void showPage(int position);

    void hidePage(int position);
}
