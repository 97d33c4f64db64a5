// Stand-in for us.zoom.sdk.MeetingError of the Zoom Meeting SDK (not served): the result codes used.
package us.zoom.sdk;

public interface MeetingError {
    int MEETING_ERROR_SUCCESS = 0;
    int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 1;
    int MEETING_ERROR_INVALID_ARGUMENTS = 99;
}
