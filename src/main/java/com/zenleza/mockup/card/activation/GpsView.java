/*
 * Screen presenter contract for showing a loading state, closing the screen and displaying a
 * resulting Card.
 */
package com.zenleza.mockup.card.activation;

import com.zenleza.mockup.base.ScreenPresenter;
import com.zenleza.mockup.core.domain.model.common.Card;

import org.jetbrains.annotations.NotNull;

public interface GpsView extends ScreenPresenter {

    void showLoading();

    void close();

    void showResult(@NotNull Card card);
}
