/*
 * Final class with no members beyond the implicit default constructor.
 */
package com.zenleza.mockup.email.change;

public final class VerifyActionMapping {
}
