/*
 * One-method contract for delivering an event object, reporting the outcome as a boolean.
 */
package com.pelvenia.psa.api.events;

public interface EventSender<T> {

    boolean send(T object);

}
