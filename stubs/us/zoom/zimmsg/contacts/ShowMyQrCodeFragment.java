// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/callbacks/TaggedCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.zimmsg.contacts;

public class ShowMyQrCodeFragment {
    public static class c_2 {
        public interface a_2 {
            void a();
        }
    }

    public static void S3(ShowMyQrCodeFragment target) {}
}
