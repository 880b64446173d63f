/*
 * Adds no methods to CardSource, and CardSourceImpl implements it.
 */
package com.zenleza.mockup.cardselection.source;

public interface CardSourceProvider extends CardSource {
}
