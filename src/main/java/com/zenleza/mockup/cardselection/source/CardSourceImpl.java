/*
 * Declares no members, so findCardsByRequest must come from LockAwareRequestHandler.
 */
package com.zenleza.mockup.cardselection.source;

public final class CardSourceImpl extends LockAwareRequestHandler implements CardSourceProvider {
}
