package com.syrefen.meetings.ui.date

import android.view.View

// Kind 0 hides the view (keeping its space), any other kind shows it.
class ViewVisibilityRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        // INVISIBLE rather than GONE, so the surrounding layout does not shift.
        view.visibility = if (kind == 0) View.INVISIBLE else View.VISIBLE
    }
}
