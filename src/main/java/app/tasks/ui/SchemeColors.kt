package app.tasks.ui

import androidx.compose.material3.ColorScheme

/**
 * The colour scheme's colours the Java task lambdas read, as the packed values the tag takes:
 * ColorScheme's getters carry JVM names Java source can't call.
 */
object SchemeColors {

    @JvmStatic
    fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

    @JvmStatic
    fun onPrimary(scheme: ColorScheme): Long = scheme.onPrimary.value.toLong()

    @JvmStatic
    fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

    @JvmStatic
    fun outlineVariant(scheme: ColorScheme): Long = scheme.outlineVariant.value.toLong()

    @JvmStatic
    fun errorContainer(scheme: ColorScheme): Long = scheme.errorContainer.value.toLong()

    @JvmStatic
    fun onErrorContainer(scheme: ColorScheme): Long = scheme.onErrorContainer.value.toLong()
}
