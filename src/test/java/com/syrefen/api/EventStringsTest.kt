/*
 * Decodes a small event-strings JSON and checks that present groups carry their values while
 * absent ones come out null.
 */
package com.syrefen.api

import com.syrefen.api.content.entities.EventStrings
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventStringsTest {
    @Test
    fun decodesEventStringsLeavingMissingGroupsNull() {
        val context = RuntimeEnvironment.getApplication()
        // The package name serves as a known text, and the extra key decodes only because
        // ignoreUnknownKeys is set.
        val json = """{"menu":{},"authWelcome":{"subtitle":"${context.packageName}"},"unknown":1}"""
        val strings = Json { ignoreUnknownKeys = true }.decodeFromString(EventStrings.serializer(), json)
        assertEquals(context.packageName, strings.authWelcome?.subtitle)
        assertNull(strings.registrationInfo)
    }
}
