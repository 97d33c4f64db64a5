/*
 * Wraps a no-argument lambda as a view click listener that runs it on every click.
 */
package com.syrefen.attendees.ui.pager.common

import android.view.View

class ActionClickListener(val action: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action()
    }
}
