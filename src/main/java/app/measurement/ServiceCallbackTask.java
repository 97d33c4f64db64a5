/*
 * Callback posted with a delay by the pause path of `ActivityLifecycleTask`. When it fires, `run`
 * does no work itself. It wraps itself in a `RunnableDispatcher` and posts that to the service's
 * `Scheduler`, so the follow-up work runs on that scheduler.
 */
package app.measurement;

import dispatch.RunnableDispatcher;

public final class ServiceCallbackTask implements Runnable {
    public final com.google.android.gms.common.api.d_2 owner;
    /**
     * The pause event time, while `timestamp` holds the wall-clock time at which the callback was
     * scheduled.
     */
    public final long activityTime;
    public final long timestamp;

    public ServiceCallbackTask(com.google.android.gms.common.api.d_2 owner, long timestamp, long activityTime) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.activityTime = activityTime;
    }

    @Override
    public final void run() {
        com.google.android.gms.common.api.d_2 apiHelper = this.owner;
        Scheduler scheduler = ((HandlerService) apiHelper.v).getScheduler();
        RunnableDispatcher runnableDispatcher = new RunnableDispatcher(21);
        runnableDispatcher.target = this;
        scheduler.post(runnableDispatcher);
    }
}
