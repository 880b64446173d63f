/*
 * Declares the contract for an account enrollment flow that binds to an Android Context, takes
 * activity results and saved Bundle state, and reports through two callbacks set with
 * setCallbacks. It also exposes Rx results: a Boolean auth outcome, a token per transaction id,
 * and a stream of EnrollmentStatus. DefaultImpls lets Java callers use the Kotlin-style default
 * for the activate flag.
 */
package com.zenleza.mockup.enrollment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenleza.mockup.device.auth.ApiResult;
import com.zenleza.mockup.payment.enrollment.EnrollmentStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callbacks set through setCallbacks receive RestoreStatus and ApiResult values. getToken takes a
 * transaction id and returns a Single of String.
 */
public interface EnrollmentManager {

    void bind(@NotNull Context context);

    void setCallbacks(@NotNull Function1<? super RestoreStatus, Unit> onStatus, @NotNull Function1<? super ApiResult, Unit> onResult);

    void activateSilentEnrollment(boolean activate);

    void enroll();

    void start();

    void markAuthStarted();

    void reset();

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void restoreState(@NotNull Bundle savedInstanceState);

    @NotNull
    Single<Boolean> awaitAuthResult();

    boolean isEnrolled(@Nullable String username);

    @NotNull
    Single<String> getToken(@NotNull String transactionId);

    @NotNull
    Observable<EnrollmentStatus> getStatus();

    public static final class DefaultImpls {
        // Bit 0 of the mask means "activate" was omitted and defaults to false.
        public static void activateSilentEnrollment$default(EnrollmentManager enrollmentManager, boolean z, int i, Object obj) {
            // A non-null last argument marks a super call with default arguments, which is
            // rejected with UnsupportedOperationException before any default is applied.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: activateSilentEnrollment");
            }
            // Trace: calling with (m, true, 1, null) ignores the passed true and invokes
            // activateSilentEnrollment(false), while a mask of 0 keeps the passed value.
            if ((i & 1) != 0) {
                z = false;
            }
            enrollmentManager.activateSilentEnrollment(z);
        }
    }
}
