// Stand-in for us.zoom.sdk.JoinMeetingOptions of the Zoom Meeting SDK (not served): the meeting UI
// options; the stand-in shows no meeting UI, so they are only kept.
package us.zoom.sdk;

public class JoinMeetingOptions {
    public boolean no_invite;
    public boolean no_share;
    public boolean no_video;
    public boolean no_audio;
    public boolean no_driving_mode;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public long meeting_views_options;
}
