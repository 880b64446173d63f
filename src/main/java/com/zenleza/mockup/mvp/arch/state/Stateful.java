/*
 * Empty marker interface; PresenterRouter and StateChangeListener take it as their state type.
 */
package com.zenleza.mockup.mvp.arch.state;

public interface Stateful {
}
