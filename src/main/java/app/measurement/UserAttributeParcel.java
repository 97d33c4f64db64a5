/*
 * Parcelable user attribute with a long, a double and a string slot plus name, timestamp, origin
 * and version. writeToParcel stores it as tagged fields, and UserAttributeCreator reads them back.
 * getValue returns the first slot that is set. The value-based constructor fills at most one slot.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.z0_2;

import checks.Checks;
import parcelable.ParcelBase;

public final class UserAttributeParcel extends ParcelBase {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new UserAttributeCreator();
    public final int version;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    public UserAttributeParcel(int version, String name, long creationTimestamp,
                        Long longValue, Float floatValue, String stringValue,
                        String origin, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.timestamp = creationTimestamp;
        this.longValue = longValue;
        // Version 1 takes the value from the float argument widened to double and ignores
        // doubleValue, so 1.5f gives 1.5; any other version keeps doubleValue as given.
        if (version == 1) {
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start returned by z0_2.l is passed to z0_2.m at the end, so every field write must
        // happen between those two calls.
        int start = z0_2.l(parcel, 20293);
        z0_2.n(parcel, 1, 4);
        parcel.writeInt(this.version);
        z0_2.g(this.name, 2, parcel);
        z0_2.n(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        Long longVal = this.longValue;
        // Fields 4 and 8 are written only when present, so the creator leaves them null when they
        // are absent; field 5 is never written.
        if (longVal != null) {
            z0_2.n(parcel, 4, 8);
            parcel.writeLong(longVal.longValue());
        }
        z0_2.g(this.stringValue, 6, parcel);
        z0_2.g(this.origin, 7, parcel);
        Double d = this.doubleValue;
        if (d != null) {
            z0_2.n(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        z0_2.m(parcel, start);
    }


    /**
     * Priority is long, then double, then string: a record with longValue 3 and a stringValue
     * returns 3, and all three null gives null.
     */
    public final Object getValue() {
        Long l = this.longValue;
        if (l != null) {
            return l;
        }
        Double d = this.doubleValue;
        if (d != null) {
            return d;
        }
        String str = this.stringValue;
        if (str != null) {
            return str;
        }
        return null;
    }

    /**
     * Always uses version 2 and sets exactly one slot by the runtime type of the value, or none
     * for null; an Integer 5, for example, throws IllegalArgumentException, because only Long,
     * String and Double are accepted.
     */
    public UserAttributeParcel(long timestamp, Object value, String name, String origin) {
        Checks.requireNotEmpty(name);
        this.version = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    public UserAttributeParcel(UserAttribute attribute) {
        // Copies timestamp, value, name and origin from the UserAttribute, so its value must also
        // be one of the accepted types.
        this(attribute.timestamp, attribute.value, attribute.name, attribute.origin);
    }
}
