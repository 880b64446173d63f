package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.cardlimits.CheckError;
import com.zenleza.mockup.cardlimits.FeeCalculator;
import com.zenleza.mockup.cardlimits.OperationAmounts;
import com.zenleza.mockup.cardlimits.OperationResult;
import com.zenleza.mockup.rate.calc.model.RateResult;
import com.zenleza.mockup.core.domain.model.common.Limit;

import java.math.RoundingMode;

/**
 * Both field initializers call overridable methods before any subclass constructor body runs.
 * Overrides must therefore return constants and not read subclass fields.
 */
public abstract class BaseCalculator<T extends RateResult> implements OperationStrategy<T> {
    protected int scale = defaultScale();
    protected RoundingMode roundingMode = initRounding();

    int defaultScale() {
        return 2;
    }

    OperationAmounts createResult(RateResult rate) {
        OperationAmounts retval = new OperationAmounts();
        retval.amount = new Money(rate.getUpperBound());
        retval.balance = new Money(rate.getUpperBound());
        retval.fee = Money.ZERO;
        return retval;
    }

    abstract RoundingMode defaultRounding();

    private RoundingMode initRounding() {
        RoundingMode retval = defaultRounding();
        // A subclass returning null from defaultRounding gets HALF_UP.
        return retval != null ? retval : RoundingMode.HALF_UP;
    }

    CheckError checkPositive(double value, CheckError error) {
        CheckError retval = CheckError.NO_ERROR;
        // Zero counts as not positive.
        if (value <= 0) {
            retval = error;
        }
        return retval;
    }

    CheckError checkPositiveValue(Money value, CheckError error) {
        CheckError retval = CheckError.NO_ERROR;
        if (!value.isPositive()) {
            retval = error;
        }
        return retval;
    }

    /**
     * Проверить, что величина больше минимального лимита.
     *
     * Метод возвращает ошибку, если проверяемая величина меньше минимального значения.
     * В случае если переданный лимит равен null или отрицательный (минимальный лимит не задан),
     * метод возвращает отсутствие ошибки.
     *
     * @param value проверяемое значение
     * @param limit лимит
     * @param error ошибка
     * @return признак ошибки
     */
    private CheckError checkMinLimit(Money value, Limit limit, CheckError error) {
        CheckError retval = CheckError.NO_ERROR;
        if (limit == null) {
            return retval;
        }
        double minValue = limit.getMin();
        // A negative minimum means the limit is unset, but a minimum of 0 is enforced.
        if (minValue >= 0.0) {
            Money min = new Money(minValue);
            // Both sides are rounded to the calculator's scale before comparing. For example,
            // 9.996 becomes 10.00 and passes a minimum of 10.
            Money scaledValue = value.withScale(defaultScale(), defaultRounding());
            Money scaledMin = min.withScale(defaultScale(), defaultRounding());
            if (scaledValue.isLessThan(scaledMin)) {
                retval = error;
            }
        }
        return retval;
    }

    /**
     * Проверить, что величина меньше максимального лимита.
     *
     * Метод возвращает ошибку, если проверяемая величина больше максимального значения.
     * В случае если переданный лимит равен null или отрицательный (максимальный лимит не задан),
     * метод возвращает отсутствие ошибки.
     *
     * @param value проверяемое значение
     * @param limit лимит
     * @param error ошибка
     * @return признак ошибки
     */
    private CheckError checkMaxLimit(Money value, Limit limit, CheckError error) {
        CheckError retval = CheckError.NO_ERROR;
        if (limit == null) {
            return retval;
        }
        double maxValue = limit.getMax();
        // A negative maximum means unset, but a maximum of 0 is enforced, so any positive value
        // fails it.
        if (maxValue >= 0.0) {
            Money max = new Money(maxValue);
            Money scaledValue = value.withScale(defaultScale(), defaultRounding());
            Money scaledMax = max.withScale(defaultScale(), defaultRounding());
            if (scaledValue.isGreaterThan(scaledMax)) {
                retval = error;
            }
        }
        return retval;
    }

