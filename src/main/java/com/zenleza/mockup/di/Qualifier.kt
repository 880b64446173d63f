/*
 * Data class: qualifiers with equal names are equal and resolve alike.
 */
package com.zenleza.mockup.di

data class Qualifier(val name: String)
