/*
 * Declares a screen presenter contract that adds closing and sending a non-null message.
 */
package com.zenleza.mockup.support.ticketchat;

import com.zenleza.mockup.base.ScreenPresenter;

import org.jetbrains.annotations.NotNull;

public interface TicketChatView extends ScreenPresenter {
    void close();

    void sendMessage(@NotNull String message);
}
