/*
 * Gives the collector a freshly built item list whenever the profile, strings, settings or badges
 * emit. Nothing is emitted until all four sources have emitted once.
 */
package com.syrefen.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class MenuModelItemsFlatMapLatest1 (private val thisMenuModel: MenuModel,) {

    suspend operator fun invoke(collector: FlowCollector<List<Any>>, locale: String) = collector.emitAll(
            combine(
                    thisMenuModel.profileRepository.value.observeProfile(thisMenuModel.eventId),
                    thisMenuModel.eventDetailsSource.value.observeStrings(thisMenuModel.eventId, locale),
                    thisMenuModel.tokenSource.value.observeSettings(thisMenuModel.eventId, locale),
                    thisMenuModel.badgeService.value.badges
            ) { profile, strings, settings, badges ->
                MenuModelItems11(thisMenuModel).invoke(profile, strings, settings, badges)
            }
    )
}
