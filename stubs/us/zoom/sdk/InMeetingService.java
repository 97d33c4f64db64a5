// Stand-in for us.zoom.sdk.InMeetingService of the Zoom Meeting SDK (not served): listeners and the
// current meeting's facts kept by the stand-in meeting service.
package us.zoom.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingService {

    final CopyOnWriteArrayList<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    long currentMeetingNumber;
    boolean webinar;

    public void addListener(InMeetingServiceListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public long getCurrentMeetingNumber() {
        return currentMeetingNumber;
    }

    public boolean isWebinarMeeting() {
        return webinar;
    }

    public void leaveCurrentMeeting(boolean end) {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(end);
    }
}
