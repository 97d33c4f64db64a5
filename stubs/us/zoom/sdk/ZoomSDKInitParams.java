// Stand-in for us.zoom.sdk.ZoomSDKInitParams of the Zoom Meeting SDK (not served): the init fields.
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String jwtToken;
    public String domain;
    public boolean enableLog;
}
