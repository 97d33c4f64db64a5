/*
 * Maps each question status to a fixed switch index by ordinal, so switches on status do not
 * depend on the enum's declaration order.
 */
package com.syrefen.ui.session.questions;

import com.syrefen.api.mobile.entities.Questions;

/**
 * Switch indices for question statuses; constants missing at runtime are skipped.
 */
public abstract class QuestionsStatusMapping {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Questions$Status;

    static {
        // The array is sized to the enum's count, so any status not listed keeps the default 0,
        // which a switch treats as no match.
        int[] ordinals = new int[Questions.Status.values().length];
        try {
            ordinals[Questions.Status.Success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Questions.Status.Premoderation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Questions.Status.Error.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Questions$Status = ordinals;
    }

}
