// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/callbacks/TaggedCallback, io/sentry/MultiTaskCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.uicommon.fragment;

public class ZMTipFragment {
    public static void S3(ZMTipFragment target, us.zoom.proguard.mb0 mb) {}
    public static void R3(ZMTipFragment target, String tag, us.zoom.proguard.mb0 mb) {}
}
