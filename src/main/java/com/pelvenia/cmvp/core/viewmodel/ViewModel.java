package com.pelvenia.cmvp.core.viewmodel;

/**
 * Base of the data a screen's presenter shares with its view helper.
 */
public abstract class ViewModel {
}
