/*
 * Calculates currency exchange: converts the entered amount through a buying or selling Rate with
 * the fee, then runs side-specific balance and limit checks, returning the amounts even on
 * failure.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.cardlimits.CheckError;
import com.zenleza.mockup.cardlimits.OperationAmounts;
import com.zenleza.mockup.cardlimits.OperationResult;
import com.zenleza.mockup.rate.calc.model.DetailedRate;

import java.math.RoundingMode;

public class BuySellCalculator extends BaseCalculator<DetailedRate> {

   /**
    * Округлить результат с точностью и режимом округления этого калькулятора.
    *
    * @param result результат вычислений
    * @return округленный результат
    */
   private OperationAmounts applyRounding(OperationAmounts result) {
      return result.round(defaultScale(), defaultRounding());
   }

   @Override
   RoundingMode defaultRounding() {
      return RoundingMode.HALF_EVEN;
   }

   @Override
   public int defaultScale() {
      return 2;
   }

   /**
    * Buying multiplies by the rate, rounds to 2 places HALF_EVEN and subtracts the fee: 100 at
    * 1.5, fee 2 gives 148.00; selling adds the fee, then divides: 102 / 1.5 gives 68.00;
    * non-positive input gives zero.
    */
   public Money computeBalance(Money balance, Rate rate, Money fee) {
      Money retval = Money.ZERO;
      Money bigRate = rate.value;
      if (balance.isPositive() && bigRate.isPositive()) {
         retval = new Money(balance);
         if (rate.side == TradeSide.BUYING) {
            retval = retval.times(bigRate).withScale(defaultScale(), defaultRounding());
            retval = retval.minus(fee);
         } else {
            retval = retval.plus(fee);
            retval = retval.divideWithMode(bigRate, defaultScale(), defaultRounding());
         }
      }
      return retval;
   }

   @Override
   public OperationResult calculate(DetailedRate rate) {
      OperationAmounts result = createResult(rate);
      CheckError error = checkAmountType(rate);
      if (error.exist()) {
         return OperationResult.withError(result, error);
      }
      // Without a rate detail nothing can be converted, so the unrounded initial amounts are
      // returned as success.
      Rate detail = rate.getDetail();
      if (detail == null) {
         return OperationResult.ok(result);
      }
      Money amount = new Money(rate.getUpperBound());
      Money fee = Money.ZERO;
      // The percent of the rounding limits is used as the fee amount itself, not as a share of the
      // amount.
      if (rate.getRounding() != null) {
         fee = new Money(rate.getRounding().getPercent());
      }
      Money balance = computeBalance(amount, detail, fee);
      result.balance = balance;
      result.fee = fee;
      // Only the reported balance is clamped to zero; the checks below use the unclamped value.
      if (balance.isLessThan(Money.ZERO)) {
         result.balance = Money.ZERO;
      }
      // Buying checks the entered amount against balance and limits; selling checks the converted
      // sum as a processed amount.
      if (detail.side == TradeSide.BUYING) {
         error = checkBalanceLimit(rate);
         if (error.exist()) {
            return OperationResult.withError(result, error);
         }
         error = checkLimits(amount, rate.getLimit());
         if (error.exist()) {
            return OperationResult.withError(result, error);
         }
      }
      if (detail.side == TradeSide.SELLING) {
         error = checkProcessedBalance(balance, new Money(rate.getLowerBound()));
         if (error.exist()) {
            return OperationResult.withError(result, error);
         }
         error = checkProcessedLimits(balance, rate.getLimit());
         if (error.exist()) {
            return OperationResult.withError(result, error);
         }
      }
      // Rounding happens only on success; error results carry unrounded values.
      result = applyRounding(result);
      return OperationResult.ok(result);
   }
}
