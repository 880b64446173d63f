/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.zenleza.mockup.api;

public interface Authenticatable {
}
