/*
 * Builds switch lookup tables at class load: one from Task.Submission.Status ordinals to case
 * numbers, and one indexed by fixed AttachmentType positions. Any constant not assigned keeps 0.
 * Each assignment sits in its own try, so a missing enum constant leaves only that entry unset.
 */
package com.syrefen.tasks.details;

import com.syrefen.api.mobile.entities.Task;
import com.syrefen.tasks.details.components.AttachmentType;

public abstract class TaskFieldSwitchMaps {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Task$Submission$Status;
    public static final int[] $SwitchMap$com$syrefen$tasks$details$components$AttachmentType;

    static {
        // Status numbers follow this order: Started 1, Submitted 2, InReview 3, Completed 4,
        // Rejected 5, so a switch on Completed reads 4.
        int[] iArr = new int[Task.Submission.Status.values().length];
        try {
            iArr[Task.Submission.Status.Started.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Task.Submission.Status.Submitted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Task.Submission.Status.InReview.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Task.Submission.Status.Completed.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Task.Submission.Status.Rejected.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Task$Submission$Status = iArr;
        // Indexes are fixed rather than taken from ordinal(): position 1 maps to 1 and position 0
        // maps to 2. AttachmentType therefore needs at least two constants, or an uncaught
        // ArrayIndexOutOfBoundsException fails class setup.
        int[] attachmentTypes = new int[AttachmentType.values().length];
        try {
            attachmentTypes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AttachmentType type = AttachmentType.File;
            attachmentTypes[0] = 2;
        } catch (NoSuchFieldError e) {}
        int[] fieldTypes = new int[Task.Field.Type.values().length];
        try {
            fieldTypes[Task.Field.Type.Link.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.FileOrUrl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.String.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.Text.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.File.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.Unknown.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$tasks$details$components$AttachmentType = attachmentTypes;
    }
}
