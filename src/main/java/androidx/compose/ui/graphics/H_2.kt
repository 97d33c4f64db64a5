package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Rect

/**
 * Shrunk name of functions of androidx.compose.ui.graphics (ColorKt, RectangleShapeKt,
 * RectHelper_androidKt, AndroidMatrixConversions). A Color travels as its packed Long value, as in
 * the shrunk callers.
 */
object H_2 {

    /** RectangleShape. */
    @JvmField
    val a: Shape = RectangleShape

    /** Color(argb): the packed value of the colour of the 0xAARRGGBB [argb]. */
    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()

    /** Matrix.setFrom(matrix): writes [matrix] into the compose matrix [values]. */
    @JvmStatic
    fun D(matrix: android.graphics.Matrix, values: FloatArray) = Matrix(values).setFrom(matrix)

    /** Color.toArgb() of the packed colour [color]. */
    @JvmStatic
    fun J(color: Long): Int = Color(color.toULong()).toArgb()

    /** Rect.toComposeRect(). */
    @JvmStatic
    fun L(rect: android.graphics.Rect): Rect = rect.toComposeRect()
}
