/*
 * Rebuilds a RawPayload from a parcel with three fields: id 1 a boolean, id 2 a byte array and id
 * 3 a string.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class RawPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        // All three stay at null or false when their id is absent.
        byte[] bytes = null;
        boolean enabled = false;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                enabled = y0_2.n(parcel, header);
            } else if (fieldId == 2) {
                bytes = y0_2.c(parcel, header);
            } else if (fieldId != 3) {
                y0_2.x(parcel, header);
            } else {
                text = y0_2.e(parcel, header);
            }
        }
        y0_2.j(parcel, end);
        // Arguments run in reverse id order, with id 3's string first and id 2's bytes last, to
        // match the constructor.
        return new RawPayload(text, enabled, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RawPayload[size];
    }
}
