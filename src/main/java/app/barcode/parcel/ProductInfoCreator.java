/*
 * Rebuilds a ProductInfo from a parcel: ids 1 to 4 are strings, id 5 a boolean and id 6 an int,
 * and any other id is passed to y0_2.x.
 */
package app.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class ProductInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        String primary = null;
        boolean checked = false;
        // Missing fields keep these defaults: 0 for id 6, false for id 5 and null for the strings.
        int value = 0;
        String secondary = null;
        String extra = null;
        String detail = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    primary = y0_2.e(parcel, header);
                    break;
                case 2:
                    secondary = y0_2.e(parcel, header);
                    break;
                case 3:
                    extra = y0_2.e(parcel, header);
                    break;
                case 4:
                    detail = y0_2.e(parcel, header);
                    break;
                case 5:
                    checked = y0_2.n(parcel, header);
                    break;
                case 6:
                    value = y0_2.t(parcel, header);
                    break;
                default:
                    y0_2.x(parcel, header);
                    break;
            }
        }
        y0_2.j(parcel, end);
        // The constructor takes the id-6 int first and the id-5 boolean last, so argument order
        // does not follow id order. For example, a parcel with only id 6 set to 3 builds
        // ProductInfo(3, null, null, null, null, false).
        return new ProductInfo(value, primary, secondary, extra, detail, checked);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProductInfo[size];
    }
}
