/*
 * Provides a User as a Single through observeStatus.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.core.domain.model.common.User;

import org.jetbrains.annotations.NotNull;

public interface StatusSource {

    @NotNull
    io.reactivex.rxjava3.core.Single<User> observeStatus();

}
