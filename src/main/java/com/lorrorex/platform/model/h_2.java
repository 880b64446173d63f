package com.lorrorex.platform.model;

/** A value a store keeps under a key (m.d.a.h). */
public final class h_2 {
}
