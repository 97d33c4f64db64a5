package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class AppMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String packageName = null;
        String origin = null;
        UserAttributeParcel userAttributeParcel = null;
        String triggerEventName = null;
        RoomStore timedOutEvent = null;
        RoomStore triggeredEvent = null;
        RoomStore expiredEvent = null;
        long creationTimestamp = 0;
        long triggerTimestamp = 0;
        long timeToLive = 0;
        boolean active = false;
        int end = y0_2.y(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    packageName = y0_2.e(parcel, readInt);
                    break;
                case '\u0003':
                    origin = y0_2.e(parcel, readInt);
                    break;
                case '\u0004':
                    userAttributeParcel = (UserAttributeParcel) y0_2.d(parcel, readInt, UserAttributeParcel.CREATOR);
                    break;
                case '\u0005':
                    creationTimestamp = y0_2.v(parcel, readInt);
                    break;
                case '\u0006':
                    active = y0_2.n(parcel, readInt);
                    break;
                case '\u0007':
                    triggerEventName = y0_2.e(parcel, readInt);
                    break;
                case '\b':
                    timedOutEvent = (RoomStore) y0_2.d(parcel, readInt, RoomStore.CREATOR);
                    break;
                case '\t':
                    triggerTimestamp = y0_2.v(parcel, readInt);
                    break;
                case '\n':
                    triggeredEvent = (RoomStore) y0_2.d(parcel, readInt, RoomStore.CREATOR);
                    break;
                case '\u000b':
                    timeToLive = y0_2.v(parcel, readInt);
                    break;
                case '\f':
                    expiredEvent = (RoomStore) y0_2.d(parcel, readInt, RoomStore.CREATOR);
                    break;
                default:
                    y0_2.x(parcel, readInt);
                    break;
            }
        }
        y0_2.j(parcel, end);
        return new AppMetadata(packageName, origin, userAttributeParcel, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimestamp, triggeredEvent, timeToLive, expiredEvent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppMetadata[i];
    }

}
