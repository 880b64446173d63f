package ru.terrakok.cicerone;

/**
 * Stand-in for Cicerone's Screen (ru.terrakok.cicerone is not served by Maven Central): a navigation
 * destination named by its screen key, the class name unless a subclass sets another.
 */
public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
