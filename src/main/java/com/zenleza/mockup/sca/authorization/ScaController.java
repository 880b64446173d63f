package com.zenleza.mockup.sca.authorization;

import android.content.Intent;

import com.zenleza.mockup.device.auth.ApiResult;
import com.zenleza.mockup.enrollment.RestoreStatus;
import com.zenleza.mockup.payment.enrollment.EnrollmentStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Controls SCA enrollment and biometric authorization. Callbacks are Kotlin function types, so
 * Java implementations must return Unit.INSTANCE. authorize requires both callbacks, while every
 * backgroundEnroll callback may be null and should be null-checked before it is invoked. For
 * setBackgroundMode and onActivityResult, callers pass requestCode and the result Intent, which
 * may be null.
 */
public interface ScaController {
    /**
     * Returns method for detect is user enrolled.
     *
     * @return <code>true</code> if enrolled otherwise <code>false</code>.
     */

    boolean isEnrolled(@Nullable String userId);

    /**
     * Returns method for start enrollment.
     */

    void enroll();

    /**
     * Returns method for start deleting enrollment.
     */

    void deleteEnrollment();

    /**
     * Returns method for stop biometric authorization request.
     */

    void stopBiometric();

    /**
     * Returns method for cancel enrollment request.
     */

    void cancel();

    /**
     * Returns event listener for enrollment status changes.
     *
     * @return {@link EnrollmentStatus} status of SCA enrollment.
     */
    @NotNull
    Observable<EnrollmentStatus> observeEvents();

    /**
     * Returns method for authorize user operation with biometric sign.
     *
     * @param successCallback success callback for the user operation.
     * @param errorCallback   error callback for the user operation.
     */
    void authorize(
            @NotNull Function1<? super RestoreStatus, Unit> successCallback,
            @NotNull Function1<? super ApiResult, Unit> errorCallback
    );

    /**
     * The decrypted String comes back wrapped in Single rather than as a plain value, and data must
     * not be null.
     */
    @NotNull
    Single<String> decryptData(@NotNull final String data);

    /**
     * Returns method for set up flag that we work  in background mode.
     */

    void setBackgroundMode(boolean isBackground);

    /**
     * Returns method for start backgroundEnroll user operation with biometric sign.
     *
     * @param successCallback success callback for the user operation.
     * @param errorCallback   error callback for the user operation.
     * @param cancelCallback  destroy callback for the user operation
     */
    void backgroundEnroll(
            @Nullable Function1<? super String, Unit> successCallback,
            @Nullable Function1<? super ApiResult, Unit> errorCallback,
            @Nullable Function0<Unit> cancelCallback
    );

    /**
     * Method call when {@link android.app.Activity#onActivityResult(int, int, Intent)} request come.
     *
     * @param requestCode The integer request code.
     * @param data        An intent which can return result data to the caller.
     */

    void onActivityResult(int requestCode, @Nullable Intent data);


}
