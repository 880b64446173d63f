/*
 * Declares one interface of nine methods; seven of them take a String key as their first argument,
 * four return nullable results, and f is generic, returning a caller-chosen T for a reflective
 * Type.
 */
package com.lorrorex.platform.m.d;

import com.lorrorex.platform.model.DistributionManifest;
import com.lorrorex.platform.model.ProjectSettings;
import com.lorrorex.platform.model.h_2;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface a {
    @Nullable
    String[] a(@NotNull String key);

    @Nullable
    String b(@NotNull String key, @NotNull String name);

    void c(@NotNull String key, @Nullable Object data);

    void d(@NotNull String key, @NotNull com.lorrorex.platform.m.e.ProjectData newProjectData);

    void e(@NotNull String key, @NotNull ProjectSettings newProjectSettings);

    @Nullable
    <T> T f(@NotNull String key, @NotNull Type valueClass);

    /**
     * g is the only method here taking a DistributionManifest, the same type
     * ManifestCallback.onSuccess delivers.
     */
    void g(@NotNull DistributionManifest response);

    @Nullable
    String getString(@NotNull String valueClass, @NotNull String orderCode);

    void h(@NotNull String key, @NotNull h_2 suspendIt);
}
