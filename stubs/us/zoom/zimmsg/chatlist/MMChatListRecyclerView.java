// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (api/ApiLambda) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.zimmsg.chatlist;

public class MMChatListRecyclerView {
    public static void h(String argument, us.zoom.proguard.pm0 item) {}
}
