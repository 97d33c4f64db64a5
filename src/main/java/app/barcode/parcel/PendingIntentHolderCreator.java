/*
 * Rebuilds a PendingIntentHolder from a parcel whose only recognised field, id 1, is a
 * PendingIntent read through PendingIntent.CREATOR; any other id is passed to y0_2.x.
 */
package app.barcode.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class PendingIntentHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        // Stays null if id 1 never appears, and that null reaches the PendingIntentHolder
        // constructor.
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
        return new PendingIntentHolder(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingIntentHolder[size];
    }
}
