/*
 * Generic callback for a REST call: onSuccess receives typed data, and onFail receives nothing.
 */
package com.pelvenia.psa;

public interface RestResponseListener<T> {

    void onFail();

    void onSuccess(T data);
}
