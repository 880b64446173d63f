/*
 * Payment operations exposed as reactive calls. Drafts are updated or cancelled from a
 * PaymentInfo2. Payments are created, fee-calculated or processed from source and target providers
 * with optional amounts, currencies, rate and reference, and are confirmed or submitted under a
 * session id. DefaultImpls holds static helpers that replace omitted optional arguments with null
 * before delegating to the same service.
 */
package com.zenleza.mockup.transfer;

import com.zenleza.mockup.payment.dto.confirmation.ConfirmationRequest;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.antifraud.PaymentInfo2;
import com.zenleza.mockup.antifraud.PaymentProvider;
import com.zenleza.mockup.antifraud.PaymentResponse;
import com.zenleza.mockup.antifraud.RatesResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentService {

    @NotNull
    Single<PaymentInfo2> updateDraft(@NotNull PaymentInfo2 info);

    @NotNull
    Single<RatesResponse> cancelPayment(@NotNull PaymentInfo2 info);

    /**
     * Amounts are typed Object, so the interface does not fix a numeric type. Both amounts, both
     * currencies, the rate, the reference and calcType may all be null.
     */
    @NotNull
    Single<PaymentInfo2> createPayment(
            @NotNull PaymentProvider source,
            @NotNull PaymentProvider target,
            @Nullable Object sourceAmount,
            @Nullable Object targetAmount,
            @Nullable CurrencyCode sourceCurrency,
            @Nullable CurrencyCode targetCurrency,
            @Nullable Double rate,
            @Nullable String reference,
            @Nullable String calcType
    );

    /**
     * submitOrder returns io.reactivex.rxjava3.core.Completable rather than a Single, unlike the other calls here.
     */
    @NotNull
    io.reactivex.rxjava3.core.Completable submitOrder(@NotNull String sessionId, @NotNull ConfirmationRequest request);

    /**
     * code may be null; confirmPayment$default supplies null when it is omitted.
     */
    @NotNull
    Single<PaymentResponse> confirmPayment(@NotNull String sessionId, @Nullable String code);

    @NotNull
    Single<PaymentResponse> calculateFees(
            @NotNull PaymentProvider source,
            @NotNull PaymentProvider target,
            @Nullable Object sourceAmount,
            @Nullable Object targetAmount,
            @Nullable CurrencyCode sourceCurrency,
            @Nullable CurrencyCode targetCurrency,
            @Nullable Double rate,
            @Nullable String reference
    );

    /**
     * Extends the argument list of calculateFees with calcType, sessionId and a required saveDraft
     * flag, and like calculateFees it returns PaymentResponse.
     */
    @NotNull
    Single<PaymentResponse> processPayment(
            @NotNull PaymentProvider source,
            @NotNull PaymentProvider target,
            @Nullable Object sourceAmount,
            @Nullable Object targetAmount,
            @Nullable CurrencyCode sourceCurrency,
            @Nullable CurrencyCode targetCurrency,
            @Nullable Double rate,
            @Nullable String reference,
            @Nullable String calcType,
            @Nullable String sessionId,
            boolean saveDraft
    );

    /**
     * In every helper here, the bit with value 2^i in mask stands for the parameter at position i
     * after the service, so value 1 is the first, 2 the second, 4 the third. Only bits for
     * parameters with a default are tested, and others are ignored. A non-null handler makes each
     * helper throw UnsupportedOperationException without calling the service.
     */
    final class DefaultImpls {
        /**
         * The bit with value 2 stands for code, the second parameter; mask 2 turns any passed code
         * into null before confirmPayment runs.
         */
        public static Single confirmPayment$default(PaymentService service, String sessionId, String code, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: confirm");
            } else {
                if ((mask & 2) != 0) {
                    code = null;
                }

                return service.confirmPayment(sessionId, code);
            }
        }

        /**
         * Tests bits 4, 8 and 128, which stand for sourceAmount, targetAmount and reference, the
         * third, fourth and eighth parameters. For example, mask 12 nulls both amounts but keeps
         * reference, and the currencies and rate pass through unchanged.
         */
        public static Single calculateFees$default(PaymentService service, PaymentProvider source, PaymentProvider target, Object sourceAmount, Object targetAmount, CurrencyCode sourceCurrency, CurrencyCode targetCurrency, Double rate, String reference, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fees");
            } else {
                if ((mask & 4) != 0) {
                    sourceAmount = null;
                }

                if ((mask & 8) != 0) {
                    targetAmount = null;
                }

                if ((mask & 128) != 0) {
                    reference = null;
                }

                return service.calculateFees(source, target, sourceAmount, targetAmount, sourceCurrency, targetCurrency, rate, reference);
            }
        }

        /**
         * Tests bits 128, 256 and 512 for reference, calcType and sessionId. For example, mask 384
         * (128 + 256) nulls reference and calcType while sessionId passes through. saveDraft has
         * no bit tested and is always forwarded as given.
         */
        public static Single processPayment$default(PaymentService service, PaymentProvider source, PaymentProvider target, Object sourceAmount, Object targetAmount, CurrencyCode sourceCurrency, CurrencyCode targetCurrency, Double rate, String reference, String calcType, String sessionId, boolean saveDraft, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: payment");
            } else {
                if ((mask & 128) != 0) {
                    reference = null;
                }

                if ((mask & 256) != 0) {
                    calcType = null;
                }

                if ((mask & 512) != 0) {
                    sessionId = null;
                }

                return service.processPayment(source, target, sourceAmount, targetAmount, sourceCurrency, targetCurrency, rate, reference, calcType, sessionId, saveDraft);
            }
        }
    }
}
