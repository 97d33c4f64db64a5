/*
 * Click listener that launches a suspend action in the activity's lifecycle scope, so the action
 * is cancelled when the activity is destroyed.
 */
package com.syrefen.service.appupdate

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UpdateDownloadedClickListener(
    private val service: GoogleAppUpdateService,
    private val action: suspend () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        service.activity.lifecycleScope.launch {
            action()
        }
    }
}
