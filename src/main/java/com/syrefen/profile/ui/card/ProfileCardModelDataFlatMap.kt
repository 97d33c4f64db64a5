/*
 * Watches one profile's text fields by id and turns each map of values into ProfileCardData for
 * the given collector, suspending until the repository flow ends.
 */
package com.syrefen.profile.ui.card

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun ProfileCardModel.flatMapTextValues(collect: FlowCollector<ProfileCardData>, id: Long) {
    // Profile fields that are always requested in addition to the social networks
    val fixed = arrayOf("firstName", "lastName", "imageUrl", "company", "position", "phone",
        "email")

    // A social network whose key equals a fixed field is requested only once, because the keys
    // form a set.
    val keys = fixed.toSet() + socialNetworks

    val valuesFlow = profileRepository.value.observeTextValues(id, keys)

    // Missing company, position or image become empty strings, while missing phone or email stay
    // null. Networks without a stored value are dropped before URL mapping and priority sorting.
    collect.emitAll(valuesFlow.map { values ->
        ProfileCardData(
            name = getFullName(values),
            company = values.getOrDefault("company", ""),
            position = values.getOrDefault("position", ""),
            image = values.getOrDefault("imageUrl", ""),
            networks = socialNetworks
                .mapNotNull { values[it] }
                .mapNotNullUrl(socialNetworkPrefixes)
                .sortedByPriority(::Social, socialNetworkPriorities),
            userId = id,
            phone = values["phone"],
            email = values["email"]
        )
    })
}
