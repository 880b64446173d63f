package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Stand-in for Cicerone's Navigator: applies a batch of commands to the screen host. The app's
 * navigators implement it under the short name a(commands); applyCommands hands on to it.
 */
public interface Navigator {
    void a(Command[] commands);

    default void applyCommands(Command[] commands) {
        a(commands);
    }
}
