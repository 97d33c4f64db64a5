/*
 * InputStream wrapper that turns IOExceptions from reads and skip into end of stream, so a
 * consumer such as a decoder simply stops. The exception is kept in lastError for the caller to
 * inspect afterwards. Close, mark and reset still throw.
 */
package com.syrefen.picasso

import java.io.IOException
import java.io.InputStream

class SafeInputStream(
    private val delegate: InputStream
) : InputStream() {

    /**
     * Holds only the latest failure and is never reset here.
     */
    var lastError: IOException? = null

    override fun close() {
        delegate.close()
    }

    override fun available(): Int = delegate.available()

    override fun markSupported() = delegate.markSupported()

    override fun mark(readlimit: Int) = delegate.mark(readlimit)

    @Synchronized
    override fun reset() = delegate.reset()

    override fun read(): Int = try {
        delegate.read()
    } catch (e: IOException) {
        lastError = e
        -1
    }

    override fun read(buffer: ByteArray): Int = try {
        delegate.read(buffer)
    } catch (e: IOException) {
        lastError = e
        -1
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = try {
        delegate.read(buffer, offset, length)
    } catch (e: IOException) {
        lastError = e
        -1
    }

    override fun skip(count: Long): Long = try {
        delegate.skip(count)
    } catch (e: IOException) {
        lastError = e
        // Zero bytes skipped is reported instead of throwing.
        0
    }
}
