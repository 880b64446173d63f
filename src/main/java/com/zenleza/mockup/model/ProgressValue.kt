/*
 * Pairs a progress IntPair with a nullable value of any type.
 */
package com.zenleza.mockup.model

class ProgressValue<T>(val progress: IntPair, val value: T?)
