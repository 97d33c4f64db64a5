/*
 * Runnable with two actions on the service's MeasurementCore (its field a). Kind 0 enqueues a
 * TaskRunner2 carrying the callback and a freshly built AppInfo, and any other kind reports the
 * core's enabled flag to the callback.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.tasks.TaskRunner2;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final com.google.android.gms.internal.measurement.S_2 callback;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(AppMeasurementDynamiteService service,
                com.google.android.gms.internal.measurement.S_2 callback,int kind) {
        this.kind = kind;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceClient client = this.service.a.getServiceClient();
                // The thread and initialization checks run before buildAppInfo, which is called
                // with false.
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppInfo appInfo = client.buildAppInfo(false);
                client.enqueue(new TaskRunner2(13, client, appInfo, this.callback, false));
                return;
            default:
                AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
                MeasurementUtils utils = appMeasurementDynamiteService.a.utils;
                // The utils instance goes through requireComponent before it is used.
                MeasurementCore.requireComponent(utils);
                MeasurementCore core = appMeasurementDynamiteService.a;
                // A null enabledFlag is reported as false.
                boolean flag = core.enabledFlag != null && core.enabledFlag;
                utils.sendBoolean(this.callback, flag);

        }
    }
}
