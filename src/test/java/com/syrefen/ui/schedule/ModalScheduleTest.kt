package com.syrefen.ui.schedule

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.texts
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.db.FavoriteType
import com.syrefen.favorites.FavoritesRepository
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D5: the schedule of one tag and of one location, opened by its Flow key in the activity: the
 * name over that tag's or location's sessions in time order, favourites starred.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ModalScheduleTest {

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheSessionsOfATagAndOfALocation() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        // The schedule as the event content update writes it; 09:30 is 34200000 ms after midnight GMT.
        insertRows(
            "INSERT INTO session VALUES (1, 101, 'en', 'Opening keynote', 34200000, 34200000, 37800000, 37800000, NULL, NULL, NULL, NULL, 'REPORT', 0)",
            "INSERT INTO session VALUES (2, 101, 'en', 'Building for offline', 39600000, 39600000, 43200000, 43200000, NULL, NULL, NULL, NULL, 'REPORT', 0)",
            "INSERT INTO session VALUES (3, 101, 'en', 'Lunch', 43200000, 43200000, 46800000, 46800000, NULL, NULL, NULL, NULL, 'FILLER', 0)",
            "INSERT INTO tag VALUES (5, 101, 'en', 'Android', 0, 'VISIBLE_IN_SCHEDULE')",
            "INSERT INTO sessionTag VALUES (101, 2, 5, 0)",
            "INSERT INTO sessionTag VALUES (101, 1, 5, 1)",
            "INSERT INTO location VALUES (9, 101, 'en', 'Cafe', 0, NULL, NULL, NULL)",
            "INSERT INTO sessionLocation VALUES (101, 3, 9, 0)",
        )
        runBlocking { koin.get<FavoritesRepository>().setFavorite(101, FavoriteType.SESSION, 2, true) }

        Flow.get(activity).set(ModalScheduleScreen(101, 5, ModalScheduleType.TAG))
        val byTag = screenTexts(activity) { "Android" in it }
        assertEquals(
            listOf("Android", "09:30\u201310:30  Opening keynote", "11:00\u201312:00  Building for offline \u2605"),
            byTag.dropWhile { it != "Android" }.take(3)
        )

        Flow.get(activity).set(ModalScheduleScreen(101, 9, ModalScheduleType.LOCATION))
        val byLocation = screenTexts(activity) { "Cafe" in it }
        assertEquals(listOf("Cafe", "12:00\u201313:00  Lunch"), byLocation.dropWhile { it != "Cafe" }.take(2))
    }
}
