package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Shrunk name of com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.
 */
public final class z0_2 {
    private z0_2() {
    }

    /** writeParcelable (a null value writes nothing). */
    public static void f(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    /** writeString (a null value writes nothing). */
    public static void g(String value, int id, Parcel parcel) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    /** beginObjectHeader; header is the object header id 20293 that it writes. */
    public static int l(Parcel parcel, int header) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    /** finishObjectHeader. */
    public static void m(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** The field header that SafeParcelWriter writes before a value of size bytes. */
    public static void n(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }
}
