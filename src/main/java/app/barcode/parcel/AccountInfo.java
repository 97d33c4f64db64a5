/*
 * Holds a trimmed account identifier and a token as an immutable value. It compares and hashes by
 * both fields and writes them into a parcel under field ids 1 and 2. AccountInfoCreator reads
 * those ids back and passes the values to the same constructor.
 */
package app.barcode.parcel;

import checks.Checks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.z0_2;

import java.util.Arrays;

public final class AccountInfo extends parcelable.ParcelableBase {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new AccountInfoCreator();
    public final String accountId;
    public final String token;

    public AccountInfo(String accountId, String token) {
        Checks.checkNotNull(accountId, "Account identifier cannot be null");
        // The identifier is trimmed before the emptiness check, so an all-blank value counts as
        // empty; the token is kept exactly as passed.
        String trimmed = accountId.trim();
        Checks.checkNotEmpty(trimmed, "Account identifier cannot be empty");
        this.accountId = trimmed;
        Checks.checkNotEmpty(token);
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountInfo)) {
            return false;
        }
        AccountInfo accountInfo = (AccountInfo) obj;
        // Because the stored identifier is trimmed, new AccountInfo(" abc ", "t") equals new
        // AccountInfo("abc", "t").
        return Checks.equal(this.accountId, accountInfo.accountId) && Checks.equal(this.token, accountInfo.token);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects share a hash.
        return Arrays.hashCode(new Object[]{this.accountId, this.token});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the object header; closed again after the fields are written.
        int start = z0_2.l(parcel, 20293);
        // Ids 1 and 2 must stay in step with the ids AccountInfoCreator dispatches on.
        z0_2.g(this.accountId, 1, parcel);
        z0_2.g(this.token, 2, parcel);
        z0_2.m(parcel, start);
    }
}
