// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/workers/TaskRunner2) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package com.belrozo.videobox.view.sip.coverview;

public class PBXVoicemailListCoverView {
    public static void p(com.belrozo.videobox.sip.server.CmmSIPVoiceMailItem item, PBXVoicemailListCoverView target, us.zoom.proguard.v41 listener) {}
}
