package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.rate.calc.model.RateResult;

/**
 * Правило расчёта операции для ставки заданного типа.
 *
 * @param <T> конкретизированный тип ставки
 */
public interface OperationStrategy<T extends RateResult> {
}
