// Stand-in for an internal class of the Zoom Meeting SDK (com.belrozo is the SDK's own code, not served):
// only the members that the app's shared dispatchers (io/sentry/MultiTaskCallback) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package com.belrozo.videobox.ptapp;

public class ZMsgProtos {
    public static final class OneChatAppShortcut {
    }
}
