/*
 * Makes a Qualifier: "main".qualifier() equals Qualifier("main").
 */
package com.zenleza.mockup.di

fun String.qualifier(): Qualifier {
    return Qualifier(this)
}
