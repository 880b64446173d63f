/*
 * IOException taking no arguments whose message is the error_common_unknown string resource, read
 * at construction.
 */
package com.zenleza.mockup.exceptions;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.network.R;

import java.io.IOException;

public final class UnknownErrorException extends IOException {
    public UnknownErrorException() {
        super(ResourceUtils.getString(R.string.error_common_unknown));
    }
}
