// Stand-in for us.zoom.sdk.InMeetingServiceListener of the Zoom Meeting SDK (not served): the
// webinar registration callback only.
package us.zoom.sdk;

public interface InMeetingServiceListener {
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
}
