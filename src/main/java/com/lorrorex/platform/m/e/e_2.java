package com.lorrorex.platform.m.e;

/** The strings read from one translation file (m.f.c, m.f.d). */
public final class e_2 {
}
