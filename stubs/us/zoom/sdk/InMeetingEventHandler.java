// Stand-in for us.zoom.sdk.InMeetingEventHandler of the Zoom Meeting SDK (not served): the handler
// the SDK gives the app when a webinar needs the attendee's name and e-mail before joining.
package us.zoom.sdk;

public interface InMeetingEventHandler {
    boolean setRegisterWebinarInfo(String name, String email, boolean cancel);
}
