/*
 * Marker subtype of RequestFactory that adds no members of its own.
 */
package com.zenleza.mockup.auth;

public interface SocialAuthRequest extends RequestFactory {
}
