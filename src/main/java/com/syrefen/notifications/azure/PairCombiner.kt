/*
 * Packs the latest tags and token into one Pair, the combining function given to combine in the
 * subscribe pipeline.
 */
package com.syrefen.notifications.azure

import com.syrefen.notifications.NotificationTag

internal class PairCombiner : suspend (Collection<NotificationTag>, String) -> Pair<Collection<NotificationTag>, String> {
    override suspend fun invoke(tags: Collection<NotificationTag>, token: String): Pair<Collection<NotificationTag>, String> {
        return Pair(tags, token)
    }
}
