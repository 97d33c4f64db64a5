/*
 * Draws the body of one track card as a constraint layout inside a column, and hands the title,
 * description, position, total, favorite flag and live flag to the card content. On each
 * composition it caches a measurer, a layout scope, a remeasure flag, a constraint set and a
 * content tracker in the composer, so the same instances survive recompositions. The measure
 * policy, the helpers callback and the content lambda are all built from these cached objects, so
 * they share one set of state.
 */
package com.syrefen.tracks.list

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import com.syrefen.tracks.details.components.TrackLayoutMeasurePolicy

class TrackCardContent(
    val isFavorite: Boolean,
    val position: Int,
    val title: String,
    val isLive: Boolean,
    val total: Int,
    val description: String?
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // The whole body is skipped when changed, masked with 0x11, reads 0x10 and the composer
        // allows skipping.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val fillModifier = Modifier.fillMaxSize()
        // Opens a group that stays open until after the layout is emitted, so every cache call
        // below sits inside it.
        composer.startReplaceableGroup(-2033384074)
        // Default animation spec; evaluated but not used
        tween<Float>()
        composer.startReplaceableGroup(-270254335)
        composer.endReplaceableGroup()
        // The measurer keeps the density it was first created with. Because cache is called with
        // false, a later density change does not rebuild it.
        val localDensity = composer.consume(LocalDensity)
        composer.startReplaceableGroup(-492369756)
        val measurer = composer.cache(false) {
            Measurer(localDensity)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-492369756)
        val scope = composer.cache(false) {
            ConstraintLayoutScope()
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-492369756)
        // This flag is passed to both the measure policy and the helpers callback, so both sides
        // read and write one state instance.
        val remeasureRequesterState = composer.cache(false) {
            mutableStateOf(false)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-492369756)
        val constraintSet = composer.cache(false) {
            ConstraintSetForInlineDsl(scope)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-492369756)
        // The value is always Unit. Because neverEqualPolicy treats every write as a change, each
        // write still updates anything that reads the tracker.
        val contentTracker = composer.cache(false) {
            mutableStateOf(Unit, neverEqualPolicy())
        }
        composer.endReplaceableGroup()
        val measurePolicy = TrackLayoutMeasurePolicy(
            contentTracker,
            measurer,
            constraintSet,
            remeasureRequesterState,
            1
        )
        // Callback built over the remeasure flag and the constraint set. It is passed into the
        // content lambda together with the card fields.
        val onHelpersChanged = `TrackItemKt$Track$2$invoke$$inlined$ConstraintLayout$3`(
            remeasureRequesterState,
            constraintSet
        )
        // The layout's semantics are built from the measurer. Passing false leaves the semantics
        // of descendants unmerged.
        val modifier = fillModifier.semantics(
            false,
            `TrackItemKt$Track$2$invoke$$inlined$ConstraintLayout$4`(measurer)
        )
        // The content is wrapped as a composable lambda under a fixed key in the composer, so new
        // card fields update that lambda rather than creating a separate one.
        MultiMeasureLayout(
            modifier,
            composableLambda(
                composer,
                -1908965773,
                true,
                `TrackItemKt$Track$2$invoke$$inlined$ConstraintLayout$5`(
                    contentTracker,
                    scope,
                    onHelpersChanged,
                    title,
                    description,
                    position,
                    total,
                    isFavorite,
                    isLive
                )
            ),
            measurePolicy,
            composer,
            48,
            0
        )
        // Closes the group opened before the caches. Without this call the composer's start and
        // end groups would not balance.
        composer.endReplaceableGroup()
    }
}
