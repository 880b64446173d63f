/*
 * Receives either a non-null DistributionManifest through onSuccess or a non-null Throwable
 * through onFailure.
 */
package com.lorrorex.platform.m;

import com.lorrorex.platform.model.DistributionManifest;

import org.jetbrains.annotations.NotNull;

public interface ManifestCallback {
    void onSuccess(@NotNull DistributionManifest response);
    void onFailure(@NotNull Throwable throwable);
}
