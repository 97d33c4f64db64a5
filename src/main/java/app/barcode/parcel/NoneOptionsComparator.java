/*
 * Implements b_2 with no state: any two NoneOptionsComparator instances are equal and share one
 * hash taken from the class object, and instances of other classes never equal it.
 */
package app.barcode.parcel;

import java.util.Arrays;

public final class NoneOptionsComparator implements com.google.android.gms.common.api.b_2 {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoneOptionsComparator;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{NoneOptionsComparator.class});
    }
}
