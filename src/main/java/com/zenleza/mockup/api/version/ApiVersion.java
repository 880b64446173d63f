/*
 * Names the two API versions, declared in order V1 then V2.
 */
package com.zenleza.mockup.api.version;

public enum ApiVersion {
    V1, V2
}
