// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/menu2/MenuClickDispatcher) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package com.belrozo.videobox.confapp.meeting.immersive.share;

public class ZmImmersiveShareCoverView {
    public static void l(ZmImmersiveShareCoverView target, android.view.View v) {}
}
