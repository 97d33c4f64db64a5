package com.syrefen.streams.data

import com.syrefen.api.mobile.entities.Stream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stream shown for an event: the picked one while the event has it, else the first known one.
 */
@RunWith(RobolectricTestRunner::class)
class SelectedStreamTest {

    private val hall = Stream.Hls(1, "Hall", Stream.Hls.Settings("https://video.example/1.m3u8"))
    private val room = Stream.Zoom(2, "Room", Stream.Zoom.Settings(123456789, null))

    @Test
    fun pickedOrFirst() {
        val streams = listOf(Stream.Unknown, hall, room)
        assertEquals(room, streams.selected(2))
        assertEquals(hall, streams.selected(3))
        assertEquals(hall, streams.selected(null))
        assertEquals(hall, streams.selected(-1))
        assertNull(listOf(Stream.Unknown).selected(null))
    }
}
