/*
 * Rebuilds a PendingIntentParcel by reading field 1 as a PendingIntent through
 * PendingIntent.CREATOR and passing every other id to y0_2.x.
 */
package app.barcode.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class PendingIntentParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header != 1) {
                y0_2.x(parcel, header);
            } else {
                pendingIntent = (PendingIntent) y0_2.d(parcel, header, PendingIntent.CREATOR);
            }
        }
        y0_2.j(parcel, end);
        // Without id 1 the intent is still null here, and the constructor's Checks.checkNotNull
        // receives it.
        return new PendingIntentParcel(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingIntentParcel[size];
    }
}
