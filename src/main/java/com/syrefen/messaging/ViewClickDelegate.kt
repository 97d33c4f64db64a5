package com.syrefen.messaging

import android.view.View

// Forwards a click to the given handler; the action index only tells the owning view apart.
class ViewClickDelegate(val handler: (View) -> Unit, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Every branch makes the same call, so the handler gets the view whatever the action is.
        when (action) {
            0 -> handler.invoke(v)
            1 -> handler.invoke(v)
            2 -> handler.invoke(v)
            else -> handler.invoke(v)
        }
    }
}