    /**
     * Проверить, что величина находится в пределах лимита.
     *
     * В случае если переданный лимит равен null или минимальный/максимальный лимит
     * задан отрицательной величиной (не задан), то проверка не выполняется.
     *
     * @param value             проверяемая сумма
     * @param limit             лимит
     * @param minValidationFail ошибка, возникающая в случае если минимальный лимит является неотрицательной величиной
     *                          и проверяемое значение является меньшим
     * @param maxValidationFail ошибка, возникающая в случае если максимальный лимит является неотрицательной величиной
     *                          и проверяемое значение является большим
     * @return признак ошибки
     */
    private CheckError checkRange(Money value, Limit limit, CheckError minValidationFail, CheckError maxValidationFail) {
        // The minimum is checked first, so a value failing both limits reports only the minimum
        // error.
        CheckError minCheck = checkMinLimit(value, limit, minValidationFail);
        if (minCheck.exist()) {
            return minCheck;
        }
        return checkMaxLimit(value, limit, maxValidationFail);
    }

    private CheckError checkExceeds(Money value, Money limit, CheckError validationFail) {
        CheckError retval = CheckError.NO_ERROR;
        Money scaledValue = value.withScale(defaultScale(), defaultRounding());
        Money scaledLimit = limit.withScale(defaultScale(), defaultRounding());
        // A value equal to the limit after rounding passes.
        if (scaledValue.isGreaterThan(scaledLimit)) {
            retval = validationFail;
        }
        return retval;
    }

    /**
     * Проверить, что баланс после списания не будет меньше нуля.
     *
     * @param amount сумма перевода
     * @param balance текущий баланс
     * @return признак ошибки
     */
    CheckError checkBalance(Money amount, Money balance) {
        return checkExceeds(amount, balance, CheckError.AMOUNT_EXCEED_BALANCE);
    }

    private CheckError validateAmount(RateResult rate) {
        return checkPositive(rate.getUpperBound(), CheckError.AMOUNT_IS_NOT_POSITIVE);
    }

    CheckError checkBalanceLimit(RateResult rate) {
        // When flagged, the balance check is skipped entirely.
        if (rate.getFlagged()) {
            return CheckError.NO_ERROR;
        }
        // The lower bound holds the balance and the upper bound holds the amount. Only the error
        // code depends on enabled.
        Money balance = new Money(rate.getLowerBound());
        Money amount = new Money(rate.getUpperBound());
        if (!rate.getEnabled()) {
            return checkBalance(amount, balance);
        } else {
            return checkProcessedBalance(amount, balance);
        }
    }

    /**
     * Проверить, что сумма операции больше минимального лимита и меньше максимального.
     *
     * @param balance проверяемая сумма
     * @param limits  лимиты операции
     * @return признак ошибки
     */
    CheckError checkLimits(Money balance, Limit limits) {
        return checkRange(balance, limits, CheckError.AMOUNT_LESS_THAN_MIN_LIMIT, CheckError.AMOUNT_EXCEED_MAX_LIMIT);
    }

    /**
     * Проверить, что сумма перевода лежит между минимальным и максимальным порогом,
     * при этом учесть, что перевод может выполняться с учетом комиссии.
     *
     * @param rate     данные расчета
     * @return признак ошибки
     */
    CheckError checkAmountLimits(RateResult rate) {
        Limit limits = rate.getLimit();
        if (limits == null) {
            return CheckError.NO_ERROR;
        }
        Money amount = new Money(rate.getUpperBound());
        if (rate.getEnabled()) {
            return checkProcessedLimits(amount, limits);
        } else {
            Limits rounding = rate.getRounding();
            // When a non-empty fee applies, only the maximum is checked here. calculate later
            // checks the full range on amount plus fee.
            if (rounding == null || rounding.isEmpty()) {
                return checkLimits(amount, limits);
            } else {
                return checkMaxLimit(amount, limits, CheckError.AMOUNT_EXCEED_MAX_LIMIT);
            }
        }
    }

    /**
     * Проверить, что введённая сумма положительна; вид ошибки зависит от режима расчёта.
     *
     * @param rate     данные расчета
     * @return признак ошибки
     */
    CheckError checkAmountType(RateResult rate) {
        // In enabled mode, a non-positive amount is reported as the processed-amount error.
        if (rate.getEnabled()) {
            return validateProcessedAmount(rate);
        } else {
            return validateAmount(rate);
        }
    }

    /**
     * Проверить, что баланс (сумма доступных средств на счету) больше нуля,
     * если проверка баланса не отключена.
     *
     * @param rate  данные расчета
     * @return признак ошибки
     */
    CheckError checkBalancePositive(RateResult rate) {
        if (rate.getFlagged()) {
            return CheckError.NO_ERROR;
        }
        // A balance of exactly zero also fails.
        if (rate.getLowerBound() <= 0.0) {
            return CheckError.BALANCE_IS_NOT_POSITIVE;
        }
        return CheckError.NO_ERROR;
    }

