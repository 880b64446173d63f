/*
 * Four block states; BlockStatusMap indexes its table by their ordinals.
 */
package com.zenleza.mockup.blockstatus;

public enum BlockStatus {
    COMMON,
    COMMON_WITH_PROGRESS,
    EXPIRED,
    COMMON_WITH_FREE_BLOCK
}
