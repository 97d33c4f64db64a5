/*
 * Implements b_2 as a value with no fields: every NoneOptions equals every other, and all share
 * one hash taken from the class object.
 */
package app.barcode.parcel;

import java.util.Arrays;

public final class NoneOptions implements com.google.android.gms.common.api.b_2 {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoneOptions;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{NoneOptions.class});
    }
}
