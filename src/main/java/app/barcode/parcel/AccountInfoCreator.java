/*
 * Rebuilds an AccountInfo from a parcel by reading headers until the end position, assigning field
 * 1 to the identifier and field 2 to the token in whatever order they appear.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        String accountId = null;
        String token = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                // A repeated id overwrites the earlier value; an absent id leaves null, which then
                // reaches the AccountInfo constructor's checks.
                accountId = y0_2.e(parcel, header);
            } else if (fieldId != 2) {
                y0_2.x(parcel, header);
            } else {
                token = y0_2.e(parcel, header);
            }
        }
        y0_2.j(parcel, end);
        return new AccountInfo(accountId, token);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountInfo[size];
    }
}
