// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not
// served): the current meeting's context, with the members the app reads.
package com.belrozo.videobox.confapp;

public final class CmmConfContext {

    private final String myScreenName;
    private final String myEmail;
    private final boolean webinar;

    public CmmConfContext(String myScreenName, String myEmail, boolean webinar) {
        this.myScreenName = myScreenName;
        this.myEmail = myEmail;
        this.webinar = webinar;
    }

    public String getMyScreenName() {
        return myScreenName;
    }

    public String getMyEmail() {
        return myEmail;
    }

    public boolean isWebinar() {
        return webinar;
    }
}
