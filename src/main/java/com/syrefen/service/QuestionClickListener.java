/*
 * Dialog click handler that launches the question-notification coroutine for its handler on the
 * background context, ignoring which button was pressed.
 */
package com.syrefen.service;

import android.content.DialogInterface;

import com.syrefen.app.BackgroundCoroutineContext;

public final class QuestionClickListener implements DialogInterface.OnClickListener {
    public final DefaultQuestionNotificationHandler handler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Fire-and-forget: onClick returns right away, and the coroutine keeps running on
        // BackgroundCoroutineContext after the dialog closes.
        kotlinx.coroutines.D_2.D(BackgroundCoroutineContext.INSTANCE, null, null,
                new DefaultQuestionNotificationHandler$onNotificationClicked$2$1$1$1(handler, null), 3);
    }

    public QuestionClickListener(DefaultQuestionNotificationHandler handler) {
        this.handler = handler;
    }
}
