// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (io/sentry/MultiTaskCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.uicommon.widget.view;

public class ZMTextView {
    public static void b(ZMTextView target, us.zoom.proguard.zf2.a_2 listener, String event, String maxRate) {}
}
