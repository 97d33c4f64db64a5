/*
 * Rebuilds a ToggleState from a parcel holding one boolean at id 1. Every other id is passed to
 * y0_2.x, and the value defaults to false when id 1 is absent.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class ToggleStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header != 1) {
                y0_2.x(parcel, header);
            } else {
                // A repeated id 1 keeps only the last boolean read.
                enabled = y0_2.n(parcel, header);
            }
        }
        y0_2.j(parcel, end);
        return new ToggleState(enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ToggleState[size];
    }
}
