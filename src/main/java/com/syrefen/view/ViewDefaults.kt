@file:JvmName("AnimationsKt")
@file:JvmMultifileClass

package com.syrefen.view

import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Fades the view in with fadeIn's defaults (300 ms, no delay) unless given.
 */
fun View?.fadeInWithDefaults(duration: Long = 300, startDelay: Long = 0, endAction: (() -> Unit)? = null) {
    fadeIn(duration, startDelay, endAction)
}

/**
 * The same as View.fadeInWithDefaults, for callers that pass the view.
 */
@JvmName("fadeInViewWithDefaults")
fun fadeInWithDefaults(view: View?, duration: Long = 300, startDelay: Long = 0, endAction: (() -> Unit)? = null) {
    view.fadeIn(duration, startDelay, endAction)
}

/**
 * Hands a back press to the view tree's OnBackPressedDispatcher, as the system back button does.
 */
fun View.dispatchBackPressed() {
    performBackPress()
}

/**
 * The same as View.dispatchBackPressed, for callers that pass the view.
 */
@JvmName("dispatchBackPressedFrom")
fun dispatchBackPressed(view: View) {
    view.performBackPress()
}

/**
 * The text of the view: its current text first, then each change. The watcher is removed when
 * collection stops.
 */
fun TextView.textChanges(): Flow<CharSequence> = callbackFlow {
    trySend(text ?: "")
    val watcher = doAfterTextChanged { trySend(it ?: "") }
    awaitClose { removeTextChangedListener(watcher) }
}

/**
 * The same as textChanges.
 */
fun TextView.textChangesFlow(): Flow<CharSequence> = textChanges()
