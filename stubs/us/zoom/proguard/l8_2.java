// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/dispatch/DispatchRunnable, maps/data/room/RoomMapsTask) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.proguard;

public class l8_2 {
}
