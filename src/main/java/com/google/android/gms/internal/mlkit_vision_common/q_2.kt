package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Point
import kotlin.math.hypot

/** Shrunk name of the floating player's geometry. */
object q_2 {

    /** The distance in px from [from] to ([x], [y]). */
    @JvmStatic
    fun a(from: Point, x: Int, y: Int): Double = hypot((x - from.x).toDouble(), (y - from.y).toDouble())
}
