// Stand-in for us.zoom.sdk.MeetingService of the Zoom Meeting SDK (not served). The SDK would dial
// into the meeting and show its own meeting screens; this stand-in keeps the meeting status here:
// a join with a meeting number goes CONNECTING -> INMEETING, a leave goes DISCONNECTING -> IDLE, and
// every listener hears each change on the calling thread, as the SDK reports on the main thread.
// A join without a display name is held, as the SDK holds a webinar join: the in-meeting listeners
// are asked for the attendee's name and e-mail, and the join goes on (or is dropped) with the answer.
package us.zoom.sdk;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingService {

    private final CopyOnWriteArrayList<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    final InMeetingService inMeetingService = new InMeetingService();

    public void addListener(MeetingServiceListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (params == null || params.meetingNo == null || params.meetingNo.trim().isEmpty()) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        long number;
        try {
            number = Long.parseLong(params.meetingNo.replace(" ", ""));
        } catch (NumberFormatException e) {
            return MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        }
        inMeetingService.currentMeetingNumber = number;
        if (params.displayName == null || params.displayName.isEmpty()) {
            inMeetingService.webinar = true;
            setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
            InMeetingEventHandler handler = (name, email, cancel) -> {
                if (cancel || name == null || name.isEmpty() || email == null || email.isEmpty()) {
                    leaveCurrentMeeting(false);
                    return !cancel;
                }
                setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
                return true;
            };
            for (InMeetingServiceListener listener : inMeetingService.listeners) {
                listener.onJoinWebinarNeedUserNameAndEmail(handler);
            }
            return MeetingError.MEETING_ERROR_SUCCESS;
        }
        inMeetingService.webinar = false;
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    public void leaveCurrentMeeting(boolean end) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE) {
            return;
        }
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
        inMeetingService.currentMeetingNumber = 0;
        inMeetingService.webinar = false;
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        for (MeetingServiceListener listener : listeners) {
            listener.onMeetingStatusChanged(newStatus, MeetingError.MEETING_ERROR_SUCCESS, 0);
        }
    }
}
