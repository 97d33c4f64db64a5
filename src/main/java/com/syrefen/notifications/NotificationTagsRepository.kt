/*
 * Holds the set of notification tags in a StateFlow and persists it as a JSON array in shared
 * preferences under DISK_KEY. The constructor loads the saved set once. Every mutator switches to
 * IO, then computes the new set from the current value while holding a mutex, and hands it to
 * setTags. setTags publishes the new set to collectors and then writes it to disk.
 */
package com.syrefen.notifications

import com.syrefen.api.common.ApiJson
import com.syrefen.app.Preferences
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.SetSerializer

internal class DefaultNotificationTagsRepository(
    private val preferences: Preferences,
) : NotificationManager2 {
    override val tags = MutableStateFlow(setOf<NotificationTag>())
    private val mutex = Mutex()

    init {
        try {
            // An absent key decodes as "[]", giving an empty set.
            val tagsString = preferences.sharedPreferences.getString(DISK_KEY, null) ?: "[]"
            Logger2.debug(TAG, "Notification tags are loaded from disk: $tagsString")
            tags.value = ApiJson.json.decodeFromString(SetSerializer(NotificationTag.serializer()), tagsString)
        } catch (e: Throwable) {
            Logger2.log(TAG, 4, "Unable to load notification tags from disk", e)
        }
    }

    /**
     * Callers must hold the mutex; the flow is updated before the asynchronous apply() write, so
     * collectors see the change before it reaches disk.
     */
    private suspend fun setTags(setOfTags: Set<NotificationTag>) {
        withContext(Dispatchers.IO) {
            tags.value = setOfTags
            preferences.sharedPreferences.edit()
                .putString(DISK_KEY, ApiJson.json.encodeToString(SetSerializer(NotificationTag.serializer()), setOfTags))
                .apply()
        }
    }

    override suspend fun add(tag: NotificationTag) {
        withContext(Dispatchers.IO) {
            // The lock makes reading tags.value and writing the result one step; without it, two
            // concurrent adds could each miss the other's tag.
            mutex.withLock { setTags(tags.value + tag) }
        }
    }

    override suspend fun addAll(setOfTags: Collection<NotificationTag>) {
        withContext(Dispatchers.IO) {
            mutex.withLock { setTags(tags.value + setOfTags) }
        }
    }

    override suspend fun remove(tag: NotificationTag) {
        withContext(Dispatchers.IO) {
            // Removing a tag that is absent leaves the set unchanged but still rewrites it to
            // disk.
            mutex.withLock { setTags(tags.value - tag) }
        }
    }

    override suspend fun replace(tagToKeep: NotificationTag) {
        withContext(Dispatchers.IO) {
            // Drops every tag matching the pattern, then adds the kept one
            val pattern = Regex("language-.+")
            // Example: {language-en, sports} with tagToKeep language-de gives {sports,
            // language-de}; a tag named exactly "language-" is kept because the pattern needs at
            // least one more character.
            mutex.withLock { setTags(tags.value.filterNot { pattern.matches(it.name) }.toSet() + tagToKeep) }
        }
    }

    private companion object {
        const val TAG = "NotificationTags"
        /**
         * Changing this key orphans the saved tags, and the next load starts empty.
         */
        const val DISK_KEY = "notifications.tags"
    }
}
