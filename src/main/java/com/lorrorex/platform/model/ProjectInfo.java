package com.lorrorex.platform.model;

/**
 * Listener kept in {@link com.lorrorex.platform.SyncSettings}; it declares no callbacks of its own.
 */
public interface ProjectInfo {
}
