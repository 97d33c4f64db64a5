/*
 * Rebuilds an AccountRecord from a parcel. Field 1 is a nested AccountInfo read through
 * AccountInfo.CREATOR, field 2 a string and field 3 an int, and any other id goes to y0_2.x.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class AccountRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        // Fields missing from the parcel keep these starting values, so an absent id 3 yields
        // number 0 and absent ids 1 or 2 yield null.
        int number = 0;
        String text = null;
        AccountInfo accountInfo = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                accountInfo = (AccountInfo) y0_2.d(parcel, header, AccountInfo.CREATOR);
            } else if (fieldId == 2) {
                text = y0_2.e(parcel, header);
            } else if (fieldId != 3) {
                y0_2.x(parcel, header);
            } else {
                number = y0_2.t(parcel, header);
            }
        }
        y0_2.j(parcel, end);
        // Arguments follow the constructor's order, which puts the field-1 record first and the
        // field-3 int last.
        return new AccountRecord(accountInfo, text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountRecord[size];
    }
}
