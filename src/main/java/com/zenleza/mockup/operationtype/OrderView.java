package com.zenleza.mockup.operationtype;

import com.zenleza.mockup.destinations.Destination;

import org.jetbrains.annotations.NotNull;

/**
 * View contract for showing a loading state or one non-null Destination.
 */
public interface OrderView {
    void showLoading();

    void showOrder(@NotNull Destination destination);
}
