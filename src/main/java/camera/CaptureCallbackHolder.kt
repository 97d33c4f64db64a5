package camera

import android.hardware.camera2.CameraCaptureSession

/**
 * A capture callback handed on to the one it wraps (as camera2's executor wrapper of a capture
 * callback holds it): maps/data/room/RoomMapsTask's last kind reports a lost buffer to it.
 */
class CaptureCallbackHolder(val callback: CameraCaptureSession.CaptureCallback)
