/*
 * Supplies three non-null build strings: the build type, the package name and the version name.
 */
package com.zenleza.mockup.contracts;

import org.jetbrains.annotations.NotNull;

public interface ResourceNames {

    @NotNull
    String getBuildType();

    @NotNull
    String getPackageName();

    @NotNull
    String getVersionName();

}
