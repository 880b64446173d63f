/*
 * Submits a card image file source and signals completion through a Single that carries only Unit.
 */
package com.zenleza.mockup.receive.bankcard.attachment;

import com.zenleza.mockup.model.FileSource;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface BankCardSubmitter {

    @NotNull
    Single<Unit> submitCard(@NotNull FileSource fileSource);
}
