/*
 * Handles activity pause and resume events for a `HandlerService`, with `mode` choosing the path.
 * On pause it logs the event time, posts a `ServiceCallbackTask` to run two seconds later, and may
 * cancel the session tracker's delayed task. On resume it may reset the session tracker to the
 * resume time, then withdraws any pending pause callback. It also clears the backgrounded
 * preference and the service's `enabled` flag, and asks the refresh scheduler to schedule a run at
 * the current wall-clock time. Pause and resume are linked only through the callback stored on the
 * shared `apiHelper`.
 */
package app.measurement;

import app.dispatch3.RefreshScheduler;
import app.tracking.SessionTracker;

public final class ActivityLifecycleTask implements Runnable {
    /**
     * 0 runs the pause path; any other value runs the resume path.
     */
    public final int mode;
    public final HandlerService service;
    /**
     * Event time supplied by the creator. It is logged on both paths, becomes the callback's
     * `activityTime` on pause, and becomes the tracker's start time on resume.
     */
    public final long timestamp;


    public ActivityLifecycleTask(HandlerService handlerService, long time, int mode) {
        this.mode = mode;
        this.timestamp = time;
        this.service = handlerService;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                HandlerService service = this.service;
                service.releaseHandler();
                service.initHandler();
                ServiceComponent serviceComponent = service.getServiceComponent();
                long time = this.timestamp;
                Long valueOf = Long.valueOf(time);
                serviceComponent.verboseLog.logWithValue(valueOf, "Activity paused, time");
                com.google.android.gms.common.api.d_2 apiHelper = service.apiHelper;
                HandlerService helperService = (HandlerService) apiHelper.v;
                ((ComponentFactory) helperService.owner).clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The wall-clock time at scheduling goes into the callback's `timestamp`, and the
                // pause event time goes into its `activityTime`.
                ServiceCallbackTask callbackTask = new ServiceCallbackTask(apiHelper, currentTimeMillis, time);
                // Kept on the shared helper so that a later resume can find this callback and
                // remove it.
                apiHelper.u = callbackTask;
                // If a resume arrives within 2000 ms, the resume path removes this callback before
                // it runs.
                helperService.apiClient.postDelayed(callbackTask, 2000L);
                if (((ComponentFactory) service.owner).config.isActive()) {
                    ((DelayedTask) service.sessionTracker.delayedTask).cancel();
                }
                return;
            }
            default: {
                HandlerService service = this.service;
                service.releaseHandler();
                service.initHandler();
                ServiceComponent serviceComponent = service.getServiceComponent();
                long time = this.timestamp;
                Long valueOf = Long.valueOf(time);
                serviceComponent.verboseLog.logWithValue(valueOf, "Activity resumed, time");
                ComponentFactory componentFactory = (ComponentFactory) service.owner;
                SessionTracker tracker = service.sessionTracker;
                // The feature flag decides which condition allows the tracker reset: the service's
                // in-memory `enabled` flag, or the persisted backgrounded preference.
                if (componentFactory.config.isFlagEnabled(null, FeatureFlags.resumeFlag)) {
                    if (componentFactory.config.isActive() || service.enabled) {
                        ((HandlerService) tracker.service).releaseHandler();
                        ((DelayedTask) tracker.delayedTask).cancel();
                        // Start and last-update times both become the resume time, so the new
                        // session begins with zero elapsed time.
                        tracker.startTime = time;
                        tracker.lastUpdateTime = time;
                    }
                } else if (componentFactory.config.isActive() || service.getCacheStore().backgrounded.getValue()) {
                    ((HandlerService) tracker.service).releaseHandler();
                    ((DelayedTask) tracker.delayedTask).cancel();
                    tracker.startTime = time;
                    tracker.lastUpdateTime = time;
                }
                com.google.android.gms.common.api.d_2 apiHelper = service.apiHelper;
                HandlerService helperService = (HandlerService) apiHelper.v;
                helperService.releaseHandler();
                ServiceCallbackTask pendingTask = (ServiceCallbackTask) apiHelper.u;
                // Null when no pause has scheduled a callback yet, such as on the first resume.
                if (pendingTask != null) {
                    helperService.apiClient.removeCallbacks(pendingTask);
                }
                // Cleared here so that, with the flag off, the next resume resets the tracker only
                // if the config is active.
                helperService.getCacheStore().backgrounded.setValue(false);
                helperService.releaseHandler();
                helperService.enabled = false;
                RefreshScheduler refreshTask = service.refreshTask;
                HandlerService refreshService = (HandlerService) refreshTask.service;
                refreshService.releaseHandler();
                ComponentFactory refreshFactory = (ComponentFactory) ((HandlerService) refreshTask.service).owner;
                // Scheduling happens only while the owning factory reports itself enabled;
                // otherwise resume skips the refresh.
                if (refreshFactory.isEnabled()) {
                    refreshFactory.clock.getClass();
                    refreshTask.schedule(System.currentTimeMillis(), false);
                }
                return;
            }
        }
    }
}
