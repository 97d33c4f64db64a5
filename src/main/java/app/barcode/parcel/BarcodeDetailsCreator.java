/*
 * Rebuilds a BarcodeDetails from a parcel by switching on the low 16 bits of each header. Ids 1 to
 * 4 and 6 to 8 are strings, id 5 is a Uri read with Uri.CREATOR, and id 9 is an account payload
 * read with its CREATOR. Unknown ids go to y0_2.x, and the collected values are passed to the
 * constructor once the loop reaches the end position.
 */
package app.barcode.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class BarcodeDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y0_2.y(parcel);
        String title = null;
        String subtitle = null;
        String description = null;
        String url = null;
        Uri imageUri = null;
        String company = null;
        String phone = null;
        String email = null;
        payload.AccountPayload account = null;
        // Fields can arrive in any order; a repeated id keeps the last value read, and an absent
        // one stays null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    title = y0_2.e(parcel, header);
                    break;
                case 2:
                    subtitle = y0_2.e(parcel, header);
                    break;
                case 3:
                    description = y0_2.e(parcel, header);
                    break;
                case 4:
                    url = y0_2.e(parcel, header);
                    break;
                case 5:
                    imageUri = (Uri) y0_2.d(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    company = y0_2.e(parcel, header);
                    break;
                case 7:
                    phone = y0_2.e(parcel, header);
                    break;
                case 8:
                    email = y0_2.e(parcel, header);
                    break;
                case 9:
                    account = (payload.AccountPayload) y0_2.d(parcel, header, payload.AccountPayload.CREATOR);
                    break;
                default:
                    y0_2.x(parcel, header);
                    break;
            }
        }
        y0_2.j(parcel, end);
        // A parcel without id 1 passes a null title, which the constructor's Checks.checkNotNull
        // receives.
        return new BarcodeDetails(title, subtitle, description, url, imageUri, company, phone, email, account);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BarcodeDetails[size];
    }
}
