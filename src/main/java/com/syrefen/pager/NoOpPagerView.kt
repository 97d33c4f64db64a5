package com.syrefen.pager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A tab text that never shows anything, e.g. the badge of a tab without one.
 */
object NoOpPagerView : PagerView {
    override fun value(): Flow<CharSequence> = emptyFlow()
}
