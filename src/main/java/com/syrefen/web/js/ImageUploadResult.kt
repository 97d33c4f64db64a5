package com.syrefen.web.js

import kotlinx.serialization.Serializable

/**
 * What the page's upload callback receives: the server's answer for the uploaded image.
 */
@Serializable
data class ImageUploadResult(val image: String)
