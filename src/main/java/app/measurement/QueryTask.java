/*
 * Callable that runs one lookup on the owner's worker store and returns its result. Kinds 0 and 2
 * call loadAttributes, while kind 1 and every other kind call loadProperties, each with the same
 * appId, name and origin. Apart from that choice, the branches are identical.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.b_2;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int kind;
    public final String appId;
    public final String name;
    public final String origin;
    public final MeasurementBinder owner;

    /**
     * The second and third arguments are stored as appId and name.
     */
    public QueryTask(MeasurementBinder owner, String value, String extra, String origin,int kind) {
        this.kind = kind;
        this.appId = value;
        this.name = extra;
        this.origin = origin;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                MeasurementBinder owner = this.owner;
                // Every branch calls W() on the worker before reading w and passing it to b_2.u,
                // and only then queries it; keep that order in every case.
                owner.worker.W();
                ApiData apiData =
                        owner.worker.w;
                b_2.u(apiData);
                String origin = this.origin;
                return apiData.loadAttributes(this.appId, this.name, origin);
            case 1:
                MeasurementBinder owner2 = this.owner;
                owner2.worker.W();
                ApiData apiData2 =
                        owner2.worker.w;
                b_2.u(apiData2);
                String origin1 = this.origin;
                return apiData2.loadProperties(this.appId, this.name, origin1);
            case 2:
                MeasurementBinder owner3 = this.owner;
                owner3.worker.W();
                ApiData apiData3 =
                        owner3.worker.w;
                b_2.u(apiData3);
                String origin2 = this.origin;
                return apiData3.loadAttributes(this.appId, this.name, origin2);

            default:
                MeasurementBinder owner4 = this.owner;
                owner4.worker.W();
                ApiData apiData4 =
                        owner4.worker.w;
                b_2.u(apiData4);
                String origin3 = this.origin;
                return apiData4.loadProperties(this.appId, this.name, origin3);
        }
    }
}
