/*
 * Counter contract with increment, decrement and a getCount read.
 */
package com.pelvenia.psa.dex.common;

public interface PsaIdlingResource {

    void increment();

    void decrement();

    int getCount();
}
