/*
 * Wraps a non-null PendingIntent as a parcelable value that compares and hashes by that intent. It
 * writes the intent as field 1, the id PendingIntentParcelCreator reads back.
 */
package app.barcode.parcel;

import checks.Checks;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.z0_2;

import java.util.Arrays;

public final class PendingIntentParcel extends parcelable.ParcelableBase {
    public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new PendingIntentParcelCreator();
    public final PendingIntent pendingIntent;

    public PendingIntentParcel(PendingIntent pendingIntent) {
        Checks.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality rests entirely on the wrapped intents, compared through Checks.equal; hashCode
        // uses the same single field.
        return !(obj instanceof PendingIntentParcel) ? false : Checks.equal(this.pendingIntent, ((PendingIntentParcel) obj).pendingIntent);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.pendingIntent});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the object header; closed again after the fields are written.
        int start = z0_2.l(parcel, 20293);
        // flags goes on to the nested PendingIntent write.
        z0_2.f(parcel, 1, this.pendingIntent, flags);
        z0_2.m(parcel, start);
    }
}
