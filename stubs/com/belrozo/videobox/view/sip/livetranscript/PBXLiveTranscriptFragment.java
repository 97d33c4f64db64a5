// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/workers/TaskRunner2, app/tasks2/FocusChangeDispatcher) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package com.belrozo.videobox.view.sip.livetranscript;

public class PBXLiveTranscriptFragment {
    public static void S3(String text, java.util.List<?> lines, PBXLiveTranscriptFragment target) {}
    public static void V3(PBXLiveTranscriptFragment target, android.view.View view, boolean focused) {}
}
