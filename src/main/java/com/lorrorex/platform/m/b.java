/*
 * Declares an empty marker interface; e_2.a accepts an instance of it.
 */
package com.lorrorex.platform.m;

public interface b {
}
