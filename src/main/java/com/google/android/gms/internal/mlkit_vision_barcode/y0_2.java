/*
 * Forwards parcel reads to SafeParcelReader, one static method per reader, so callers can read a
 * safe-parcelable object field by field. The value that y returns is the end offset that j later
 * takes, so y runs first and j last, with the typed readers and x in between. z is a separate size
 * check that throws the library's ParseException.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Shrunk name of com.google.android.gms.common.internal.safeparcel.SafeParcelReader.
 */
public final class y0_2 {
    private y0_2() {
    }

    /** createByteArray. */
    public static byte[] c(Parcel parcel, int header) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    /** createParcelable. */
    public static <T extends Parcelable> T d(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /** createString. */
    public static String e(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    /** createStringList. */
    public static ArrayList<String> g(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    /** ensureAtEnd. */
    public static void j(Parcel parcel, int end) {
        // Throws when the parcel position is not exactly at end, so a read that stops short of the
        // object's end or runs past it is reported.
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    /** readBoolean. */
    public static boolean n(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    /** readFloatObject. */
    public static Float r(Parcel parcel, int header) {
        return SafeParcelReader.readFloatObject(parcel, header);
    }

    /** readInt. */
    public static int t(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    /** readLong. */
    public static long v(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    /** readSize. */
    public static int w(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** skipUnknownField. */
    public static void x(Parcel parcel, int header) {
        // Moves past a field the caller does not handle, using the size stored in that field's
        // header.
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /** validateObjectHeader. */
    public static int y(Parcel parcel) {
        // Returns the offset where the object ends; keep it and pass it to j after the last field
        // is read.
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /** The size check that SafeParcelReader makes before reading a value of the expected size. */
    public static void z(Parcel parcel, int size, int expected) {
        // Example: size 8 against expected 4 throws with the message "Expected size 4 got 8
        // (0x8)"; equal sizes return without reading anything.
        if (size != expected) {
            throw new SafeParcelReader.ParseException(
                    "Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }
}
