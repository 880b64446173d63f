package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Stand-in for Cicerone's BackTo command: go back to the screen with this key (null: to the root). */
public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
