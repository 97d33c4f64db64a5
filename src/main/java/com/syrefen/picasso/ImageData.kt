package com.syrefen.picasso

import java.io.File

/**
 * Represents an image: a [file] on a file system and its server specified [mimeType].
 */
data class ImageData(val file: File, val mimeType: String)
