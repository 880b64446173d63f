package com.zenleza.mockup.rate.listener;

/**
 * Interface definition for a callback to be invoked
 * when toggle is switched on or off.
 */
public interface ToggleListener {

    /**
     * Called when the checked state of a toggle has changed.
     * @param isChecked True if the new state is checked.
     */
    void onToggled(boolean isChecked);
}
