/*
 * Groups the logo's alignment with its extra left and bottom paddings.
 */
package ru.brisarex.geo.mapssdk

data class LogoConfig(
    val logoAlignment: LogoAlignment,
    val logoAdditionalPaddings: LogoAdditionalPaddings
)
