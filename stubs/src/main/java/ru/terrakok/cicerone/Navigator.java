package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Stand-in for Cicerone's Navigator: applies a batch of commands to the screen host.
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}
