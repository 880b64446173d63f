/*
 * Single-method contract for showing a text message to the user.
 */
package com.pelvenia.psa.dex.auth.core.ui.messager;

public interface Messenger {
    void show(String message);
}
