// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/menu2/MenuClickDispatcher) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package com.belrozo.videobox.fragment.settings;

public class h_2 {
    public static class i_2 {
        public static void d(h_2 target, android.view.View v) {}
    }
}
