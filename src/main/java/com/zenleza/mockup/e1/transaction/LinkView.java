package com.zenleza.mockup.e1.transaction;

/**
 * Single-method contract that asks a view to refresh itself.
 */
public interface LinkView {
    void refresh();
}
