/*
 * Event holding an OpenZoomMeetingAction, which calls openZoomMeeting when invoked.
 */
package com.syrefen.streams.ui.streams;

public final class OpenStreamEvent {
    public final OpenZoomMeetingAction joinAction;

    public OpenStreamEvent(OpenZoomMeetingAction joinAction) {
        this.joinAction = joinAction;
    }
}
