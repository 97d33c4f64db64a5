package com.syrefen.profile.ui.info

import com.syrefen.profile.data.Profile2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * The operators of the shared flow switch (attendees' FlowCollectorSwitch) that the personal info
 * reads through: 24 maps each profile to its info text, 25 drops empty titles, any other case
 * drops empty info texts. Each collect collects [upstream] once through that collector.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> OperatorFlow(upstream: Flow<*>, caseIndex: Int): Flow<T> = flow {
    when (caseIndex) {
        24 -> (upstream as Flow<Profile2>).collect(ProfileInfoCollector(this as FlowCollector<String>))
        25 -> (upstream as Flow<String>).collect(NonEmptyStringFilter(this as FlowCollector<String>))
        else -> (upstream as Flow<CharSequence>).collect(NonEmptyCharSequenceFilter(this as FlowCollector<CharSequence>))
    }
}
