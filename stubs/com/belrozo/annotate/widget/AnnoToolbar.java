// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not served):
// only the members that the app's shared dispatchers (ui/listeners/LayoutChangeDispatcher) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package com.belrozo.annotate.widget;

public class AnnoToolbar {
    public static void d(AnnoToolbar target, android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {}
}
