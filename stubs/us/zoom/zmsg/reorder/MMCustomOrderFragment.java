// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (io/sentry/MultiTaskCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.zmsg.reorder;

public class MMCustomOrderFragment {
    public static void U3(us.zoom.proguard.f5_2 target, MMCustomOrderFragment fragment, android.view.View view, int menuId) {}
}
