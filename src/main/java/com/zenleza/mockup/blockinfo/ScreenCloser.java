/*
 * Callback interface with a single no-argument close method, shaped like PopupCloser.
 */
package com.zenleza.mockup.blockinfo;

public interface ScreenCloser {
    void close();
}