    /**
     * Проверить итоговую сумму, включая комиссию.
     *
     * @param rate данные расчета
     * @param charge сумма, включая комиссию
     * @return признак ошибки
     */
    CheckError checkProcessing(RateResult rate, Money charge) {
        // The order is positivity, then balance (unless flagged), then limits. The first failure
        // wins.
        CheckError error = checkPositiveValue(charge, CheckError.PROCESSED_AMOUNT_IS_NOT_POSITIVE);
        if (error.exist()) {
            return error;
        }
        if (!rate.getFlagged()) { // проверка доступных средств
            error = checkProcessedBalance(charge, new Money(rate.getLowerBound()));
            if (error.exist()) {
                return error;
            }
        }
        if (rate.getLimit() != null) {
            error = checkProcessedLimits(charge, rate.getLimit());
            if (error.exist()) {
                return error;
            }
        }
        return CheckError.NO_ERROR;
    }

    /**
     * Определить, что величина итоговой суммы, включая комиссию,
     * не превышает доступных средств на счету.
     *
     * @param charge полная сумма, включая комиссию
     * @param balance сумма доступных средств на счету
     * @return признак ошибки
     */
    CheckError checkProcessedBalance(Money charge, Money balance) {
        return checkExceeds(charge, balance, CheckError.PROCESSED_AMOUNT_EXCEED_BALANCE);
    }

    /**
     * Определить, что величина итоговой суммы, включая комиссию,
     * удовлетворяет условию нахождения между минимальным и максимальным лимитом.
     *
     * @param charge   полная сумма, включая комиссию
     * @param limits   лимиты
     * @return признак ошибки
     */
    CheckError checkProcessedLimits(Money charge, Limit limits) {
        return checkRange(charge, limits, CheckError.PROCESSED_AMOUNT_LESS_THAN_MIN_LIMIT, CheckError.PROCESSED_AMOUNT_EXCEED_MAX_LIMIT);
    }

    /**
     * Проверить, что итоговая сумма положительна.
     *
     * @param rate   данные расчета
     * @return признак ошибки
     */
    private CheckError validateProcessedAmount(RateResult rate) {
        return checkPositive(rate.getUpperBound(), CheckError.PROCESSED_AMOUNT_IS_NOT_POSITIVE);
    }

    /**
     * Проверить все возможные суммы и ограничения.
     *
     * @param rate   данные расчета
     * @return признак ошибки
     */
    CheckError validate(RateResult rate) {
        // The order decides which error is reported when several apply. The first failing check
        // wins.
        CheckError error = checkAmountType(rate);
        if (error.exist()) {
            return error;
        }
        error = checkBalancePositive(rate);
        if (error.exist()) {
            return error;
        }
        error = checkBalanceLimit(rate);
        if (error.exist()) {
            return error;
        }
        error = checkAmountLimits(rate);
        if (error.exist()) {
            return error;
        }
        return CheckError.NO_ERROR;
    }

    public OperationResult calculate(T rate) {
        // The result is built before validation, but failure discards it in favour of zeroed
        // amounts.
        OperationAmounts result = createResult(rate);
        CheckError error = validate(rate);
        if (error.exist()) {
            return OperationResult.failure(error);
        }
        // A fee is applied only in non-enabled mode with non-empty rounding limits.
        if (!rate.getEnabled() && rate.getRounding() != null && !rate.getRounding().isEmpty()) {
            // расчёт итоговой суммы с комиссией
            Money amount = new Money(rate.getUpperBound());
            // The fee is derived as the difference and the balance becomes the full charge. For
            // example, amount 100 with a fee of 2 gives fee 2 and balance 102.
            Money processed = FeeCalculator.applyFee(amount, rate.getRounding());
            Money fee = processed.minus(amount);
            result.fee = fee;
            result.balance = processed;
            // The total charge is rechecked because the fee may push it past the balance or
            // limits.
            error = checkProcessing(rate, processed);
            if (error.exist()) {
                return OperationResult.failure(error);
            }
            result = result.round(scale, roundingMode);
            return OperationResult.ok(result);
        }
        // все проверки уже произведены в validate
        result = result.round(scale, roundingMode);
        return OperationResult.ok(result);
    }
}
