// Stand-in for us.zoom.sdk.JoinMeetingParams of the Zoom Meeting SDK (not served): the join fields.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String displayName;
    public String meetingNo;
    public String password;
    public String vanityID;
}
