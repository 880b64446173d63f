package com.zenleza.mockup.payments.constraint.limits;

import java.util.List;

import com.zenleza.mockup.payments.constraint.ListItem;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface ConstraintSource {
    /**
     * Inactive and active constraint lists are fetched separately, each as ListItem rows.
     */
    @NotNull
    q_2<List<ListItem>> getInactiveConstraints();

    @NotNull
    q_2<List<ListItem>> getActiveConstraints();
}
