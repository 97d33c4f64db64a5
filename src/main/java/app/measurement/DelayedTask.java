/*
 * Delayed job whose `target` type depends on `mode`. Mode 0 expects a `SessionTracker`: it updates
 * the tracker with the current elapsed-realtime clock and records the same clock on the factory's
 * chat messages model. Any other mode expects an `Uploader`: it logs the start and then triggers
 * its upload service. A target of the wrong type for the mode fails with a `ClassCastException` in
 * `execute`.
 */
package app.measurement;

import android.os.SystemClock;

import app.media.PlayerWrapper;
import app.tracking.SessionTracker;

public final class DelayedTask  extends AttendeesInteractor {

    public final int mode;
    public final Object target;


    public DelayedTask(Object target, ServiceContext context, int mode) {
        super(context);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0: {
                SessionTracker tracker = (SessionTracker) this.target;
                ((HandlerService) tracker.service).releaseHandler();
                PlayerWrapper wrapper = (HandlerService) tracker.service;
                ((ComponentFactory) wrapper.owner).clock.getClass();
                // Uses `SystemClock.elapsedRealtime()`, which keeps counting during deep sleep and
                // is not changed by wall-clock adjustments.
                tracker.update(SystemClock.elapsedRealtime(), false, false);
                ComponentFactory factory = ((ComponentFactory) wrapper.owner);
                ChatMessagesModel messagesModel = factory.getChatMessagesModel();
                factory.clock.getClass();
                messagesModel.recordTime(SystemClock.elapsedRealtime());
                return;
            }
            default: {
                Uploader uploader = (Uploader) this.target;
                uploader.initHandler();
                ServiceComponent serviceComponent = uploader.getServiceComponent();
                serviceComponent.verboseLog.log("Starting upload from DelayedRunnable");
                uploader.uploadService.upload();
                return;
            }
        }
    }
}
