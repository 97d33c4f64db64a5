// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (attendees/ui/details/ActionClickListener) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.uicommon.widget.recyclerview;

public class ZMQuickSearchAdapter {
    public static class h_2 {
    }

    public static void c(us.zoom.uicommon.widget.recyclerview.a_2.c_2 target, ZMQuickSearchAdapter adapter, h_2 item, android.view.View view) {}
}
