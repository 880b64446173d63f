package com.zenleza.mockup.network;

import com.zenleza.mockup.core.utils.DeviceUtils;

import io.reactivex.rxjava3.core.ObservableSource;

public class AppSchedulers {

    public static ObservableSource getMainScheduler() {
        // Under Robolectric both getters return the same m.c.a.k.a.e() scheduler. Otherwise the
        // main and IO schedulers differ.
        if(DeviceUtils.isRobolectric()) {
            return m.c.a.k.a.e();
        } else {
            return m.c.a.a.d.b.b();
        }
    }

    public static ObservableSource getIoScheduler() {
        if(DeviceUtils.isRobolectric()) {
            return m.c.a.k.a.e();
        } else {
            return m.c.a.k.a.c();
        }
    }
}
