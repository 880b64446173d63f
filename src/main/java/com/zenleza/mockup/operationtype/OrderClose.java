package com.zenleza.mockup.operationtype;

/**
 * Contract with one no-argument close operation.
 */
public interface OrderClose {
    void close();
}
