/*
 * IOException taking no arguments whose message is the network-unavailable string resource, read
 * through ResourceUtils each time one is constructed.
 */
package com.zenleza.mockup.exceptions;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.network.R;

import java.io.IOException;

public final class NetworkUnavailableException extends IOException {
    public NetworkUnavailableException() {
        super(ResourceUtils.getString(R.string.error_common_network_unavailable));
    }
}
