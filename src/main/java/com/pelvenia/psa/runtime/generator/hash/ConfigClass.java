package com.pelvenia.psa.runtime.generator.hash;

import java.nio.charset.Charset;

public final class ConfigClass {

    private static final int[] SINE_TABLE = new int[64];
    private static final int[] SHIFTS = {
            7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21
    };

    static {
        for (int i = 0; i < 64; i++) {
            SINE_TABLE[i] = (int) (long) (Math.abs(Math.sin(i + 1.0)) * (1L << 32));
        }
    }

    public byte[] digest(byte[] bytes, String saltString) {

        byte[] result = new byte[16];
        int a0 = 0x67452301;
        int b0 = 0xefcdab89;
        int c0 = 0x98badcfe;
        int d0 = 0x10325476;

        byte[] saltBytes = saltString.getBytes(Charset.forName("UTF-8"));
        int len0 = bytes.length + saltBytes.length;

        byte[] newBytes = new byte[len0];
        for (int i = 0; i < bytes.length; i ++){
            newBytes[i] = bytes[i];
        }
        for (int i = 0; i < saltBytes.length; i ++){
            newBytes[bytes.length + i] = saltBytes[i];
        }

        int blocks = (((len0 + 8) >>> 6) + 1) * 64;
        byte[] padding = new byte[blocks - len0];
        padding[0] = (byte) 0x80;

        long bits = len0 * 8L;
        for (int i = 0; i < 8; i++) {
            padding[padding.length - 8 + i] = (byte) bits;
            bits >>>= 8;
        }

        int a = a0;
        int b = b0;
        int c = c0;
        int d = d0;
        int[] M = new int[16];

        for (int offset = 0; offset < blocks; offset += 64) {

            for (int i = 0; i < 64; i += 1) {
                int pos = offset + i;
                M[i >>> 2] = (pos < newBytes.length
                        ? newBytes[pos] : padding[pos - newBytes.length]) << 24
                        | M[i >>> 2] >>> 8;
            }

            int unsA = a;
            int unsB = b;
            int unsC = c;
            int unsD = d;

            for (int i = 0; i < 64; i++) {
                int g, temp;
                int round = i >>> 4;
                switch (round) {
                    case 0:
                        temp = (unsB & unsC) | (~unsB & unsD);
                        g = i;
                        break;
                    case 1:
                        temp = (unsD & unsB) | (unsC & ~unsD);
                        g = (1 + 5 * i) & 15;
                        break;
                    case 2:
                        temp = unsB ^ unsC ^ unsD;
                        g = (5 + 3 * i) & 15;
                        break;
                    case 3:
                        temp = unsC ^ (unsB | (~unsD));
                        g = 7 * i & 15;
                        break;
                    default:
                        throw new IllegalStateException("unknown round " + round);
                }
                int x = Integer.rotateLeft(
                        unsA + temp + SINE_TABLE[i] + M[g],
                        SHIFTS[((round << 2)) | (i & 3)]) + unsB;

                unsA = unsD;
                unsD = unsC;
                unsC = unsB;
                unsB = x;
            }

            a += unsA;
            b += unsB;
            c += unsC;
            d += unsD;
        }
        int i = 0;

        for (int x : new int[]{a, b, c, d}) {
            for (int j = 0; j < 4; j++) {
                result[i++] = (byte) x;
                x >>>= 8;
            }
        }

        return result;
    }

}
