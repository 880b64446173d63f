package com.lorrorex.platform.m.e;

/** The answer to a token request (m.g.i.TokenApi). */
public final class TokenResponse {
}
