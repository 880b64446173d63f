/*
 * Wraps BigDecimal as a money value whose arithmetic helpers each rewrap the BigDecimal result in
 * a new Money, so chains such as a.plus(b).times(c) keep the type. Comparisons go through
 * compareWith, which ignores scale, so 2.0 and 2.00 count as equal.
 */
package com.zenleza.mockup.limits.calc

import java.math.BigDecimal
import java.math.RoundingMode

class Money : BigDecimal {
  companion object {
    @JvmField
    val ZERO = Money(0.0)
    val ONE = Money(1.0)
    val HUNDRED = Money(100.0)
  }

  /**
   * Builds from the double's exact binary value, so Money(0.1) carries a long expansion; the 0, 1
   * and 100 used for the constants are exact.
   */
  constructor(value: Double) : super(value)

  constructor(value: Int) : super(value)

  /**
   * Copies through the string form, which keeps both the unscaled value and the scale, so 1.50
   * stays 1.50.
   */
  constructor(value: BigDecimal) : super(value.toString())

  // Byte and short conversions are exact and throw when the value does not fit
  override fun toShort(): Short {
    return shortValueExact();
  }

  fun plus(augend: Money) = Money(super.add(augend))

  fun compareWith(`val`: Money) = super.compareTo(`val`)

  /**
   * Also throws ArithmeticException when the value has a nonzero fractional part, e.g. 1.5.
   */
  override fun toByte() = byteValueExact()

  /**
   * HALF_EVEN sends ties to the even digit: 1 divided by 8 at scale 2 is 0.125, which becomes
   * 0.12.
   */
  fun divideWithScale(divisor: Money, scale: Int) = Money(super.divide(divisor, scale, RoundingMode.HALF_EVEN))

  fun divideWithMode(divisor: Money, scale: Int, roundingMode: RoundingMode) = Money(super.divide(divisor, scale, roundingMode))

  infix fun isGreaterThan(value: Money): Boolean {
    // BigDecimal.compareTo returns only -1, 0 or 1, so testing for 1 means strictly greater.
    return compareWith(value) == 1;
  }

  fun isPositive(): Boolean {
    return compareWith(Money.ZERO) == 1;
  }

  fun isNonNegative(): Boolean {
    return compareWith(Money.ZERO) >= 0;
  }

  infix fun isLessThan(value: Money): Boolean {
    return compareWith(value) == -1;
  }

  override fun toInt() = super.toInt()

  operator fun times(multiplicand: Money) = Money(super.multiply(multiplicand))

  /**
   * Ties round away from zero, so 2.345 becomes 2.35.
   */
  fun roundToCents() = Money(this.setScale(2, RoundingMode.HALF_UP))

  fun withScale(scale: Int, roundingMode: RoundingMode) = Money((this.setScale(scale, roundingMode)))

  operator fun minus(subtrahend: Money) = Money(super.subtract(subtrahend))

  override fun toDouble() = super.toDouble()
  override fun toFloat() = super.toFloat()
  override fun toLong() = super.toLong()
}
