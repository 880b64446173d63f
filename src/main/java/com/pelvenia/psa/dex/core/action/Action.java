/*
 * Defines the one operation that each step of a chain runs.
 */
package com.pelvenia.psa.dex.core.action;

public interface Action {
    void perform();
}
