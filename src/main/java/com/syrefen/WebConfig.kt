package com.syrefen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a web page screen (WebKey) shows its page: the title, whether it is a menu component or a
 * page opened over the current screen, the view style, and whether the url is the page itself or a
 * zipped web app to unpack first.
 */
@Parcelize
data class WebConfig(
    val title: String? = null,
    val componentId: String? = null,
    val mode: Mode = Mode.Modal,
    val isCloseEnabled: Boolean = true,
    val style: Style = Style.Fullscreen,
    val source: Source = Source.Link,
    /** PDF links open in an embedded document viewer rather than in another app. */
    val isPDFFrameEnabled: Boolean = false,
) : Parcelable {

    enum class Mode { Menu, Modal }

    /** Fullscreen shows a FullWebView, Card a CompactWebView. */
    enum class Style { Fullscreen, Card }

    /** Link loads the url, Zip unpacks the web app at the url and loads its index. */
    enum class Source { Link, Zip }
}

/**
 * The settings of a web page screen under the name some callers use.
 */
typealias AppSettings = WebConfig
