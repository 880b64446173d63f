/*
 * Contract that turns a currency and an OperationLimits value into a non-null list of string
 * pairs; how each pair is built is left to implementations.
 */
package com.zenleza.mockup.payments.constraint;

import java.util.List;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.limits.OperationLimits;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface ConstraintFormatter {

    @NotNull
    List<Pair<String, String>> formatConstraints(@NotNull CurrencyCode currency,
                                                 @NotNull OperationLimits operationLimit);
}
