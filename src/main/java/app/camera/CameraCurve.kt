package app.camera

/**
 * The zoom curve of a camera flight (MapCameraOptions.curve): FlyTo hands [value] to the web map's
 * flyTo as its `curve` option.
 */
class CameraCurve(val value: Double)
