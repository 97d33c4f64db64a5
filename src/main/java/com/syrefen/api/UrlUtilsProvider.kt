package com.syrefen.api

/**
 * Recognises links to YouTube videos.
 */
object UrlUtilsProvider {

    /** A YouTube video link; its second group is the video's id. */
    val youtubeIdPattern = Regex("""^(?:https?://)?(?:www\.|m\.)?(?:youtube\.com/(?:watch\?(?:.*&)?v=|embed/|shorts/|live/)|youtu\.be/)([\w-]*/)?([\w-]{11})""")

    fun isYoutube(url: String): Boolean = youtubeIdPattern.containsMatchIn(url)
}
