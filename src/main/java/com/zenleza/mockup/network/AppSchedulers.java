package com.zenleza.mockup.network;

import com.zenleza.mockup.core.utils.DeviceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AppSchedulers {

    public static Scheduler getMainScheduler() {
        // Under Robolectric both getters return the same trampoline scheduler. Otherwise the
        // main and IO schedulers differ.
        if(DeviceUtils.isRobolectric()) {
            return Schedulers.trampoline();
        } else {
            return AndroidSchedulers.mainThread();
        }
    }

    public static Scheduler getIoScheduler() {
        if(DeviceUtils.isRobolectric()) {
            return Schedulers.trampoline();
        } else {
            return Schedulers.io();
        }
    }
}
