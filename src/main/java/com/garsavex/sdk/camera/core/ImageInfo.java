package com.garsavex.sdk.camera.core;

/** What is known of a camera frame besides its pixels. */
public interface ImageInfo {
}
