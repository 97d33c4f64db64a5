/*
 * Invokes the host adapter's state callback on click, and both kind values lead to the same call.
 */
package app.locations

import android.view.View

internal class CallbackClickListener(val host: LocationsListAdapter, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {

            0 -> {

                host.state.invoke()
            }

            else -> {

                host.state.invoke()
            }
        }
    }
}
