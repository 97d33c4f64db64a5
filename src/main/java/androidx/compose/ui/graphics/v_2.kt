package androidx.compose.ui.graphics

/**
 * Shrunk name of androidx.compose.ui.graphics.Color: its companion's colours, named in the order
 * Color declares them (Black, DarkGray, Gray, LightGray, White), and copy.
 */
object v_2 {

    /** Color.LightGray. */
    @JvmField
    val d: Long = Color.LightGray.value.toLong()

    /** Color.White. */
    @JvmField
    val e: Long = Color.White.value.toLong()

    /** color.copy(alpha = alpha), the colour given as a Color or its packed Long. */
    @JvmStatic
    fun b(color: Any, alpha: Float): Color = (if (color is Color) color else Color((color as Long).toULong())).copy(alpha = alpha)
}
