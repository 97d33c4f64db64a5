package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Shrunk name of the helper that makes a person's full name.
 */
public final class Z4_2 {
    private Z4_2() {
    }

    /** firstName and lastName joined by a space; a missing or blank part is left out. */
    public static String a(String firstName, String lastName) {
        StringBuilder name = new StringBuilder();
        if (firstName != null && !firstName.trim().isEmpty()) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        return name.toString();
    }
}
