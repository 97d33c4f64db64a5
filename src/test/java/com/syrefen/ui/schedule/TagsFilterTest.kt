package com.syrefen.ui.schedule

import com.syrefen.stopApp
import com.syrefen.texts
import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import com.syrefen.ui.schedule.tags.SaveSelectedTagsUseCase
import flow.Flow
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.syrefen.api.StandInServer
import org.junit.ClassRule

import com.syrefen.App
import com.syrefen.data.DataStore
import com.syrefen.domain.TagsCountUseCase
import com.syrefen.domain.TagsUseCase
import com.syrefen.ui.schedule.tags.TagsSelectionModel
import database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * D3: the schedule's tags filter, through its model on the app's Koin: the event's tags become
 * items, a selection is saved for the event and counted, saving it again changes nothing, and
 * clearing it also drops the stored schedule date; the schedule then shows only the sessions of
 * the selected tags (and the fillers).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TagsFilterTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun selectsSavesAndClearsTags() = runBlocking {
        val koin = GlobalContext.get()
        val driver = koin.get<AppDatabase>().driver
        // The tags as the event content update writes them.
        for ((id, name) in listOf(5L to "Design", 6L to "Android")) {
            driver.execute(null, "INSERT INTO tag VALUES (?, 101, 'en', ?, 0, 'VISIBLE_IN_SCHEDULE')", 2) {
                bindLong(0, id)
                bindString(1, name)
            }
        }
        val model = TagsSelectionModel(RuntimeEnvironment.getApplication(), 101)
        val scope = CoroutineScope(Dispatchers.IO)
        // A selection made before the stored one loads gives way to it (none yet for this event).
        model.setSelected(5, true)
        model.start(scope, "en")
        withTimeout(5_000) { model.selectedTagIds.first { it.isEmpty() } }
        val items = withTimeout(5_000) { model.tagItems.first { it.size == 3 } }
        assertEquals(listOf("Android", "Design", "Created by me and favourites"), items.map { it.title })

        model.setSelected(6, true)
        assertTrue(model.saveSelectedTagsUseCase.value.saveTags(101, model.selectedTagIds.value))
        assertEquals(listOf(6L), koin.get<TagsUseCase>().observeTags(101, "en").first())
        val count = koin.get<TagsCountUseCase>().observeTagsCount(101, "en").first()
        assertEquals(2L to 1L, count.totalCount to count.selectedCount)
        withTimeout(5_000) { model.tagItems.first { list -> list.single { it.id == 6L }.isSelected } }
        // The same selection again is not written.
        assertFalse(model.saveSelectedTagsUseCase.value.saveTags(101, listOf(6L, 6L)))

        val store = koin.get<DataStore>().preferences
        store.putString(101, "2026-12-20", "schedule.selectedDate." + DataStore.keySuffix())
        model.clear()
        assertEquals(emptyList<Long>(), koin.get<TagsUseCase>().observeTags(101, "en").first())
        assertNull(store.getString(101, "schedule.selectedDate." + DataStore.keySuffix()))
        scope.cancel()
    }

    @Test
    fun scheduleShowsTheSelectedTagsSessions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        insertRows(
            sessionRow(1, "Opening keynote", 1797759000000, "EVENT"),
            sessionRow(2, "Lunch", 1797768000000, "FILLER"),
            sessionRow(3, "Android talk", 1797775200000, "EVENT"),
            "INSERT INTO tag VALUES (6, 101, 'en', 'Android', 0, 'VISIBLE_IN_SCHEDULE')",
            "INSERT INTO sessionTag VALUES (101, 3, 6, 0)",
        )
        runBlocking { koin.get<SaveSelectedTagsUseCase>().saveTags(101, listOf(6L)) }

        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = texts(activity.window.decorView)
            if ("Android talk" in texts) return@repeat
            Thread.sleep(20)
        }
        // The tagged session and the filler stay; the untagged session is filtered out.
        assertEquals(listOf("Lunch\u200A", "Android talk"), texts.filter { it in listOf("Opening keynote", "Lunch\u200A", "Android talk") })
    }

}
