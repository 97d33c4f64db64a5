/*
 * Holds the descriptive fields of a scanned barcode as an immutable value: title, subtitle,
 * description, url, image Uri, company, phone, email and a nested account payload. Equality and
 * hashing cover all nine fields. writeToParcel stores them under ids 1 through 9, the same ids
 * BarcodeDetailsCreator switches on before calling this constructor.
 */
package app.barcode.parcel;

import checks.Checks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.z0_2;

import java.util.Arrays;

public final class BarcodeDetails extends parcelable.ParcelableBase {
    public static final Parcelable.Creator<BarcodeDetails> CREATOR = new BarcodeDetailsCreator();
    public final String company;
    public final payload.AccountPayload account;
    public final String email;
    public final String description;
    public final Uri imageUri;
    public final String phone;
    public final String subtitle;
    public final String title;
    public final String url;

    /**
     * Only title is checked; every other argument may be null and is stored as given.
     */
    public BarcodeDetails(String title, String subtitle, String description, String url, Uri imageUri, String company, String phone, String email, payload.AccountPayload account) {
        Checks.checkNotNull(title);
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.url = url;
        this.imageUri = imageUri;
        this.company = company;
        this.phone = phone;
        this.email = email;
        this.account = account;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BarcodeDetails)) {
            return false;
        }
        BarcodeDetails barcodeDetails = (BarcodeDetails) obj;
        // Each of the nine fields is compared through Checks.equal, the same set hashCode uses, so
        // equal objects keep equal hashes.
        return Checks.equal(this.title, barcodeDetails.title) && Checks.equal(this.subtitle, barcodeDetails.subtitle) && Checks.equal(this.description, barcodeDetails.description) && Checks.equal(this.url, barcodeDetails.url) && Checks.equal(this.imageUri, barcodeDetails.imageUri) && Checks.equal(this.company, barcodeDetails.company) && Checks.equal(this.phone, barcodeDetails.phone) && Checks.equal(this.email, barcodeDetails.email) && Checks.equal(this.account, barcodeDetails.account);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.title, this.subtitle, this.description, this.url, this.imageUri, this.company, this.phone, this.email, this.account});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the object header; closed again after the fields are written.
        int start = z0_2.l(parcel, 20293);
        // Ids follow the constructor's argument order, from 1 for title through 9 for account;
        // renumbering one here needs the matching case in BarcodeDetailsCreator changed too.
        z0_2.g(this.title, 1, parcel);
        z0_2.g(this.subtitle, 2, parcel);
        z0_2.g(this.description, 3, parcel);
        z0_2.g(this.url, 4, parcel);
        // flags is handed on only to the two nested values, the Uri at id 5 and the account
        // payload at id 9; the string fields do not take it.
        z0_2.f(parcel, 5, this.imageUri, flags);
        z0_2.g(this.company, 6, parcel);
        z0_2.g(this.phone, 7, parcel);
        z0_2.g(this.email, 8, parcel);
        z0_2.f(parcel, 9, this.account, flags);
        z0_2.m(parcel, start);
    }
}
