/*
 * Supplies TypesInfoResponse as an RxJava Single, which emits one value or an error for each
 * subscription.
 */
package com.zenleza.mockup.ui.source;

import com.zenleza.mockup.authorization.TypesInfoResponse;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ItemSource {
    @NotNull
    Single<TypesInfoResponse> getItems();
}
