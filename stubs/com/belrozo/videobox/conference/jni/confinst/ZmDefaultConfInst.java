// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not
// served): the default conference instance, which the app asks for the current meeting's context.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmConfContext;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

public final class ZmDefaultConfInst {

    private static final ZmDefaultConfInst INSTANCE = new ZmDefaultConfInst();

    public static ZmDefaultConfInst getDefaultConfInst() {
        return INSTANCE;
    }

    /** The context of the meeting being joined or held; null outside a meeting. */
    public CmmConfContext getConfContext() {
        ZoomSDK sdk = ZoomSDK.getInstance();
        InMeetingService inMeeting = sdk.getInMeetingService();
        if (inMeeting == null || sdk.getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
            return null;
        }
        return new CmmConfContext("", "", inMeeting.isWebinarMeeting());
    }
}
