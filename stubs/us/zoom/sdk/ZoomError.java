// Stand-in for us.zoom.sdk.ZoomError of the Zoom Meeting SDK (not served): the result codes used.
package us.zoom.sdk;

public interface ZoomError {
    int ZOOM_ERROR_SUCCESS = 0;
    int ZOOM_ERROR_INVALID_ARGUMENTS = 1;
    int ZOOM_ERROR_ILLEGAL_APP_KEY_OR_SECRET = 2;
    int ZOOM_ERROR_NETWORK_UNAVAILABLE = 3;
}
