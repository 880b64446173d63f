/*
 * Callback interface whose implementers perform one no-argument close action.
 */
package com.zenleza.mockup.blockinfo;

public interface PopupCloser {
    void close();
}
