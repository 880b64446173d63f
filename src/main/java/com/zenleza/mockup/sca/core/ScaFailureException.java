/*
 * Checked exception carrying no message, cause or other state.
 */
package com.zenleza.mockup.sca.core;

public final class ScaFailureException extends Exception {
}
