/*
 * Rebuilds a ScanResult from a parcel by combining four nested parcelables with a string, two
 * booleans and an int. The nested ToggleState, ScanSettings, RawPayload and ConfigItem are each
 * read through their own CREATOR. Each header's id picks the field and unknown ids go to y0_2.x.
 * Once the position reaches end, all eight values go to the constructor in id order.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class ScanResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        ToggleState toggleState = null;
        ScanSettings scanSettings = null;
        String text = null;
        RawPayload rawPayload = null;
        ConfigItem configItem = null;
        // Booleans start false and the int starts at 0, so a parcel that omits ids 4, 5 or 8
        // yields those values; omitted nested objects and text stay null.
        boolean enabled = false;
        boolean option = false;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    toggleState = (ToggleState) y0_2.d(parcel, header, ToggleState.CREATOR);
                    break;
                case 2:
                    scanSettings = (ScanSettings) y0_2.d(parcel, header, ScanSettings.CREATOR);
                    break;
                case 3:
                    text = y0_2.e(parcel, header);
                    break;
                case 4:
                    enabled = y0_2.n(parcel, header);
                    break;
                case 5:
                    number = y0_2.t(parcel, header);
                    break;
                case 6:
                    rawPayload = (RawPayload) y0_2.d(parcel, header, RawPayload.CREATOR);
                    break;
                case 7:
                    configItem = (ConfigItem) y0_2.d(parcel, header, ConfigItem.CREATOR);
                    break;
                case 8:
                    option = y0_2.n(parcel, header);
                    break;
                default:
                    y0_2.x(parcel, header);
                    break;
            }
        }
        y0_2.j(parcel, end);
        // Argument order is id order: 1 toggle state, 2 settings, 3 text, 4 enabled, 5 number, 6
        // raw payload, 7 config item, 8 option.
        return new ScanResult(toggleState, scanSettings, text, enabled, number, rawPayload, configItem, option);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScanResult[size];
    }
}
