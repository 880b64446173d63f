/*
 * Loads a product for a VoteStatus and reports only completion or error through an RxJava
 * Completable.
 */
package com.zenleza.mockup.cardnav;

import com.zenleza.mockup.core.domain.model.common.VoteStatus;

import org.jetbrains.annotations.NotNull;

public interface ProductProvider {
    @NotNull
    io.reactivex.rxjava3.core.Completable loadProduct(@NotNull VoteStatus terms);
}
