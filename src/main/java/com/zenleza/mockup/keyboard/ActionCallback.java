/*
 * A single no-argument action, run by calling perform.
 */
package com.zenleza.mockup.keyboard;

public interface ActionCallback {
	public void perform();
}
