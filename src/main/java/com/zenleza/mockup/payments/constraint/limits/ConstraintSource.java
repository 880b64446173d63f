/*
 * Contract that supplies inactive and active constraint lists as ListItem values, each delivered
 * through an RxJava Single.
 */
package com.zenleza.mockup.payments.constraint.limits;

import java.util.List;

import com.zenleza.mockup.payments.constraint.ListItem;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ConstraintSource {
    @NotNull
    Single<List<ListItem>> getInactiveConstraints();

    @NotNull
    Single<List<ListItem>> getActiveConstraints();
}
