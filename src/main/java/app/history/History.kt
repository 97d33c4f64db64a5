/*
 * Wraps a list of entries with a kind number. Kind 1 must be non-empty and gets its own string
 * form. The class also parses a tag-length byte payload into caption formats, falling back to
 * entries when no tag 134 record appears.
 */
package app.history

import com.google.android.exoplayer2.y_2
import com.google.android.exoplayer2.z_2
import flow.k_2
import io.sentry.internal.debugmeta.c_2
import parsing.ByteArrayReader

class History(val entries: List<Any?>, val kind: Int) {

    init {
        // Kind 1 is a history and needs at least one entry
        if (kind == 1 && entries.isEmpty()) {
            throw IllegalArgumentException("History may not be empty")
        }
    }

    /**
     * Kind 1 copies entries into an array for o_2.h; any other kind gives Object's default string.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> kotlin.collections.o_2.h(entries.toTypedArray())
            else -> super.toString()
        }
    }

    fun toList(): List<Any?> {
        return kotlin.collections.u_2.f0(entries)
    }

    fun asFlow(): k_2 {
        return k_2(entries)
    }

    fun parseCaptionFormats(mediaInfo: c_2): List<Any?> {
        var captionFormats = entries
        val data = ByteArrayReader(mediaInfo.w as ByteArray)
        while (data.bytesLeft() > 0) {
            val boxType = data.readUnsignedByte()
            val payloadSize = data.readUnsignedByte()
            // boxEnd is fixed before the payload is read, so setPosition skips any unread bytes of
            // every record; if several records carry tag 134, the last one wins.
            val boxEnd = data.position + payloadSize

            if (boxType == 134) {
                val formats = ArrayList<z_2>()
                val reserved = data.readUnsignedByte()
                // Only the low five bits count services, so 0xE2 gives 2.
                val captionServiceCount = reserved and 0x1f

                for (i in 0 until captionServiceCount) {
                    val serviceTag = data.readString(3, com.google.common.base.d_2.c)
                    val captionTypeByte = data.readUnsignedByte()
                    val isDigitalService = captionTypeByte and 0x80 != 0
                    val mimeType: String
                    val accessibilityChannel: Int

                    // The top bit selects cea-708 with the low six bits as the channel: 0x85 gives
                    // channel 5, while 0x05 gives cea-608 on channel 1.
                    if (isDigitalService) {
                        mimeType = "application/cea-708"
                        accessibilityChannel = captionTypeByte and 0x3F
                    } else {
                        mimeType = "application/cea-608"
                        accessibilityChannel = 1
                    }

                    val priorityByte = data.readUnsignedByte()
                    data.skipBytes(1)

                    val initializationData: List<ByteArray>? = if (isDigitalService) {
                        val isBestForLanguage = priorityByte and 0x40 != 0
                        listOf(byteArrayOf(if (isBestForLanguage) 1 else 0))
                    } else {
                        null
                    }

                    val format = y_2().apply {
                        k = mimeType
                        c = serviceTag
                        C = accessibilityChannel
                        m = initializationData
                    }.let(::z_2)
                    formats.add(format)
                }
                captionFormats = formats
            }
            data.setPosition(boxEnd)
        }
        return captionFormats
    }

    fun peek(n: Int): Any? {
        // n counts back from the end: with three entries, peek(0) returns the last and peek(2) the
        // first, while 3 or any negative n throws IndexOutOfBoundsException.
        return entries[entries.size - n - 1]
    }
}
