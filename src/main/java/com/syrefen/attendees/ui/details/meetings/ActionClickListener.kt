/*
 * Forwards any click on a view to the owning adapter's clickListener callback.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.View

class ActionClickListener(val owner: ButtonAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.clickListener()
    }
}
