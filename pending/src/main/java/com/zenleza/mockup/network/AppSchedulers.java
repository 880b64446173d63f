package com.zenleza.mockup.network;

import com.zenleza.mockup.core.utils.DeviceUtils;

import m.c.a.b.p_2;

public class AppSchedulers {

    public static p_2 getMainScheduler() {
        // Under Robolectric both getters return the same m.c.a.k.a.e() scheduler. Otherwise the
        // main and IO schedulers differ.
        if(DeviceUtils.isRobolectric()) {
            return m.c.a.k.a.e();
        } else {
            return m.c.a.a.d.b.b();
        }
    }

    public static p_2 getIoScheduler() {
        if(DeviceUtils.isRobolectric()) {
            return m.c.a.k.a.e();
        } else {
            return m.c.a.k.a.c();
        }
    }
}
