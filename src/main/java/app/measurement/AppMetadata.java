/*
 * Parcelable record holding a package name, an origin, a user attribute, creation and trigger
 * times, an active flag, a trigger event name, three `RoomStore` events and a time-to-live.
 * `writeToParcel` writes the fields under ids 2 to 12, and `AppMetadataCreator` reads them back by
 * the same ids. Unknown ids are skipped, and absent fields keep null, zero or false.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.checks.Checks;
import app.parcel.ParcelableBase;
import com.google.android.gms.internal.mlkit_vision_barcode.z0_2;

public final class AppMetadata extends ParcelableBase {
    public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator();
    public String packageName;
    public String origin;
    public UserAttributeParcel userAttribute;
    public long creationTimestamp;
    public boolean active;
    public String triggerEventName;
    /**
     * The three events and the time-to-live are final. The names, attribute, times, flag and
     * trigger event name can be reassigned after construction.
     */
    public final RoomStore timedOutEvent;
    public long triggerTimestamp;
    public RoomStore triggeredEvent;
    public final long timeToLive;
    public final RoomStore expiredEvent;


    public AppMetadata(String packageName, String origin, UserAttributeParcel userAttributeParcel, long creationTimestamp, boolean active, String triggerEventName, RoomStore timedOutEvent, long triggerTimestamp, RoomStore triggeredEvent, long timeToLive, RoomStore expiredEvent) {
        this.packageName = packageName;
        this.origin = origin;
        this.userAttribute = userAttributeParcel;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimestamp = triggerTimestamp;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The ids used below must stay in step with the `case` labels in `AppMetadataCreator`,
        // because the two classes pair fields by id and not by position. `start` is handed to the
        // closing call at the end.
        int start = z0_2.l(parcel, 20293);
        z0_2.g(this.packageName, 2, parcel);
        z0_2.g(this.origin, 3, parcel);
        z0_2.f(parcel, 4, this.userAttribute, i);
        long creation = this.creationTimestamp;
        z0_2.n(parcel, 5, 8);
        parcel.writeLong(creation);
        boolean isActive = this.active;
        z0_2.n(parcel, 6, 4);
        // The boolean goes out as an int: 1 for true, 0 for false.
        parcel.writeInt(isActive ? 1 : 0);
        z0_2.g(this.triggerEventName, 7, parcel);
        z0_2.f(parcel, 8, this.timedOutEvent, i);
        long trigger = this.triggerTimestamp;
        z0_2.n(parcel, 9, 8);
        parcel.writeLong(trigger);
        z0_2.f(parcel, 10, this.triggeredEvent, i);
        long ttl = this.timeToLive;
        z0_2.n(parcel, 11, 8);
        parcel.writeLong(ttl);
        z0_2.f(parcel, 12, this.expiredEvent, i);
        z0_2.m(parcel, start);
    }

    /**
     * Copies each reference field as it is, so the copy and the source share the same attribute
     * and `RoomStore` objects. The source is passed to `Checks.notNull` before any field is read.
     */
    public AppMetadata(AppMetadata appMetadata) {
        Checks.notNull(appMetadata);
        this.packageName = appMetadata.packageName;
        this.origin = appMetadata.origin;
        this.userAttribute = appMetadata.userAttribute;
        this.creationTimestamp = appMetadata.creationTimestamp;
        this.active = appMetadata.active;
        this.triggerEventName = appMetadata.triggerEventName;
        this.timedOutEvent = appMetadata.timedOutEvent;
        this.triggerTimestamp = appMetadata.triggerTimestamp;
        this.triggeredEvent = appMetadata.triggeredEvent;
        this.timeToLive = appMetadata.timeToLive;
        this.expiredEvent = appMetadata.expiredEvent;
    }
}
