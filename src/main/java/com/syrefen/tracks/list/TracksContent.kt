/*
 * Holds the arguments of a tracks screen call so the composer can run that call again. Invoking it
 * forwards the stored state, title, back flag and callbacks, plus the stored changed flags, to
 * L2_2.c.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.syrefen.tracks.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.google.android.gms.internal.mlkit_vision_common.L2_2

class TracksContent(
    val state: TracksViewState,
    val title: String,
    val showBack: Boolean,
    val onRefresh: suspend () -> Unit,
    val onReload: () -> Unit,
    val onAuthorizeClick: () -> Unit,
    val onTrackClick: (Long) -> Unit,
    val onBackClick: () -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        // The Int passed in by the composer is ignored. Because changed is ORed with 1 before
        // updateChangedFlags, the forwarded flags always have their lowest bit set.
        L2_2.c(
            state,
            title,
            showBack,
            onRefresh,
            onReload,
            onAuthorizeClick,
            onTrackClick,
            onBackClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
