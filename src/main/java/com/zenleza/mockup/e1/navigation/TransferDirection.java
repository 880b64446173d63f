/*
 * Direction of a transfer, either IN or OUT; the switch maps index by its ordinal.
 */
package com.zenleza.mockup.e1.navigation;

public enum TransferDirection {
    IN,
    OUT
}
