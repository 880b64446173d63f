package com.lorrorex.platform.model;

import java.util.List;

/** A translation distribution's manifest: the files it holds and the languages it has them in. */
public final class DistributionManifest {
    private List<String> files;
    private List<String> languages;

    public List<String> getFiles() {
        return files;
    }

    public List<String> getLanguages() {
        return languages;
    }
}
