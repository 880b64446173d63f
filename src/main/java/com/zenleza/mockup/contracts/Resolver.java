/*
 * Maps a TransferTarget to a non-null UploadState through its single resolve method.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.model.transfer.UploadState;
import com.zenleza.mockup.model.transfer.TransferTarget;

import org.jetbrains.annotations.NotNull;

public interface Resolver {

    @NotNull
    UploadState resolve(@NotNull TransferTarget target);

}
