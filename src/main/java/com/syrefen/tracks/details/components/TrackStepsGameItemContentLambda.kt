/*
 * Draws one row of a lazy list of track steps. It builds change flags for the item scope and the
 * index and skips the row when neither has changed. Otherwise it casts the item at the index to
 * TrackStep and remembers a click callback tied to the callback and the step. It then passes the
 * step, the index, the size of steps and that callback to the row call.
 */
package com.syrefen.tracks.details.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import com.syrefen.tracks.details.TrackStep
import com.google.android.gms.internal.mlkit_vision_common.I2_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class TrackStepsGameItemContentLambda(
    private val items: List<Any>,
    private val steps: List<Any>,
    private val onStepClick: Function1<TrackStep, Unit>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        // Change flags for the item scope and the index
        var dirty = p4
        if ((p4 and 6) == 0) {
            dirty = (if ((p3 as m_2).changed(p1)) 4 else 2) or p4
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if ((p3 as m_2).changed(p2)) 32 else 16)
        }
        // 0x93 keeps bits 0x80, 0x10, 0x2 and 0x1, and 146 is 0x92. For example, p4 = 0x80 with
        // both inputs unchanged gives 0x80|16|2 = 0x92, so the row is skipped. With p4 = 0 there
        // is no 0x80 bit, so the row is always drawn.
        if ((dirty and 0x93) == 146 && (p3 as m_2).skipping) {
            (p3 as m_2).skipToGroupEnd()
        } else {
            // This throws if the item at p2 is not a TrackStep or if p2 is out of range for items.
            val step = items[p2] as TrackStep
            val composerImpl = p3 as m_2
            composerImpl.startReplaceGroup(1263940682)
            // The total is the size of steps, not of items, so the two lists may differ in length.
            val total = steps.size
            composerImpl.startReplaceGroup(1149154155)
            // Reuse the remembered click callback unless its inputs changed
            val invalid = composerImpl.changed(onStepClick) or composerImpl.changed(step)
            var remembered = composerImpl.rememberedValue()
            // A new callback is built only when onStepClick or the step has changed, or when the
            // slot is still empty. Otherwise the stored instance is reused.
            if (invalid || remembered === Composer.Empty) {
                remembered = StepClickAction(onStepClick, step, 1)
                composerImpl.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<Unit>
            // This closes the inner group opened for the remembered slot. It must come before the
            // outer group is ended.
            composerImpl.endReplaceGroup()
            // Only the index flag bits (dirty and 0x70) are passed on; the item scope's bits are
            // dropped.
            I2_2.c(step, p2, total, onClick, null, composerImpl, dirty and 0x70)
            composerImpl.endReplaceGroup()
        }
    }
}
