/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.zenleza.mockup.affiliate.request;

public interface NotifyTag {
}
