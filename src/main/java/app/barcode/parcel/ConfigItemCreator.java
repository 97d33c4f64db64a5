/*
 * Rebuilds a ConfigItem from a parcel, reading id 1 as a boolean and id 2 as a string, and hands
 * both to the constructor with the boolean first.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class ConfigItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        String text = null;
        // Stays false when id 1 is absent, just as text stays null without id 2.
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                enabled = y0_2.n(parcel, header);
            } else if (fieldId != 2) {
                // Every id other than 1 and 2 reaches y0_2.x with its header.
                y0_2.x(parcel, header);
            } else {
                text = y0_2.e(parcel, header);
            }
        }
        y0_2.j(parcel, end);
        return new ConfigItem(enabled, text);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigItem[size];
    }
}
