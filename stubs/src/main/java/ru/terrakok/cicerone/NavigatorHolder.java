package ru.terrakok.cicerone;

/**
 * Stand-in for Cicerone's NavigatorHolder: the host sets its navigator while it is resumed and
 * removes it when paused. a(navigator) and b() are the short names the app's callers use.
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();

    default void a(Navigator navigator) {
        setNavigator(navigator);
    }

    default void b() {
        removeNavigator();
    }
}
