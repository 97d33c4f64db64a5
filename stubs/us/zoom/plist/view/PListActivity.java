// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/callbacks/TaggedCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.plist.view;

public class PListActivity {
    public static void i(us.zoom.plist.newplist.fragment.ZmRecyclerPListFragment target, us.zoom.proguard.mb0 mb) {}
    public static void j(us.zoom.plist.fragment.PListFragment target, us.zoom.proguard.mb0 mb) {}
}
