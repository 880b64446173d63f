/*
 * Enumerates three outcomes whose ordinals follow declaration order: FAILURE is 0, RETRY is 1 and
 * SUCCESS is 2.
 */
package com.zenleza.mockup.network.result;

public enum OperationResult {
    FAILURE,
    RETRY,
    SUCCESS,
}
