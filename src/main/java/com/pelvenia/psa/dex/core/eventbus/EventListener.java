/*
 * Callback that receives an event type together with an untyped payload object, which the listener
 * must cast itself.
 */
package com.pelvenia.psa.dex.core.eventbus;

public interface EventListener {

    void onEvent(EventType eventType, Object object);
}
