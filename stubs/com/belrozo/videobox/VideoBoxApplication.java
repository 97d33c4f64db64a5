// Stand-in for the Zoom Meeting SDK's application class (com.belrozo is the SDK's own code, not
// served). The app only hands it to NotificationHelper.startForegroundService as a Context.
package com.belrozo.videobox;

import android.app.Application;

public class VideoBoxApplication extends Application {
}
