// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package config

import ru.brisarex.geo.mapssdk.eventbus.EventBus

/** The map page's settings: the bus its messages go to. */
class WebViewSettings(val eventBus: EventBus)

/** The SDK's bundled map assets (none in the stand-in page). */
class MapAssetsIngester

/** Maps the page's error responses (the stand-in page reports none). */
class ErrorResponseMapper

/** The SDK's image link settings (unused by the stand-in page). */
class LinkTextImageItem

/** The SDK's page message settings (unused by the stand-in page). */
class SendMessageParams
