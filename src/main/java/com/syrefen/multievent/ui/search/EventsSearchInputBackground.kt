package com.syrefen.multievent.ui.search

import android.graphics.drawable.TransitionDrawable

/**
 * The background of the search input: a transition between its plain, typing and highlighted
 * looks; [state] tells which one it shows.
 */
class EventsSearchInputBackground(val drawable: TransitionDrawable) {

    var state = DrawableState.DEFAULT

    val transitionDrawable: TransitionDrawable get() = drawable

    enum class DrawableState {
        DEFAULT,
        TYPING,
        HIGHLIGHTED
    }
}
