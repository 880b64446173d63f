/*
 * Idling resource that only counts: increment and decrement change an int that getCount returns,
 * and the change hook does nothing, so the count can go below zero.
 */
package com.pelvenia.psa;

import com.pelvenia.psa.dex.common.PsaIdlingResource;

public class EmptyPsaIdlingResource implements PsaIdlingResource {

    private int count;

    @Override
    public void decrement() {
        count--;
        onCountChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void increment() {
        count++;
        onCountChanged();
    }

    private void onCountChanged() {
    }
}
