package com.pelvenia.cmvp.core.viewmodel;

/**
 * View model for view that haven't backing data
 */
public class EmptyViewModel extends ViewModel {
}
