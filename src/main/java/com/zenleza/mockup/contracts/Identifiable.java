/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.zenleza.mockup.contracts;

public interface Identifiable {

}
