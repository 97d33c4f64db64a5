/*
 * Invokes the stored callback for keys 0 and 1. Any other key casts the stored value to a rating
 * block and passes it to e6_2.a.
 */
package com.syrefen.dashboard.rating

import com.syrefen.api.mobile.entities.DashboardBlock
import com.google.android.gms.internal.mlkit_vision_barcode.e6_2

class RatingClickLambda(private val key: Int, private val string: Any) : () -> Any? {
    override public fun invoke(): Any? =
        when (key) {
            0 -> (string as Function0<Unit>).invoke()
            1 -> (string as Function0<Unit>).invoke()
            else -> e6_2.a(string as DashboardBlock.Rating)
        }
}
