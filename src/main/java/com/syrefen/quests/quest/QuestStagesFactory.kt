/*
 * Builds a new Koin parameter holder on every invoke. The holder has one parameter: a QuestInfo
 * copied field by field from the quest key. Its size is the result of S_2.c on sizeProvider, taken
 * again on each call rather than stored.
 */
package com.syrefen.quests.quest

import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import flow.o_2

internal class QuestStagesFactory(private val quest: QuestKey, private val sizeProvider: o_2) : () -> DefinitionParameters {

    /**
     * Because the holder has a single parameter, a definition that reads these parameters finds
     * the QuestInfo at index 0.
     */
    override fun invoke() = DefinitionParameters(

        arrayListOf<Any?>(
            QuestInfo(
                quest.questId,
                quest.title,
                quest.mode,
                quest.source,
                S_2.c(sizeProvider),
                quest.trackId,
                quest.subtitle
            )
        )
    )
}
