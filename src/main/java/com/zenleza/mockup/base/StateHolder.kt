package com.zenleza.mockup.base

/**
 * Marks the screen that a presenter keeps as the holder of its view state.
 */
interface StateHolder
