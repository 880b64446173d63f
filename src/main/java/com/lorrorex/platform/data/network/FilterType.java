package com.lorrorex.platform.data.network;

/**
 * Which downloaded translations a sync keeps.
 */
public enum FilterType {
    ALL
}
