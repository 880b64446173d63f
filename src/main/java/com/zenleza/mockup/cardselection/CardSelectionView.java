/*
 * Marker interface for the card selection screen, adding nothing to ScreenPresenter.
 */
package com.zenleza.mockup.cardselection;

import com.zenleza.mockup.base.ScreenPresenter;

public interface CardSelectionView extends ScreenPresenter {
}
