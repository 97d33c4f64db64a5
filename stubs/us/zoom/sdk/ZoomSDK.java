// Stand-in for us.zoom.sdk.ZoomSDK of the Zoom Meeting SDK (a host program that no registry serves):
// only the members the app calls. initialize() marks the SDK ready and reports success; the meeting
// service keeps the meeting status in this process, so the app's own join/leave/status code runs.
package us.zoom.sdk;

import android.content.Context;

public final class ZoomSDK {

    private static final ZoomSDK INSTANCE = new ZoomSDK();

    private boolean initialized;
    private final MeetingService meetingService = new MeetingService();

    private ZoomSDK() {
    }

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        initialized = true;
        if (listener != null) {
            listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Null until the SDK is initialized, as in the SDK. */
    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public InMeetingService getInMeetingService() {
        return initialized ? meetingService.inMeetingService : null;
    }
}
