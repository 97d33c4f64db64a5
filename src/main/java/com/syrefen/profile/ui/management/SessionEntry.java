package com.syrefen.profile.ui.management;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The profile management screen's model: signs the user out of the event.
 */
public interface SessionEntry {

    /** Signs out of the event (a suspending call). */
    Object logout(Context context, Continuation<? super Unit> continuation);
}
