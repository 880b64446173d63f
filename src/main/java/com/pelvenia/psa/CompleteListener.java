/*
 * Callback that reports whether an operation finished, as one flag.
 */
package com.pelvenia.psa;

public interface CompleteListener {

    void onCompleted(boolean success);
}
