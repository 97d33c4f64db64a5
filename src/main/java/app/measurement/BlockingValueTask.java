/*
 * Reads one configuration value for the current app id from the host's flag store on a worker
 * thread and puts it into a shared AtomicReference, which the caller waits on. The kind chosen at
 * construction picks the value type: 1 is long, 2 is int, 3 is boolean, 4 is double, and any other
 * value except 0 is string. For these reads, the value is set and notify is called while holding
 * the reference's monitor. Kind 0 instead posts a request to the service client and passes the
 * same reference to the posted task.
 */
package app.measurement;

import android.os.Bundle;

import app.media.PlayerWrapper;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingValueTask implements Runnable {

    /**
     * Selects the branch in run. The no-arg constructor fixes it at 0, so such an instance always
     * takes the service-request branch.
     */
    public final int kind;

    public AnalyticsApi owner;
    public AtomicReference result;

    /**
     * Leaves owner and result null, so both must be assigned before run; otherwise the
     * synchronized block or owner.target throws NullPointerException.
     */
    public BlockingValueTask() {
        kind = 0;
    }

    public BlockingValueTask(final AnalyticsApi owner, final AtomicReference result, final int kind) {
        this.kind = kind;
        this.result = result;
        this.owner = owner;
    }

    private void readLongFlag() {
        synchronized (result) {
            try {
                final MeasurementHost host = (MeasurementHost) owner.target;
                final FlagStore flags = host.flags;
                result.set(flags.getLong(
                        host.getAppInfo().getAppId(), Flags.LONG_VALUE));
            } finally {
                // Runs in finally so a waiting thread wakes even when the lookup throws; in that
                // case the reference keeps its previous content. notify wakes only one waiter.
                result.notify();
            }
        }
    }

    private void readIntFlag() {
        synchronized (result) {
            try {
                final MeasurementHost host = (MeasurementHost) owner.target;
                final FlagStore flags = host.flags;
                result.set(flags.getInt(
                        host.getAppInfo().getAppId(), Flags.INT_VALUE));
            } finally {
                result.notify();
            }
        }
    }

    private void readBoolFlag() {
        synchronized (result) {
            try {
                final MeasurementHost host = (MeasurementHost) owner.target;
                result.set(host.flags.getBoolean(
                        host.getAppInfo().getAppId(), Flags.BOOLEAN_VALUE));
            } finally {
                result.notify();
            }
        }
    }

    private void readDoubleFlag() {
        synchronized (result) {
            try {
                final MeasurementHost host = (MeasurementHost) owner.target;
                result.set(host.flags.getDouble(
                        host.getAppInfo().getAppId(), Flags.DOUBLE_VALUE));
            } finally {
                result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                synchronized (result) {
                    try {
                        final MeasurementHost host = (MeasurementHost) owner.target;
                        result.set(host.flags.getString(
                                host.getAppInfo().getAppId(), Flags.STRING_VALUE));
                    } finally {
                        result.notify();
                    }
                }
                return;
            }
            case 3: {
                readBoolFlag();
                return;
            }
            case 2: {
                readIntFlag();
                return;
            }
            case 1: {
                readLongFlag();
                return;
            }
            case 4: {
                readDoubleFlag();
                return;
            }
            case 0: {
                final PlayerWrapper wrapper = owner;
                final Bundle saved = wrapper.getCacheStore().bundlePref.getBundle();
                final ServiceClient client = ((MeasurementHost) wrapper.target).getServiceClient();
                // A missing saved bundle becomes an empty Bundle, so the posted request never gets
                // null params.
                final Bundle params = saved == null ? new Bundle() : saved;
                client.verifyThread();
                client.verifyInitialized();
                final AppMetadata metadata = client.getAppMetadata(false);
                // This branch neither sets nor notifies the reference itself; any thread waiting
                // on it depends on the posted task to do so.
                client.post(new androidx.core.view.r0_2(client, result, metadata, params, 4, false));
                return;
            }
        }
    }
}
