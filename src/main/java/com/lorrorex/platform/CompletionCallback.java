/*
 * Callback with a single no-argument, no-result method that signals completion.
 */
package com.lorrorex.platform;

public interface CompletionCallback {

    void onComplete();
}
