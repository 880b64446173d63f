/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenleza.mockup.dashboard.transactions;

public final class Placeholder {}
