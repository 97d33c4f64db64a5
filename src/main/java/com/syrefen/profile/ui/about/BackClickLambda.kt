package com.syrefen.profile.ui.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.google.android.gms.internal.mlkit_vision_common.C_2
import com.google.android.gms.internal.mlkit_vision_common.D_2
import kotlin.jvm.functions.Function2

/**
 * Recomposes one of the two back-click composables, selected by [target],
 * with the change flags captured at creation.
 */
class BackClickLambda(
    private val onBackClick: () -> Unit,
    private val changed: Int,
    private val target: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Only target 0 selects C_2.a; any other value falls through to D_2.a.
        when (target) {
            // The captured flags, with bit 0x1 set, go through updateChangedFlags on every call;
            // p2 is ignored.
            0 -> C_2.a(onBackClick, p1, updateChangedFlags(changed or 0x1))
            else -> D_2.a(onBackClick, p1, updateChangedFlags(changed or 0x1))
        }
    }
}
