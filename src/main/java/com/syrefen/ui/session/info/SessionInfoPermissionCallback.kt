/*
 * Receives the answer to the permission request the view launches, and either resumes or drops the
 * item click that was waiting on it.
 */
package com.syrefen.ui.session.info

import androidx.activity.result.ActivityResultCallback
import com.syrefen.R

class SessionInfoPermissionCallback(
    val view: SessionInfoView
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val isGranted = result
        val presenter = view.presenter as SessionInfoPresenter
        val item = presenter.pendingItem ?: return
        // The pending item is cleared before acting so a later result cannot replay it; if no item
        // is pending, the result is ignored.
        presenter.pendingItem = null
        if (isGranted) {
            presenter.onItemClick(item)
        } else {
            val output = presenter.output
            // A denial shows a message only while a view is attached as output.
            if (output != null) {
                val message: String = presenter.context.getString(
                    R.string.downloads_permission_message
                )
                output.showMessage(message)
            }
        }
    }
}
