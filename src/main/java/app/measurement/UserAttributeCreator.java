/*
 * Rebuilds a UserAttributeParcel by reading tagged fields up to the end position given by y0_2.y,
 * then calling the eight-argument constructor. Fields absent from the parcel keep their defaults:
 * version and timestamp are 0 and the rest are null.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class UserAttributeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        int version = 0;
        String name = null;
        long timestamp = 0;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header, taken by the char cast; a header of
            // 0x00080008, for example, selects field 8.
            switch ((char) header) {
                case 1:
                    version = y0_2.t(parcel, header);
                    break;
                case 2:
                    name = y0_2.e(parcel, header);
                    break;
                case 3:
                    timestamp = y0_2.v(parcel, header);
                    break;
                case 4:
                    int longSize = y0_2.w(parcel, header);
                    // A zero size leaves longValue null; otherwise y0_2.z is given the size and 8,
                    // and then an 8-byte long is read.
                    if (longSize != 0) {
                        y0_2.z(parcel, longSize, 8);
                        longValue = Long.valueOf(parcel.readLong());
                        break;
                    } else {
                        longValue = null;
                        break;
                    }
                case 5:
                    // Field 5 holds a float, which reaches the result only when version is 1,
                    // where the constructor widens it into doubleValue.
                    floatValue = y0_2.r(parcel, header);
                    break;
                case 6:
                    stringValue = y0_2.e(parcel, header);
                    break;
                case 7:
                    origin = y0_2.e(parcel, header);
                    break;
                case 8:
                    int doubleSize = y0_2.w(parcel, header);
                    // Same handling as field 4: a zero size leaves doubleValue null, otherwise an
                    // 8-byte double is read.
                    if (doubleSize != 0) {
                        y0_2.z(parcel, doubleSize, 8);
                        doubleValue = Double.valueOf(parcel.readDouble());
                        break;
                    } else {
                        doubleValue = null;
                        break;
                    }
                default:
                    // Ids outside 1 to 8 are handed to y0_2.x along with their header.
                    y0_2.x(parcel, header);
                    break;
            }
        }
        y0_2.j(parcel, end);
        return new UserAttributeParcel(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array of length i, so callers can store UserAttributeParcel elements in it.
        return new UserAttributeParcel[i];
    }
}
