package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Stand-in for Cicerone's Forward command: open the screen on top of the current one. */
public class Forward implements Command {
    private final Screen screen;

    public Forward(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
