/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package com.zenleza.mockup.placeholder;

public final class Placeholder {
}
