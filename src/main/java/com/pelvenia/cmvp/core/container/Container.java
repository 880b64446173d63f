package com.pelvenia.cmvp.core.container;

import com.pelvenia.cmvp.core.Screen;
import com.pelvenia.cmvp.core.dialog.DialogManager;

/**
 * An activity or fragment that holds one view helper and one presenter.
 */
public interface Container {

    /**
     * Unique within the screen; presenters and permission observers are registered under it.
     */
    String getContainerId();

    Screen getScreen();

    DialogManager getDialogManager();
}
