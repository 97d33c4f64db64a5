/*
 * Rebuilds ScanSettings from a parcel of seven fields: booleans at ids 1, 4 and 7, strings at 2, 3
 * and 5, and at id 6 a list obtained from y0_2.g as a raw ArrayList. Values are matched by id, so
 * the order of fields in the parcel does not matter.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

import java.util.ArrayList;

public final class ScanSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        String primary = null;
        String secondary = null;
        // Stays null when id 6 is absent, so the constructor can receive no list at all rather
        // than an empty one.
        ArrayList items = null;
        String extra = null;
        boolean enabled = false;
        boolean flagged = false;
        boolean confirmed = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    enabled = y0_2.n(parcel, header);
                    break;
                case 2:
                    primary = y0_2.e(parcel, header);
                    break;
                case 3:
                    secondary = y0_2.e(parcel, header);
                    break;
                case 4:
                    flagged = y0_2.n(parcel, header);
                    break;
                case 5:
                    extra = y0_2.e(parcel, header);
                    break;
                case 6:
                    items = y0_2.g(parcel, header);
                    break;
                case 7:
                    confirmed = y0_2.n(parcel, header);
                    break;
                default:
                    y0_2.x(parcel, header);
                    break;
            }
        }
        y0_2.j(parcel, end);
        // Arguments follow id order 1 through 7; the three booleans default to false when their
        // ids are missing.
        return new ScanSettings(enabled, primary, secondary, flagged, extra, items, confirmed);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScanSettings[size];
    }
}
