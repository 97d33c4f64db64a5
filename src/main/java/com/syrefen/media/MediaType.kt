package com.syrefen.media

/**
 * The kind of a media item: it picks the player's audio content type, the audio label and the
 * audio backdrop, and whether picture-in-picture is allowed.
 */
enum class MediaType {
    Video,
    Audio,
}
