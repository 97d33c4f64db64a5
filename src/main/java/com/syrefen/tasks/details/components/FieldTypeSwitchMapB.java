/*
 * Maps each Task.Field.Type ordinal to a case number from 1 to 6, in the order String, Text, Link,
 * File, FileOrUrl, Unknown, so code can branch on the number. A type not listed here keeps 0.
 */
package com.syrefen.tasks.details.components;

import com.syrefen.api.mobile.entities.Task;

public abstract class FieldTypeSwitchMapB {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Task$Field$Type;

    static {
        // The array is sized from values(), so every ordinal has a slot. For example, after this
        // block the slot at File's ordinal holds 4, and any slot whose assignment threw
        // NoSuchFieldError stays 0.
        int[] iArr = new int[Task.Field.Type.values().length];
        try {
            iArr[Task.Field.Type.String.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Task.Field.Type.Text.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Task.Field.Type.Link.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[Task.Field.Type.File.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[Task.Field.Type.FileOrUrl.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[Task.Field.Type.Unknown.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$syrefen$api$mobile$entities$Task$Field$Type = iArr;
    }
}
