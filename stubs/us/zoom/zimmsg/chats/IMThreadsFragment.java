// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/callbacks/TaggedCallback, attendees/ui/details/ActionClickListener) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.zimmsg.chats;

public class IMThreadsFragment {
    public static void k4(IMThreadsFragment target, us.zoom.proguard.mb0 mb) {}
    public static void h4(IMThreadsFragment target, String first, String second, android.view.View view) {}
}
