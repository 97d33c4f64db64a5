package com.syrefen.view

/**
 * The density bucket of a screen.
 */
enum class Density {
    MDPI,
    HDPI,
    XHDPI,
    XXHDPI,
    XXXHDPI,
}
