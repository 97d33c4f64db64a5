package ru.brisarex.geo.data

/**
 * What a map event of the web view reports (MapCommonEvent.eventType): the camera's zoom, move and
 * rotate phases, and clicks on the map, a marker or a cluster.
 */
enum class MapEventType {
    None,
    Zoom,
    ZoomStart,
    ZoomEnd,
    Move,
    MoveStart,
    MoveEnd,
    Rotate,
    RotateStart,
    RotateEnd,
    OnMapClicked,
    OnMapLongClicked,
    OnMarkerClicked,
    OnClusterClicked,
}
