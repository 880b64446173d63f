package com.lorrorex.platform.m.e;

/** The answer to a token request (m.g.i.a). */
public final class d {
}
