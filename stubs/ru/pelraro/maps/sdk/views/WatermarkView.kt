// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.pelraro.maps.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** The map provider's watermark over the map. */
class WatermarkView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)

/** Where the watermark stands: its gravity and margins in pixels. */
data class WatermarkParams(val gravity: Int, val left: Int, val right: Int, val top: Int, val bottom: Int)
