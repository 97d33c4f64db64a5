package com.syrefen.ui.schedule.tags

import android.content.Context
import com.syrefen.R
import com.syrefen.data.DataStore
import com.syrefen.domain.TagsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent

/**
 * The tags filter of an event's schedule: the event's tags as items, which of them the user
 * selected, saving and clearing the selection.
 */
class TagsSelectionModel(
    val context: Context,
    val eventId: Long,
) : KoinComponent {

    val saveSelectedTagsUseCase: Lazy<SaveSelectedTagsUseCase> = lazy(SaveSelectedTagsUseCaseProvider(this))

    val dataStore: Lazy<DataStore> = lazy(DataStoreProvider(this))

    val tagsUseCase: Lazy<TagsUseCase> = lazy(TagsUseCaseProvider(this))

    val tagsDao: Lazy<TagsDao> = lazy(TagsDaoProvider(this))

    /** The ids the user selected, first those stored for the event. */
    val selectedTagIds = MutableStateFlow<List<Long>>(emptyList())

    /** The items shown: the event's tags, then [createdByMeAndFavorites]. */
    val tagItems = MutableStateFlow<List<TagItem>>(emptyList())

    /** The item that shows only the favourite sessions. */
    val createdByMeAndFavorites = TagItem(
        id = FAVORITES_TAG_ID,
        title = context.getString(R.string.schedule_favorites),
        isSelected = false,
        color = 0,
        eventId = eventId,
    )

    /**
     * Loads the stored selection and follows the event's tags in [locale] while [scope] lives.
     */
    fun start(scope: CoroutineScope, locale: String) {
        flow { ObserveTagsByLocale(this@TagsSelectionModel).invoke(this, locale) }
            .onEach { SyncSelectedTagIds(this).invoke(it) }
            .launchIn(scope)
        flow { SelectedLocaleTagsFlow(this@TagsSelectionModel).invoke(this, locale) }
            .onEach { EmitTagItems(this).invoke(it) }
            .launchIn(scope)
    }

    /** Selects or unselects one tag. */
    fun setSelected(tagId: Long, selected: Boolean) {
        val ids = selectedTagIds.value
        selectedTagIds.value = if (selected) (ids + tagId).distinct() else ids - tagId
    }

    suspend fun save() = SaveSelection(this).invoke()

    suspend fun clear() = ClearSelection(this).invoke()

    companion object {
        const val FAVORITES_TAG_ID = -2L
    }
}
