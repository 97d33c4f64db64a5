package u0

/** Compose's Painter under the name the shrinker gave it (QrLogo's logo painter). */
typealias c_2 = androidx.compose.ui.graphics.painter.Painter
