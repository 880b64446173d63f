package com.zenleza.mockup.operationtype;

import com.zenleza.mockup.destinations.DestinationsResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies destination items as an RxJava Single that emits one DestinationsResponse or an error.
 */
public interface OrderItemsSource {
    @NotNull
    Single<DestinationsResponse> items();
}
