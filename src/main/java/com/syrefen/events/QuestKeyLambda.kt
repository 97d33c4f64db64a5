/*
 * Asks the factory's quest feature, through createQuest, for a quest opened from the menu with the
 * questId from the component's settings.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.createQuest
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource

internal class QuestKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Quest, Long) -> Any {

    /**
     * The component's name is passed as skipImportMessage.
     */
    override suspend fun invoke(component: EventComponent.Quest, eventId: Long): Any =
        factory.questFeature.value.createQuest(
            source = QuestSource.MENU,
            skipImportMessage = component.name,
            mode = QuestMode.Quest,
            id = component.settings.questId,
        )
}
