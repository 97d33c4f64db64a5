/*
 * Builds a table from Task.Field.Type ordinals to the case numbers 1 to 3, for Link, FileOrUrl and
 * Text in that order. Every other type keeps 0.
 */
package com.syrefen.tasks.details.components;

import com.syrefen.api.mobile.entities.Task;

public abstract class FieldTypeSwitchMapA {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Task$Field$Type;

    static {
        int[] iArr = new int[Task.Field.Type.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError for one constant skips only that
        // entry and leaves the others filled.
        try {
            iArr[Task.Field.Type.Link.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Task.Field.Type.FileOrUrl.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Task.Field.Type.Text.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$syrefen$api$mobile$entities$Task$Field$Type = iArr;
    }
}
