// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (io/sentry/MultiTaskCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.zmsg.fragment;

public class MMChatInputFragment {
    public static void S3(MMChatInputFragment target, String text, com.belrozo.videobox.ptapp.ZMsgProtos.OneChatAppShortcut shortcut) {}
}
