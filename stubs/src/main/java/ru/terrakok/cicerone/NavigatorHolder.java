package ru.terrakok.cicerone;

/**
 * Stand-in for Cicerone's NavigatorHolder: the host sets its navigator while it is resumed and
 * removes it when paused.
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
