/*
 * Declares enrollment operations: enroll and resume each take an Android Context and return an
 * RxJava Completable, which signals only completion or an error. cancel and setErrorInfo return
 * nothing.
 */
package com.zenleza.mockup.payment.enrollment;

import android.content.Context;

import com.zenleza.mockup.core.domain.model.common.User;

import io.reactivex.rxjava3.core.Completable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EnrollmentManager {
    @NotNull
    Completable enroll(@NotNull Context context);
    @NotNull
    Completable resume(@NotNull Context context);
    void cancel();
    void setErrorInfo(@Nullable User user);
}
