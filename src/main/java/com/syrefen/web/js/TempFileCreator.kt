package com.syrefen.web.js

import java.io.File

/**
 * Temporary files for images on their way to an upload.
 */
object TempFileCreator {
    /** A new empty file in the temporary directory, deleted when the process ends. */
    fun create(): File = File.createTempFile("upload", ".tmp").apply { deleteOnExit() }
}
