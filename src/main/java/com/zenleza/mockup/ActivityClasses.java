/*
 * Supplies the ClassProvider's three classes from fixed fields: getTargetClass gives
 * TicketChatScreen, getHostClass gives MainActivity and getReceiverClass gives HomeActivity. The
 * fields are final and set at construction, so every call returns the same Class object.
 */
package com.zenleza.mockup;

import com.zenleza.mockup.contracts.ClassProvider;
import com.zenleza.mockup.support.tickets.TicketChatScreen;

import org.jetbrains.annotations.NotNull;

public final class ActivityClasses implements ClassProvider {
    @NotNull
    private final Class<?> mainActivityClass = MainActivity.class;

    @NotNull
    private final Class<?> homeActivityClass = HomeActivity.class;

    @NotNull
    private final Class<?> confirmationActivityClass = TicketChatScreen.class;

    @Override
    @NotNull
    public Class<?> getTargetClass() {
        return confirmationActivityClass;
    }

    @Override
    @NotNull
    public Class<?> getHostClass() {
        return mainActivityClass;
    }

    @Override
    @NotNull
    public Class<?> getReceiverClass() {
        return homeActivityClass;
    }
}
