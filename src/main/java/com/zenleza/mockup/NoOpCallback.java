/*
 * Implements Identifiable with an empty body, adding no fields or methods.
 */
package com.zenleza.mockup;

import com.zenleza.mockup.contracts.Identifiable;

public final class NoOpCallback implements Identifiable {

}
