package com.syrefen.quests.quest

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on only while a quest is loaded.
 */
internal class QuestFilterCollector(
    private val upstream: FlowCollector<Unit>,
    private val viewModel: QuestViewModel,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Values arriving while no quest is loaded are dropped, not held back.
        if (viewModel.quest.value != null) upstream.emit(value)
    }
}
