package com.syrefen.pager

import kotlinx.coroutines.flow.Flow

/**
 * A text shown on a pager tab, such as its title or its badge count; empty text shows nothing.
 */
interface PagerView {
    fun value(): Flow<CharSequence>
}
