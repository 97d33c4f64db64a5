// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package command

/** A command for the map held back until the map is idle. */
interface MapCommand

/** The command that aborts the held-back ones. */
object MapCommandAbort : MapCommand
