/*
 * Builds switch lookup tables at class load from Task.Field.Type and Task.Submission.Status
 * ordinals to case numbers, leaving 0 for any constant not listed. Each entry has its own try, so
 * one missing constant leaves only that entry unset.
 */
package com.syrefen.tasks.details;

import com.syrefen.api.mobile.entities.Task;
import com.syrefen.tasks.details.components.AttachmentType;

public abstract class TaskSubmissionSwitchMaps {
    public static final int[] $SwitchMap$com$syrefen$tasks$details$components$AttachmentType;
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Task$Submission$Status;

    static {
        int[] iArr = new int[AttachmentType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AttachmentType type = AttachmentType.File;
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Field types are numbered String 1, Text 2, Link 3, File 4, FileOrUrl 5, Unknown 6.
        int[] fieldTypes = new int[Task.Field.Type.values().length];
        try {
            fieldTypes[Task.Field.Type.String.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.Text.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.Link.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.File.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.FileOrUrl.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[Task.Field.Type.Unknown.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Lookups through this field must index by Task.Field.Type ordinal, since that array is
        // the one stored here.
        $SwitchMap$com$syrefen$tasks$details$components$AttachmentType = fieldTypes;
        // Only Submitted (1) and Completed (2) are listed; Started, InReview and Rejected read 0.
        int[] statuses = new int[Task.Submission.Status.values().length];
        try {
            statuses[Task.Submission.Status.Submitted.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[Task.Submission.Status.Completed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Task$Submission$Status = statuses;
    }
}
