/*
 * Builds one time format and two date formats from the context's string resources at construction.
 * The date formats take the default locale at that moment, so later locale changes do not reach
 * them.
 */
package com.syrefen.ui.session.questions;

import android.content.Context;

import com.syrefen.ui.text.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class QuestionsDateFormats {

    public final Context context;
    public final TimeFormat timeFormat;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat shortDateFormat;

    public QuestionsDateFormats(Context context) {
        this.context = context;
        timeFormat = new TimeFormat(context, 2131951940);
        dateFormat = new SimpleDateFormat(context.getString(2131951933), Locale.getDefault());
        shortDateFormat = new SimpleDateFormat(context.getString(2131951930), Locale.getDefault());
    }
}
