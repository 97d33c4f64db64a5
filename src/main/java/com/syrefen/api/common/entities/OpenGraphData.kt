/*
 * Holds a page's Open Graph preview fields as serializable data. Every top-level field defaults to
 * null, so a payload that lacks any of these keys still decodes.
 */
package com.syrefen.api.common.entities

import kotlinx.serialization.Serializable

@Serializable
data class OpenGraphData(
        val title: String? = null,
        val url: String? = null,
        val siteName: String? = null,
        val description: String? = null,
        val image: Image? = null,
        val video: Video? = null
) {

    /**
     * Image and Video require url, so decoding either fails when url is absent.
     */
    @Serializable
    data class Image(
            val url: String,
            val type: String? = null,
            val width: Int? = null,
            val height: Int? = null,
    )

    @Serializable
    data class Video(
            val url: String,
            val type: String? = null,
            val width: Int? = null,
            val height: Int? = null,
            val duration: Long? = null,
    )
}
